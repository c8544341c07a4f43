/*
 * Lets the user pick contacts to link to a customer and then submits those links. onCreate parses
 * the customer from the "detailJson" extra and at once opens ContactSeachActivity for a result.
 * Each returned contact passes duplicate checks in onActivityResult and is appended to ListData,
 * which the adapter displays. Saving joins the pending ids and posts them, with the customer id
 * and name, through ReleverLoadTask; on success the pending contacts go back to the caller and the
 * screen closes.
 */
package com.dorteza.pe.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.dorteza.pe.R;
import com.dorteza.pe.api.model.Group;
import com.dorteza.pe.api.model.ModelManager;
import com.dorteza.pe.api.model.entity.Contact;
import com.dorteza.pe.api.model.entity.Customer;
import com.dorteza.pe.api.model.entity.PostSuFail;
import com.dorteza.pe.util.DialogBoxUtil;
import com.dorteza.pe.view.adapter.RelevanceContactAdapter;

import java.util.HashMap;

public class RelevanceContactActivity extends BaseActivity {

	private static final String TAG = "RelevanceContactActivity";
	/**
	 * Request code used by both places that launch ContactSeachActivity; onActivityResult acts
	 * only on this code.
	 */
	static final int RESULT_CONTACT = 1;
	private ImageButton btnReturn;// 返回
	private Button btnSave;// 确定
	private ImageButton searchButton;
	private ListView listView;
	/**
	 * Pending contacts chosen on this screen; they are handed to the adapter and redrawn through
	 * notifyDataSetChanged.
	 */
	private Group<Contact> ListData;
	/**
	 * Until a save succeeds, its existing contacts decide which picks are refused; after a
	 * successful save it is replaced by a Customer holding only the pending contacts.
	 */
	private Customer customer;
	private Context mcontext;
	private RelevanceContactAdapter contactListAdapter;
	private String cusId;
	private String cusName;
	private Contact contact;
	
    @SuppressWarnings({ "rawtypes", "unchecked" })
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_relevance_contact);
        ListData = new Group<Contact>();
        mcontext = this;
        String json = getIntent().getStringExtra("detailJson");
        System.out.println(json);
        customer = JSON.parseObject(json,Customer.class);
        // Kept as strings because ReleverLoadTask sends them as request parameters.
        cusId = customer.getId()+"";
        cusName = customer.getName();
        initfindById();
        initListener();
        // The picker opens as soon as the screen is created, before the user taps anything.
        inputContact();
    }
    
    public void inputContact(){
    	 Intent intent = new Intent();
         intent.setClass(mcontext,ContactSeachActivity.class);
         startActivityForResult(intent,RESULT_CONTACT);
    }
    private void initfindById() {
        btnReturn = (ImageButton)findViewById(R.id.follow_target_back_button);
        btnSave = (Button)findViewById(R.id.add_contact);
        listView = (ListView)findViewById(R.id.country_lvcountry);
        searchButton=(ImageButton)findViewById(R.id.add_contact_search);
    }
    
	private void initListener() {
        btnReturn.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View arg0) {//退出
                finish();
            }
        });
        searchButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				inputContact();
			}
		});
        btnSave.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Builds a comma-separated id list with no trailing comma, so pending ids 5, 9 and
				// 12 give "5,9,12".
				String idString = "";
				for (int i = 0; i < ListData.size(); i++) {
					Contact con = ListData.get(i);
					if(i != 0){
						idString = idString + ",";
					}
					idString = idString + con.getId();
				}
				if(!TextUtils.isEmpty(idString)){
					Log.e("HQW========",idString);
					new ReleverLoadTask().execute(idString);
				}else{
					finish();
				}
			}
		});
        contactListAdapter = new RelevanceContactAdapter(mcontext,ListData);
        listView.setAdapter(contactListAdapter);
        contactListAdapter.setOkBtnLintener(new RelevanceContactAdapter.OnOkBtnLintener() {
			
			@Override
			public void onDelete(Contact c) {
				// Removes only the first entry whose id equals the deleted contact's id.
				for (int i = 0; i < ListData.size(); i++) {
					Contact con = ListData.get(i);
					if(con.getId().equals(c.getId())){
						ListData.remove(i);
						break;
					}
				}
				contactListAdapter.notifyDataSetChanged();
			}
			
			@Override
			public void onClick() {
				 Intent intent = new Intent();
		         intent.setClass(mcontext,ContactSeachActivity.class);
		         startActivityForResult(intent,RESULT_CONTACT);
			}
		});
    }
    protected void onActivityResult(int requestCode,int resultCode,Intent data){
        switch(requestCode){
            case RESULT_CONTACT:
                if (resultCode == RESULT_OK){
                	// isk stays true unless the contact is already among the customer's existing
                	// contacts.
                	boolean isk = true;
                	String json = data.getStringExtra("detailJson");
                	contact =  JSON.parseObject(json,Contact.class);
                	// A pick that is already pending is removed and reported, then re-added below
                	// unless it is already linked. For example, pending [A, B] with A picked again
                	// ends as [B, A].
                	for (int i = 0; i < ListData.size(); i++) {
            			Contact con = ListData.get(i);
            			if(con.getId().equals(contact.getId())){
            				ListData.remove(i);
            				DialogBoxUtil.showDialog(mcontext.getString(R.string.re_cunzai_tip));
            				break;
            			}
                	}
            		// Contacts already linked to the customer are refused with a dialog and not
            		// added.
            		if(customer.getContacts().size() > 0){
            			Log.e("HQW", JSON.toJSONString(customer));
            			for (int j = 0; j < customer.getContacts().size(); j++) {
            				if(customer.getContacts().get(j).getId().equals(contact.getId())){
            					DialogBoxUtil.showDialog(mcontext.getString(R.string.re_yi_tip));
            					isk= false;
            					break;
            				}
            			}
            		}
        			if(isk){
        				ListData.add(contact);
        			}
                	contactListAdapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }
    }
    
    /**
     * Posts the joined ids with cusId and cusName through the search-customer model; onPostExecute
     * then handles the reply on the UI thread.
     */
    private class ReleverLoadTask extends AsyncTask<String,Void, PostSuFail>{

		@Override
		protected PostSuFail doInBackground(String... params) {
			HashMap<String,String> map = new HashMap<String, String>();
			map.put("ids", params[0]);
			map.put("cusId", cusId);
			map.put("cusName", cusName);
			return ModelManager.getSearchCusModel().getReleverCus(map);
		}
		
		@Override
		protected void onPostExecute(PostSuFail suFail) {
			// A false status takes this branch. The pending contacts are wrapped in a new
			// Customer, sent back as JSON in the "customer" extra with RESULT_OK, and the screen
			// closes.
			if(!suFail.isStatus()){//成功
				DialogBoxUtil.showDialog(mcontext.getString(R.string.re_success_tip));
				customer = new Customer();
      		  	customer.setContacts(ListData);
      		  	Intent intent = new Intent();
       		 	intent.putExtra("customer", JSON.toJSONString(customer));
            	RelevanceContactActivity.this.setResult(RESULT_OK,intent);
        		finish();
			}else{
				DialogBoxUtil.showDialog(mcontext.getString(R.string.re_failure_tip));
			}
		}
    }
	
    @Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	
}
