/*
 * Shows four daily tasks (sign-in, add, phone work and work), each with a required count, a
 * finished count and a bonus amount, and lets the user claim each bonus or open the screen that
 * does the task. Each onResume runs DataLoadTask, which fetches a MeEveryDay from the model off
 * the main thread, stores it in everyDay when its status is false, and redraws through initValues.
 * Clicking a bonus button runs FinishLoadTask with that task's id; when that succeeds it starts
 * DataLoadTask again, so the screen is only redrawn from fresh server data. Customer or contact
 * picks from the sign-in dialog come back through onActivityResult and open the sign screen.
 */
package com.dorteza.pe.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dorteza.pe.R;
import com.dorteza.pe.api.model.ModelManager;
import com.dorteza.pe.api.model.entity.Contact;
import com.dorteza.pe.api.model.entity.Customer;
import com.dorteza.pe.api.model.entity.MeEveryDay;
import com.dorteza.pe.api.model.entity.PostSuFail;
import com.dorteza.pe.view.LoadingProDialog;
import com.dorteza.pe.view.MySingleChooseListDialog;
import com.dorteza.pe.view.filterview.SelectAddContactPopupWindow;
import com.dorteza.pe.view.filterview.SelectAddCustomerPopupWindow;

import java.util.HashMap;

public class MeEveryDayActivity extends BaseActivity {

	/**
	 * Set once in onCreate to this activity; used as the Context for dialogs and intents, and
	 * tested in DataLoadTask before the view is touched.
	 */
	private Context ctx;
	
	/**
	 * Each click on the sign-in or add button replaces this with a new dialog, and that dialog's
	 * own listeners dismiss it.
	 */
	private MySingleChooseListDialog myDialog;
	private static final String TAG = "MeReferralActivity";
	/**
	 * Created on first use and shared by both tasks, so a finish followed by a reload shows the
	 * same dialog twice and dismisses it once, at the end of the reload.
	 */
	private LoadingProDialog loadProDialog;
	/**
	 * Holds the last successful load; the bonus click handlers read ids and flags from it, so they
	 * act on what was last drawn.
	 */
	private MeEveryDay everyDay;
	private Button everyday_mywallet;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_every_day);
		ctx = this;
		// A fresh object serves until the first load completes; initValues checks each section for
		// null before reading it.
		everyDay =  new MeEveryDay();
		// Views must be looked up before listeners are attached and before initValues writes to
		// them.
		findViewsById();
		initListener();
		initValues();
	}

	/**
	 * First fills counts for each non-null section, then sets the icon and buttons. The bonus
	 * amount comes from a different getter per section: getImoney for sign-in, getSmoney for add
	 * and phone work, getWmoney for work.
	 */
	private void initValues() {
		if(everyDay.getSiginDay() !=null){
			esiginDemandCount.setText(String.valueOf(everyDay.getSiginDay().getDemand()));
			esiginFinishCount.setText(String.valueOf(everyDay.getSiginDay().getFinish()));
			esiginBoues.setText(String.valueOf(everyDay.getSiginDay().getImoney()));
		}
		if(everyDay.getAddDay() !=null){
			eaddDemandCount.setText(String.valueOf(everyDay.getAddDay().getDemand()));
			eaddFinishCount.setText(String.valueOf(everyDay.getAddDay().getFinish()));
			eaddBoues.setText(String.valueOf(everyDay.getAddDay().getSmoney()));
		}
		if(everyDay.getWorkPDay() !=null){
			eworkPhoneDemandCount.setText(String.valueOf(everyDay.getWorkPDay().getDemand()));
			eworkPhoneFinishCount.setText(String.valueOf(everyDay.getWorkPDay().getFinish()));
			
			eworkPhoneBoues.setText(String.valueOf(everyDay.getWorkPDay().getSmoney()));
		}
		if(everyDay.getWorkNDay() !=null){
			eworkDemandCount.setText(String.valueOf(everyDay.getWorkNDay().getDemand()));
			eworkFinishCount.setText(String.valueOf(everyDay.getWorkNDay().getFinish()));
			eworkBoues.setText(String.valueOf(everyDay.getWorkNDay().getWmoney()));
		}
		// When isIsbonus is true the icon shows as pressed, the bonus button replaces the task
		// button, and isNobonus also switches it to the received look and text. The else branch
		// only changes the icon, so button visibility stays as the layout or an earlier call left
		// it.
		if(everyDay.getSiginDay()!=null && everyDay.getSiginDay().isIsbonus()){
			siginDayimg.setImageResource(R.drawable.every_ico_pessed);
			esiginBouesBtn.setVisibility(View.VISIBLE);
			esiginBtn.setVisibility(View.GONE);
			if(everyDay.getSiginDay().isNobonus()){
				esiginBouesBtn.setBackgroundResource(R.drawable.everyday_received);
				esiginBouesBtn.setText(getString(R.string.money_every_day));
			}
		}else{
			siginDayimg.setImageResource(R.drawable.every_ico_nomal);
		}
		
		if(everyDay.getAddDay() !=null && everyDay.getAddDay().isIsbonus()){
			addDayimg.setImageResource(R.drawable.every_ico_pessed);
			eaddBouesBtn.setVisibility(View.VISIBLE);
			eaddBtn.setVisibility(View.GONE);
			if(everyDay.getAddDay().isNobonus()){
				eaddBouesBtn.setBackgroundResource(R.drawable.everyday_received);
				eaddBouesBtn.setText(getString(R.string.money_every_day));
			}
		}else{
			addDayimg.setImageResource(R.drawable.every_ico_nomal);
		}
		if(everyDay.getWorkPDay() !=null && everyDay.getWorkPDay().isIsbonus()){
			workPDayimg.setImageResource(R.drawable.every_ico_pessed);
			eworkPhoneBouesBtn.setVisibility(View.VISIBLE);
			eworkPhoneBtn.setVisibility(View.GONE);
			if(everyDay.getWorkPDay().isNobonus()){
				eworkPhoneBouesBtn.setBackgroundResource(R.drawable.everyday_received);
				eworkPhoneBouesBtn.setText(getString(R.string.money_every_day));
			}
		}else{
			workPDayimg.setImageResource(R.drawable.every_ico_nomal);
		}
		if(everyDay.getWorkNDay() !=null && everyDay.getWorkNDay().isIsbonus()){
			workNDayimg.setImageResource(R.drawable.every_ico_pessed);
			eworkBouesBtn.setVisibility(View.VISIBLE);
			eworkBtn.setVisibility(View.GONE);
			if(everyDay.getWorkNDay().isNobonus()){
				eworkBouesBtn.setBackgroundResource(R.drawable.everyday_received);
				eworkBouesBtn.setText(getString(R.string.money_every_day));
			}
		}else{
			workNDayimg.setImageResource(R.drawable.every_ico_nomal);
		}
		
	}

	/**
	 * Required count, finished count and bonus amount for the sign-in section; the groups below do
	 * the same for add, phone work and work.
	 */
	private TextView esiginDemandCount, esiginFinishCount,
			esiginBoues;

	private TextView eaddDemandCount, eaddFinishCount,
			eaddBoues;

	private TextView eworkPhoneDemandCount, eworkPhoneFinishCount,
			eworkPhoneBoues;

	private TextView eworkDemandCount, eworkFinishCount,
			eworkBoues;

	private ImageView siginDayimg,workPDayimg, addDayimg,workNDayimg;
	private TextView esiginBtn,eaddBtn,eworkPhoneBtn,eworkBtn;
	private TextView eaddBouesBtn;
	private TextView eworkBouesBtn;
	private TextView esiginBouesBtn;
	private TextView eworkPhoneBouesBtn;

	/**
	 * Each cast must match the view type in activity_every_day, or it throws ClassCastException at
	 * startup.
	 */
	private void findViewsById() {
		esiginDemandCount = (TextView) this.findViewById(R.id.sigin_demand_count);
		esiginFinishCount = (TextView) this.findViewById(R.id.sigin_finish_count);
		esiginBoues = (TextView) this.findViewById(R.id.sigin_boues);
		esiginBtn = (TextView) this.findViewById(R.id.sigin_btn);

		eaddDemandCount = (TextView) this.findViewById(R.id.add_demand_count);
		eaddFinishCount = (TextView) this.findViewById(R.id.add_finish_count);
		eaddBoues = (TextView) this.findViewById(R.id.add_boues);
		eaddBtn = (TextView) this.findViewById(R.id.add_btn);

		eworkPhoneDemandCount = (TextView) this.findViewById(R.id.work_phone_demand_count);
		eworkPhoneFinishCount = (TextView) this.findViewById(R.id.work_phone_finish_count);
		eworkPhoneBoues = (TextView) this.findViewById(R.id.work_phone_boues);
		eworkPhoneBtn = (TextView) this.findViewById(R.id.work_phon_btn);

		eworkDemandCount = (TextView) this.findViewById(R.id.work_demand_count);
		eworkFinishCount = (TextView) this.findViewById(R.id.work_finish_count);
		eworkBoues = (TextView) this.findViewById(R.id.work_boues);
		eworkBtn = (TextView) this.findViewById(R.id.work_btn);
		esiginBouesBtn = (TextView) this.findViewById(R.id.sigin_boues_btn);
		eworkPhoneBouesBtn = (TextView) this.findViewById(R.id.work_phone_boues_btn);
		eworkBouesBtn = (TextView) this.findViewById(R.id.work_boues_btn);
		eaddBouesBtn = (TextView) this.findViewById(R.id.add_boues_btn);
		siginDayimg = (ImageView) this.findViewById(R.id.sigin_img);
		workPDayimg = (ImageView) this.findViewById(R.id.work_phone_img);
	    addDayimg =  (ImageView) this.findViewById(R.id.add_img);
	    workNDayimg = (ImageView) this.findViewById(R.id.work_img);
	    
	    everyday_mywallet = (Button) this.findViewById(R.id.everyday_mywallet);
	}

	/**
	 * Back closes the screen. Each task has a bonus button and a task button; which one is visible
	 * is decided in initValues.
	 */
	private void initListener() {
		this.findViewById(R.id.search_back_btn).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
		
		// Does nothing before the first load fills the section, and only submits while isNobonus
		// is false, so a received bonus is not claimed twice from this screen. An id of 17 goes to
		// the task as "17".
		esiginBouesBtn.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				//完成
				if(everyDay.getSiginDay() == null) return ;
				if(!everyDay.getSiginDay().isNobonus()){
					new FinishLoadTask().execute(String.valueOf(everyDay.getSiginDay().getId()));
				}
				
			}
			
		});
		
		eaddBouesBtn.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				//完成
				if(everyDay.getAddDay() == null) return ;
				if(!everyDay.getAddDay().isNobonus()){
					new FinishLoadTask().execute(String.valueOf(everyDay.getAddDay().getId()));
				}
			}
			
		});
		
		eworkPhoneBouesBtn.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				//完成
				if(everyDay.getWorkPDay() == null) return ;
				if(!everyDay.getWorkPDay().isNobonus()){
					// Logs the id being claimed for the phone-work bonus.
					Log.e("HQW", everyDay.getWorkPDay().getId()+"/eworkPhoneBouesBtn");
					new FinishLoadTask().execute(String.valueOf(everyDay.getWorkPDay().getId()));
				}
			}
			
		});
		
		eworkBouesBtn.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				//完成
				if(everyDay.getWorkNDay() == null) return ;
				if(!everyDay.getWorkNDay().isNobonus()){
					new FinishLoadTask().execute(String.valueOf(everyDay.getWorkNDay().getId()));
				}
			}
			
		});
		// Choice 0 opens customer search with RESULT_CUSTOMER and choice 1 opens contact search
		// with RESULT_CONTACT; the picked record comes back in onActivityResult.
		esiginBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String[] item = new String[] {
						getString(R.string.relevance_cus),
						getString(R.string.relevance_con) };
				myDialog = new MySingleChooseListDialog(ctx, ctx.getString(R.string.sigin_title));
				myDialog.show();
				// The adapter is set after show(), once listView exists.
				myDialog.listView
						.setAdapter(new ArrayAdapter<String>(ctx,
								R.layout.my_text_time_view, item));
				myDialog.setListOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View v,
							int pos, long id) {
						if(pos == 0){
							Intent intent = new Intent();
							intent.setClass(ctx,FollowCustomerSeachActivity.class);
							startActivityForResult(intent, RESULT_CUSTOMER);
						}else if(pos == 1){
							Intent intent = new Intent();
							intent.setClass(ctx,ContactSeachActivity.class);
							startActivityForResult(intent, RESULT_CONTACT);
						}
						myDialog.dismiss();
					}
				});
				myDialog.setCancelBtnOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						myDialog.dismiss();
					}
				});
			}
		});
		
		// Offers the same two choices as sign-in but opens the add screens with startActivity, so
		// nothing comes back to this activity; the counts refresh in onResume.
		eaddBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String[] item = new String[] {
						getString(R.string.relevance_cus),
						getString(R.string.relevance_con) };
				myDialog = new MySingleChooseListDialog(ctx, ctx.getString(R.string.add_title));
				myDialog.show();
				myDialog.listView
						.setAdapter(new ArrayAdapter<String>(ctx,
								R.layout.my_text_time_view, item));
				myDialog.setListOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View v,
							int pos, long id) {
						if(pos == 0){
							Intent intent = new Intent(ctx,SelectAddCustomerPopupWindow.class);
							startActivity(intent);
						}else if(pos == 1){
							Intent intent = new Intent(ctx,SelectAddContactPopupWindow.class);
							startActivity(intent);
						}
						myDialog.dismiss();
					}
				});
				myDialog.setCancelBtnOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						myDialog.dismiss();
					}
				});
			}
		});
		
		// Phone work and work both open the nearby-customer screen with "single" set to true.
		eworkPhoneBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent=new Intent(MeEveryDayActivity.this,NearByCustomerHostActivity.class);
				intent.putExtra("single", true);
				startActivity(intent);
			}
		});
		
		eworkBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent=new Intent(MeEveryDayActivity.this,NearByCustomerHostActivity.class);
				intent.putExtra("single", true);
				startActivity(intent);
			}
		});
		// Opens the wallet screen.
		everyday_mywallet.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent=new Intent(MeEveryDayActivity.this,MeMoneyActivity.class);
				startActivity(intent);
			}
		});
		
	}

	/**
	 * Request codes for startActivityForResult; onActivityResult switches on RESULT_CUSTOMER (2)
	 * and RESULT_CONTACT (3).
	 */
	static final int RESULT_CUSTOMER = 2;
	static final int REST_SIGIN = 1;
	static final int REST_SIGIN_ADD = 3;
	static final int RESULT_CONTACT = 3;
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case RESULT_CUSTOMER:
			if (resultCode == RESULT_OK) {
				String targetName = "";
				String targetId = "";
				String jsonString = data.getStringExtra("detailJson");
				if (!TextUtils.isEmpty(jsonString)) {
					Customer customer = JSON.parseObject(jsonString,
							Customer.class);
					targetId = "" + customer.getId();
					targetName = customer.getName();
				}
				Intent intent = new Intent(ctx, SignContentActivity.class);
				intent.putExtra("targetName", targetName);
				intent.putExtra("targetId", targetId);
				intent.putExtra("befrom", 0);
				startActivity(intent);
			}
			break;
		case RESULT_CONTACT:
			if (resultCode == RESULT_OK) {
				String targetName = "";
				String targetId = "";
				String jsonString = data.getStringExtra("detailJson");
				if (!TextUtils.isEmpty(jsonString)) {
					Contact contact = JSON.parseObject(jsonString,
							Contact.class);
					targetId = "" + contact.getId();
					targetName = contact.getName();
				}
				Intent intent = new Intent(ctx, SignContentActivity.class);
				intent.putExtra("targetName", targetName);
				intent.putExtra("targetId", targetId);
				intent.putExtra("befrom", 1);
				startActivity(intent);
			}
			break;
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		new DataLoadTask().execute();
	}
	
	/**
	 * Fetches the whole daily-task state and redraws it.
	 */
	private class DataLoadTask extends AsyncTask<Void, Void,MeEveryDay> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (loadProDialog == null) {
				loadProDialog = new LoadingProDialog(ctx);
			}
			loadProDialog.show();
		}

		@Override
		protected MeEveryDay doInBackground(Void... params) {
			// Runs on a worker thread; the model call blocks until the server answers.
			return ModelManager.getSearchCusModel().getMeEveryDay();
		}

		@Override
		protected void onPostExecute(MeEveryDay list) {
			// When the status is true, everyDay and the views keep their old values and only the
			// dialog is dismissed.
			if (ctx != null) {
				// a true status marks a failed request
				if (!list.isStatus()) {
					everyDay = list;
					initValues();
				}
				loadProDialog.dismiss();
			}
			
		}
	}
	/**
	 * Claims one task's bonus by id.
	 */
	private class FinishLoadTask extends AsyncTask<String, Void, PostSuFail> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (loadProDialog == null) {
				loadProDialog = new LoadingProDialog(ctx);
			}
			loadProDialog.show();
		}

		@Override
		protected PostSuFail doInBackground(String... params) {
			// The server receives a single "id" parameter, taken from the first argument to
			// execute().
			HashMap<String, String> map = new HashMap<String,String>();
			map.put("id", params[0]);
			return ModelManager.getSearchCusModel()
					.getFinishEveryDay(map);
		}

		@Override
		protected void onPostExecute(PostSuFail result) {
			// On success the dialog stays open and DataLoadTask shows it again and dismisses it
			// after redrawing; on failure the dialog is dismissed with no message.
			if(!result.isStatus()){
				new DataLoadTask().execute();
			}else{
				loadProDialog.dismiss();
			}
		}
	}
	
}
