/*
 * Shows a contact's resource labels as toggle chips and lets the user add more, either from
 * server-supplied categories or as typed custom text, then returns or uploads the final list. Each
 * resume reads an optional JSON label list from the intent into selectResLables and rebuilds the
 * chips from it with initSelectValues. The trailing add chip opens a category dialog whose list is
 * filled once from the server into the static contactResLables. Tapping a sub-label, or confirming
 * custom text, goes through selectLables, which checks for duplicates and the size limit before
 * appending and redrawing. The save button either posts the selection with the intent's id or
 * returns it as JSON.
 */
package com.dorteza.pe.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dorteza.pe.MyApplication;
import com.dorteza.pe.R;
import com.dorteza.pe.api.model.ModelManager;
import com.dorteza.pe.api.model.entity.ContactParLable;
import com.dorteza.pe.api.model.entity.ContactSubLable;
import com.dorteza.pe.api.model.entity.PostSuFail;
import com.dorteza.pe.util.DialogBoxUtil;
import com.dorteza.pe.view.MyInputDialog;
import com.dorteza.pe.view.MyResChooseListDialog;
import com.dorteza.pe.view.MyViewGroup;
import com.dorteza.pe.view.adapter.ContactsSearchAdapter;
import com.dorteza.pe.view.adapter.ContactsSearchAdapter.OnItemClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ContactsResActivity extends BaseActivity{
	private TextView title;
	private ImageButton backButton;
	private Context mContext;
	private Button saveBtn;
	private MyViewGroup myGroup;
	private TextView hitMsg;
	private TextView diy;

	private MyResChooseListDialog mySingleDialog;
	/**
	 * Static, so it outlives one activity instance; onCreate clears it so each new screen fetches
	 * categories again the first time the dialog opens. The adapter built in initResourceValues
	 * wraps this same list object, so refilling it in place and notifying the adapter updates the
	 * dialog.
	 */
	private static List<ContactParLable> contactResLables=new ArrayList<ContactParLable>();
	private ContactsSearchAdapter resAdapter;
	private MyInputDialog inputDialog;
	private boolean isDiy=false;
	/**
	 * Current selection, and the only data that blackRest and addResourceToNet send out; it is
	 * replaced wholesale when a non-empty sublable extra is parsed.
	 */
	private List<ContactSubLable> selectResLables = new ArrayList<ContactSubLable>();

    /**
     * Built while the activity is constructed on the main thread, so its messages run there;
     * show() uses it to hide the hint from a Timer thread without touching views off the UI
     * thread.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
				hitMsg.setVisibility(View.GONE);
            }
        }
    };
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contacts_resource);
        mContext=this;
        initfindById();
        // Both lists start empty per instance; onResume, which runs after this, then fills the
        // selection from the intent.
        contactResLables.clear();
        selectResLables.clear();
        
    }

	private void initfindById() {
		title=(TextView)findViewById(R.id.title_text);
		backButton=(ImageButton)findViewById(R.id.search_back_btn);
		saveBtn=(Button)findViewById(R.id.title_bar_right_btn);
		myGroup=(MyViewGroup)findViewById(R.id.contacts_search_group);
		hitMsg=(TextView)findViewById(R.id.res_hit_msg);
		diy=(TextView)findViewById(R.id.contact_diy);
		
		saveBtn.setText(R.string.btn_ok);
		saveBtn.setVisibility(View.VISIBLE);
		title.setText(R.string.search_resource_title);
		
		backButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		
		saveBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// With the request extra true the selection is posted to the server for the
				// intent's id, otherwise it is handed back to the caller without any network call.
				boolean request=getIntent().getBooleanExtra("request", false);
				if (request) {
					addResourceToNet();
				}else {
					blackRest();
				}
			}
		});
		
		diy.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showDiy();
			}
		});
		
	}
	/**
	 * Returns the selection as a JSON array under sublable, the same key and format
	 * initSelectedValues parses, so a caller can pass the result straight back in.
	 */
	public void blackRest() {
	   Intent intent = new Intent();
	   intent.putExtra("sublable",JSON.toJSONString(selectResLables));
	  
	   setResult(RESULT_OK, intent);
	   ContactsResActivity.this.finish();
	}
		
	public void initSelectedValues() {
		String  resourcesLable=getIntent().getStringExtra("sublable");

		// Runs on every resume. A non-empty extra replaces the current selection with the parsed
		// list once, then is removed. An empty or missing extra keeps whatever is already selected.
		if(!TextUtils.isEmpty(resourcesLable)){
			contactResLables.clear();
			selectResLables.clear();
			selectResLables =JSON.parseArray(resourcesLable, ContactSubLable.class);
			getIntent().removeExtra("sublable");
		}
		initSelectValues();
	}

	
	/**
	 * Each call starts a new Timer whose task sends message 1 after timeout milliseconds, which
	 * hides hitMsg; with show(5000) the hint disappears five seconds after a chip is unticked.
	 */
	public void show(int timeout) {//隐藏提示信息的延时
        Timer timer_timeout = new Timer();
        timer_timeout.schedule(new TimerTask() {
            public void run() {
            	Message msg = new Message();
                msg.what = 1;
                mHandler.sendMessage(msg);
                Log.e("HQW","TIME====");
            }
        }  
        , timeout);
    }
	
	
	/**
	 * Rebuilds every chip from selectResLables, so it must run after any change to that list made
	 * outside the chip listeners. Each chip carries its label as the view tag so the listener
	 * reads the label from the view it gets.
	 */
	private void initSelectValues(){
		myGroup.removeAllViews();
		for (int i = 0; i < selectResLables.size(); i++) {
			final ContactSubLable subLable = selectResLables.get(i);
			final CheckBox choose=(CheckBox)LayoutInflater.from(mContext).inflate(R.layout.contacts_choose_item_res, null);
			choose.setText(subLable.getName());
			choose.setTag(subLable);
			choose.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					ContactSubLable sub_labe=(ContactSubLable)buttonView.getTag();
					
					// Checking a chip removes the matching label, by case-insensitive name, from
					// the selection and shows a hint naming it; unchecking adds the tagged label
					// back. The chip stays on screen either way until the next rebuild.
					if(isChecked){

						choose.setTextColor(getResources().getColor(R.color.white));
						for (int j = 0; j < selectResLables.size(); j++) {
							if(selectResLables.get(j).getName().equalsIgnoreCase(sub_labe.getName())){
								selectResLables.remove(j);
								hitMsg.setVisibility(View.VISIBLE);
								hitMsg.setText("您已取消【"+sub_labe.getName()+"】标签,再次点击可恢复。");
								show(5000);
								
							}
							}
					}else{
						choose.setTextColor(getResources().getColor(R.color.deepskyblue));
						selectResLables.add(sub_labe);
						
					}
					Log.e("HQW", "sub_labe=="+sub_labe.getName());
					Log.e("HQW", "sub_labe=="+sub_labe.getCode());
				}
			});
			myGroup.addView(choose);
		}
		//添加【增加标签】选项
		final CheckBox layout=(CheckBox)LayoutInflater.from(mContext).inflate(R.layout.view_add_lable, null);

		// Always last in the group, so its position does not depend on how many labels are
		// selected.
		layout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				initResourceValues();
			}
		});
		myGroup.addView(layout);
	}
	
	/**
	 * A new dialog and adapter are made on every open; the adapter shares contactResLables, so
	 * data fetched by an earlier open is reused without another request.
	 */
	private void initResourceValues() {
		mySingleDialog = new MyResChooseListDialog(mContext,mContext.getString(R.string.search_resource_title));
		mySingleDialog.show();
		resAdapter=new ContactsSearchAdapter(mContext,contactResLables);
		mySingleDialog.listView.setAdapter(resAdapter);
		mySingleDialog.listView.setVerticalScrollBarEnabled(false);;
		mySingleDialog.setCancelBtnOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mySingleDialog.dismiss();
			}
		});
		initValues();
		
		// Tapping a category highlights it and replaces the dialog's chip area with that
		// category's sub-labels, each routed to selectLables.
		resAdapter.setOnItemClickListener(new OnItemClickListener() {
			
			@Override
			public void onItemClick(ContactParLable contactParLable, int position) {
				resAdapter.setSelectedPosition(position);
				List<ContactSubLable> contactSubLables=contactParLable.getSubLable();
				mySingleDialog.myGroup.removeAllViews();
				for (int i = 0; i < contactSubLables.size(); i++) {
					final ContactSubLable subLable = contactSubLables.get(i);
					final TextView choose=(TextView)LayoutInflater.from(mContext).inflate(R.layout.contacts_choose_item, null);
					choose.setText(subLable.getName());
					choose.setTag(subLable);
					choose.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							ContactSubLable sub_labe=(ContactSubLable)v.getTag();
							selectLables(sub_labe);
						}
					});
					mySingleDialog.myGroup.addView(choose);
				}
			}
		});
	}

	
	/**
	 * Rejects a label whose name already appears in the selection, ignoring case, and rejects any
	 * add once the list is over eight entries. For example, at size 8 the add still goes through,
	 * giving 9; the next attempt is refused.
	 */
	public void selectLables(ContactSubLable sub_labe){

		Log.e("HQW", "sub_labe=="+sub_labe.getName());
		Log.e("HQW", "sub_labe=="+sub_labe.getCode());
		boolean isselect=false;
		for (int j = 0; j < selectResLables.size(); j++) {
			if(sub_labe.getName().equalsIgnoreCase(selectResLables.get(j).getName())){
				isselect=true;
				break;
			}
		}
		if (selectResLables.size()>8) {
			DialogBoxUtil.showDialog(getString(R.string.search_resource_more_tip));
		}else if (isselect) {
			DialogBoxUtil.showDialog(getString(R.string.search_resource_tip));
		}else {
			selectResLables.add(sub_labe);
			initSelectValues();
			// Custom labels come from the input dialog, which may be open without the category
			// dialog, so that dialog is dismissed only for picks made inside it; the flag is
			// cleared after each accepted add.
			if(!isDiy){
				mySingleDialog.dismiss();
			}
			isDiy=false;
		}
	}
	
	/**加载资源标签，并显示第一个分类下的子标签 **/
	private void DateResLoadTask() {
		// Fetches categories on a worker thread and fills the shared list on the UI thread.
		new AsyncTask<Void, Void, List<ContactParLable>>() {
			@Override
			protected List<ContactParLable> doInBackground(Void... params) {
				return ModelManager.getContactModel().searchContactResLable();
			}
			
			@Override
			protected void onPostExecute(List<ContactParLable> result) {
				// A null result leaves the existing list and chips unchanged; an empty result
				// clears the list but leaves the chip area as it was.
				if (result != null) {
					contactResLables.clear();
					contactResLables.addAll(result);
					resAdapter.notifyDataSetChanged();
					// Mirrors initValues: the first category's sub-labels are shown by default
					// until the user taps another category.
					if(result.size()>0){
						mySingleDialog.myGroup.removeAllViews();
						for (int i = 0; i <result.get(0).getSubLable().size(); i++) {
							final ContactSubLable subLable = result.get(0).getSubLable().get(i);
							final TextView choose=(TextView)LayoutInflater.from(mContext).inflate(R.layout.contacts_choose_item, null);
							choose.setText(subLable.getName());
							choose.setTag(subLable);
							choose.setOnClickListener(new OnClickListener() {
								
								@Override
								public void onClick(View v) {
									ContactSubLable sub_labe=(ContactSubLable)v.getTag();

									selectLables(sub_labe);
									
								}
							});
							mySingleDialog.myGroup.addView(choose);
						}
					}
				}
			}
		}.execute();
	}

	@Override
	protected void onResume() {
		super.onResume();
		initSelectedValues();
		
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}
	
	/**
	 * Called after the dialog and adapter exist, because both branches draw into mySingleDialog.
	 * An empty shared list triggers the fetch, whose completion draws the chips; otherwise the
	 * cached first category is drawn at once.
	 */
	public void initValues() {
		if (contactResLables.size()==0) {
			DateResLoadTask();
		}else {
			mySingleDialog.myGroup.removeAllViews();
			for (int i = 0; i < contactResLables.get(0).getSubLable().size(); i++) {
				final ContactSubLable subLable = contactResLables.get(0).getSubLable().get(i);
				final TextView choose=(TextView)LayoutInflater.from(mContext).inflate(R.layout.contacts_choose_item, null);
				choose.setText(subLable.getName());
				choose.setTag(subLable);
				choose.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						ContactSubLable sub_labe=(ContactSubLable)v.getTag();
						selectLables(sub_labe);
					}
				});
				mySingleDialog.myGroup.addView(choose);
				
			}
		}
	}
	
	private void addResourceToNet() {
		new AsyncTask<Void, Void, PostSuFail>() {

			@Override
			protected PostSuFail doInBackground(Void... params) {
				HashMap<String, String> map = new HashMap<String, String>();
				// The selection is sent as one JSON string, the same serialization blackRest
				// returns, together with the id extra from the intent that opened this screen.
				map.put("resource", JSON.toJSONString(selectResLables));
				map.put("id",getIntent().getStringExtra("id"));
				return MyApplication.getApiManager().addResource(map);
			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}

			@Override
			protected void onPostExecute(PostSuFail result) {
				if (!result.isStatus()) {
					DialogBoxUtil.showDialog(mContext.getString(R.string.add_resource_succes_tip));
					blackRest();
				}else {
					DialogBoxUtil.showDialog(mContext.getString(R.string.add_resource_failure_tip));
				}
			}
		}.execute();

	}
	
	/**
	 * Opens a text dialog for a custom label that has a name but no code; confirming routes it
	 * through selectLables, so the duplicate and size checks apply to it too.
	 */
	public void showDiy(){
		inputDialog = new MyInputDialog(mContext);
		inputDialog.show();
		inputDialog.setCanceledOnTouchOutside(false);
		inputDialog.setTitle(mContext.getString(R.string.serarch_diy));
		inputDialog.setOkBtnText(mContext.getString(R.string.check_ok));
		inputDialog.setCancelBtnText(mContext.getString(R.string.check_cancel));
		inputDialog.message.setHint(mContext.getString(R.string.serarch_diy_content));
		inputDialog.message.setInputType(InputType.TYPE_CLASS_TEXT);
		inputDialog.setCancelBtnOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				inputDialog.dismiss();
			}
		});
		
		inputDialog.setOkBtnOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Accepts 1 to 10 characters as typed, without trimming, so "abc" passes, an empty
				// field is refused, and 11 characters are refused as too long.
				int diyLength= inputDialog.message.getText().toString().length();
				if(diyLength>10){
					DialogBoxUtil.showDialog(mContext.getString(R.string.contact_res_toolong));
				}else if (diyLength<=0) {
					DialogBoxUtil.showDialog(mContext.getString(R.string.contact_res_empty));
				}else{
					// Set before selectLables so that an accepted custom label does not try to
					// dismiss the category dialog.
					isDiy=true;
					ContactSubLable sub_labe= new ContactSubLable();
					sub_labe.setName(inputDialog.message.getText().toString());
					selectLables(sub_labe);
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(inputDialog.message.getWindowToken(), 0);
					inputDialog.dismiss();
				}
			}
		
		});
		
		
	}
}
