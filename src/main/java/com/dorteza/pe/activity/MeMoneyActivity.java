/*
 * Shows the user's wallet (a MeBurse): name, grade, a progress bar and two exchangeable balances,
 * the S balance and the W balance. It also lets the user exchange them. The wallet starts as an
 * empty MeBurse and is drawn by initValues. DataLoadTask replaces it on every onResume. An
 * exchange button opens an amount dialog through showMoney. A confirmed amount goes to
 * FinishLoadTask with an exchange id: 1 spends the S balance, while 2 and 3 spend the W balance
 * into two different targets. A successful exchange triggers a reload.
 */
package com.dorteza.pe.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorteza.pe.R;
import com.dorteza.pe.api.model.ModelManager;
import com.dorteza.pe.api.model.entity.MeBurse;
import com.dorteza.pe.api.model.entity.PostSuFail;
import com.dorteza.pe.util.DialogBoxUtil;
import com.dorteza.pe.view.MyDialog;
import com.dorteza.pe.view.MyInputDialog;
import com.dorteza.pe.view.MySingleChooseListDialog;

import java.util.HashMap;

public class MeMoneyActivity extends BaseActivity {
	@SuppressWarnings("unused")
	private final static String TAG = "MoreActivity";
	
	/**
	 * Set to this in onCreate. It is used to build dialogs, and DataLoadTask checks it before
	 * redrawing.
	 */
	private Context ctx;


	private TextView mNickname;
	private TextView mGrade;
	private ProgressBar mProgress;
	private TextView mImoney;
	private TextView mSimoney;
	private TextView mSvalue;
	private Button mSexchange;
	private TextView mWvalue;
	private Button mWexchange;
	private TextView mdimoney;
	private TextView mExchangeRule;


	/**
	 * Shared state: a successful load replaces it. The click handlers read its balances when
	 * tapped, so they see the last loaded values.
	 */
	private MeBurse meBurse;

	private MyDialog dialog = null;
	private MySingleChooseListDialog myDialog;

	private MyInputDialog inputDialog=null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_me_money);
		ctx = this;
		// Gives initValues an object to read before the first load returns.
		meBurse=new MeBurse();

		// Views must be found before listeners are attached and values are written, since both use
		// the fields set here.
		findViewsById();
		initListener();
		initValues();
	}

	private void initValues() {
		mNickname.setText(meBurse.getName());
		mGrade.setText(meBurse.getGrade());
		// The bar runs from 0 to upimoney, with dimoney as its position. For example, max 100 and
		// dimoney 40 fills 40 percent of the bar.
		mProgress.setMax(meBurse.getUpimoney());
		mProgress.setProgress(meBurse.getDimoney());
		mImoney.setText(meBurse.getDimoney()+"");
		mSimoney.setText(meBurse.getUpimoney()+"");
		mSvalue.setText(meBurse.getSbalance()+"");
		mWvalue.setText(meBurse.getWbalance()+"");
		mdimoney.setText(meBurse.getImoney()+"");
		// A zero balance gives its button the "received" drawable, and any other value gives the
		// "receive" drawable. The click handlers check for a positive balance on their own.
		if(meBurse.getSbalance()==0)
			mSexchange.setBackgroundResource(R.drawable.everyday_received);
		else
			mSexchange.setBackgroundResource(R.drawable.everyday_receive);
		if(meBurse.getWbalance()==0)
			mWexchange.setBackgroundResource(R.drawable.everyday_received);
		else
			mWexchange.setBackgroundResource(R.drawable.everyday_receive);
	}

	private void findViewsById() {

		mNickname = (TextView) findViewById(R.id.mooney_me_nickname);
		mGrade=(TextView)findViewById(R.id.mooney_me_grade);
		mProgress=(ProgressBar)findViewById(R.id.mooney_me_progress);
		mImoney=(TextView )findViewById(R.id.mooney_me_i_money);
		mSimoney=(TextView)findViewById(R.id.mooney_me_s_i_money);
		mSvalue=(TextView)findViewById(R.id.me_money_s_value);
		mSexchange=(Button)findViewById(R.id.me_money_s_exchange);
		mWvalue=(TextView)findViewById(R.id.me_money_w_value);
		mWexchange=(Button)findViewById(R.id.me_money_w_exchange);
		mExchangeRule=(TextView)findViewById(R.id.money_me_exchange_rule);
		mdimoney=(TextView)findViewById(R.id.me_money_i_value);
	}

	private void initListener() {
		
		findViewById(R.id.search_back_btn).setOnClickListener(
				new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		findViewById(R.id.money_me_exchange_rule).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(ctx, RulesActivity.class);
						intent.putExtra("befrom", 0);
						startActivity(intent);
					}
				});

		mSexchange.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only a positive S balance opens the amount dialog, with exchange id 1.
				if(meBurse.getSbalance()>0){
					showMoney("搜币","积分",meBurse.getSbalance(),1);
				}else{
					DialogBoxUtil.showDialog("没有可兑换的搜币");
				}
			}
		});

		mWexchange.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(meBurse.getWbalance()>0){
				// The W exchange first asks for a target. List item 0 leads to id 2 and item 1 to
				// id 3.
				String[] item = {getString(R.string.me_money_one_msg),getString(R.string.me_money_two_msg)};
				myDialog = new MySingleChooseListDialog(ctx,
						ctx.getString(R.string.me_money_title));
				myDialog.show();
				myDialog.listView.setAdapter(new ArrayAdapter<String>(ctx,
						R.layout.my_text_time_view, item));

				myDialog.setListOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
						if(pos == 0) {
							// The balance is checked again against the current meBurse when the
							// item is tapped.
							if(meBurse.getWbalance()>0){
							showMoney("挖币","搜币",meBurse.getWbalance(),2);
							}else{
								DialogBoxUtil.showDialog("没有可兑换的挖币");
							}
						}
						else if(pos == 1) {
							if(meBurse.getWbalance()>0) {
								showMoney("挖币", "积分", meBurse.getWbalance(), 3);
							}else{
								DialogBoxUtil.showDialog("没有可兑换的挖币");
							}
						}
						// The list dialog closes for either choice, after showMoney has opened the
						// amount dialog.
						myDialog.dismiss();
					}
				});

				myDialog.setCancelBtnOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						myDialog.dismiss();
					}
				});
				}else{
					DialogBoxUtil.showDialog("没有可兑换的挖币");
				}
			}
		});

	}

	/**
	 * unit names the source balance in the over-balance message, title is added to the dialog
	 * title, balance is the cap quoted to the user, and swId is sent as the request "id".
	 */
	public void showMoney(final String unit , final String title , final int balance, final int swId) {
		inputDialog =new MyInputDialog(ctx);
		inputDialog.show();
		inputDialog.setCanceledOnTouchOutside(false);
		inputDialog.setTitle(ctx.getString(R.string.me_money_title)+title);
		inputDialog.setOkBtnText(ctx.getString(R.string.check_ok));
		inputDialog.setCancelBtnText(ctx.getString(R.string.check_cancel));
		inputDialog.setCancelBtnOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				inputDialog.dismiss();
			}
		});

		inputDialog.setOkBtnOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// This first result is discarded. The text is read again for the empty check, for
				// parsing and when sending.
				inputDialog.getMessage();
				if (!TextUtils.isEmpty(inputDialog.getMessage())) {
					long value;
					try {
						// Non-numeric or overflowing text becomes 0 and is rejected below as
						// invalid input. For example, "abc" or "99999999999999999999" both give 0.
						value = Long.valueOf(inputDialog.getMessage());
					} catch (NumberFormatException e) {
						value = 0;
					}
					if (value > 0) {
						// An amount above the balance is not clamped. A confirm dialog quotes the
						// balance, and OK sends the amount as typed. For example, with balance 50
						// and input 80, the message mentions 50 while the request carries "80".
						if (value > balance) {
							dialog = new MyDialog(ctx);
							dialog.show();
							dialog.setCanceledOnTouchOutside(false);
							dialog.setTitle(ctx.getString(R.string.me_money_title)+title);
							dialog.setMessage("只有" + balance + unit + "可以兑换,你确定要兑换码?");
							dialog.setOkBtnText(ctx.getString(R.string.check_ok));
							dialog.setCancelBtnText(ctx.getString(R.string.check_cancel));
							dialog.setCancelBtnOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									dialog.dismiss();
								}
							});

							dialog.setOkBtnOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									new FinishLoadTask().execute(swId+"",inputDialog.getMessage());
									dialog.dismiss();
								}
							});
						} else {
							new FinishLoadTask().execute(swId+"",inputDialog.getMessage());
						}
					// The amount dialog closes for any positive amount, whether it was sent
					// directly or is waiting for confirmation. Empty or non-positive input leaves
					// it open.
					inputDialog.dismiss();
					} else {
						DialogBoxUtil.showDialog(ctx.getString(R.string.me_money_fail_input_msg));
					}
				} else {
					DialogBoxUtil.showDialog(ctx.getString(R.string.me_money_fail_input));
				}

			}
		});
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
	@Override
	protected void onResume() {
		super.onResume();

		// This runs on the first start and on every return to the screen, so the balances are
		// refetched each time.
		new DataLoadTask().execute();
	}
	


	private class DataLoadTask extends
			AsyncTask<Void, Void, MeBurse> {


		@Override
		protected MeBurse doInBackground(Void... params) {

			return ModelManager.getSearchCusModel().getMeMoney();
		}

		@Override
		protected void onPostExecute(MeBurse list) {

			// A false status counts as success here. A true status leaves the previously shown
			// values in place.
			if(ctx != null&&!list.isStatus()) {
				meBurse=list;
				initValues();
			}
		}
	}


	private class FinishLoadTask extends
			AsyncTask<String, Void, PostSuFail> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected PostSuFail doInBackground(String... params) {
			// Request parameters: "id" is the exchange id as a string, and "value" is the typed
			// amount exactly as entered.
			HashMap<String , String> map=new HashMap<String , String>();
			map.put("id",params[0]);
			map.put("value",params[1]);
			return ModelManager.getSearchCusModel().getFinishCin(map);
		}

		@Override
		protected void onPostExecute(PostSuFail result) {
			// A false status again means success: the wallet is reloaded and a success message is
			// shown. Otherwise only a failure message appears.
			if(!result.isStatus()) {
				new DataLoadTask().execute();
				DialogBoxUtil.showDialog(ctx.getString(R.string.me_money_succes));

			}else{
				DialogBoxUtil.showDialog(ctx.getString(R.string.me_money_fail));
			}
		}
	}

}
