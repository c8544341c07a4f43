/*
 * Lets the user create or edit a follow-up plan: the customer or contact, a follow-up way, content
 * text (typed or dictated), an alarm time and how far ahead to be reminded. Setup runs in this
 * order: findViewsById, initListener, loading the reminder labels, showing the current time, and
 * finally initValue. initValue fills the form from a "json" extra and switches to edit mode.
 * Pickers and activity results write into shared fields (cusId, modeId, modes and the text views).
 * AddPlaterTast sends those to the API; in its success-tip branch it cancels any earlier alarm for
 * the plan when editing, schedules a new one through registerAlarMode and closes the activity.
 */
package com.dorteza.pe.activity;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.iflytek.speech.RecognizerResult;
import com.iflytek.speech.SpeechConfig;
import com.iflytek.speech.SpeechError;
import com.iflytek.ui.RecognizerDialog;
import com.iflytek.ui.RecognizerDialogListener;
import com.dorteza.pe.MyApplication;
import com.dorteza.pe.R;
import com.dorteza.pe.api.model.entity.Contact;
import com.dorteza.pe.api.model.entity.Customer;
import com.dorteza.pe.api.model.entity.DateItem;
import com.dorteza.pe.api.model.entity.PairItem;
import com.dorteza.pe.api.model.entity.PlanAlater;
import com.dorteza.pe.api.model.entity.PostSuFail;
import com.dorteza.pe.provider.DBProvider;
import com.dorteza.pe.receiver.AlarmReceiver;
import com.dorteza.pe.util.DialogBoxUtil;
import com.dorteza.pe.util.Logger;
import com.dorteza.pe.view.LoadingProDialog;
import com.dorteza.pe.view.MySingleChooseListDialog;
import com.dorteza.pe.view.adapter.SingleAdapter;
import com.dorteza.pe.view.wheelview.WheelDateHmDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * @Description 添加跟进计划
 */
public class PlanManageActivity extends BaseActivity {
	private static final String TAG = "FollowManageActivity";
	private ImageButton baclkButton;
	private Button saveButton;
	private TextView dateTextView;
	private TextView followCustomerTextView;
	private EditText contextTextView;
	private MySingleChooseListDialog myListDialog;
	private Context cx;
	private PlanAlater info;
	private WheelDateHmDialog wheelDateHmDialog;
	private LoadingProDialog loadingProDialog;
	/**
	 * Id of the chosen follow-up way; starts at 1 and is replaced by the plan's mode id in edit
	 * mode or by the key of the picked item.
	 */
	private int modeId = 1;
	private String dateWarnString = "";
	private RecognizerDialog isrDialog = null;
	// 联系人关联客户Id
	private String cusId;
	int befrom = 0;
	/**
	 * Pattern used both to show the alarm time and to parse it back in registerAlarMode, so any
	 * text placed in dateTextView must follow it: a four-digit year, month and day joined by
	 * dashes, then hour and minute.
	 */
	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	SimpleDateFormat sd = new SimpleDateFormat("yyyy年MM月dd日 HH时mm分");
	private String[] items = null;
	/**
	 * Index into items for the reminder lead time; 0 means no alarm is registered, 1 fires at the
	 * alarm time, and 2 to 9 fire earlier by the offsets in registerAlarMode.
	 */
	int modes = 1;
	private int add_edit = 0; // 0表示添加，1表示修改
	private int planId = 0; // 跟进计划Ｉｄ
	/**
	 * Static, so shared by every instance of this activity; itemsMode is loaded from the database
	 * once and then reused for as long as the class stays loaded.
	 */
	private static String jsonString;
	private static List<PairItem> itemsMode;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_manage_plan);
		cx = this;
		loadingProDialog = new LoadingProDialog(cx);
		// Views must be looked up before initListener, which attaches listeners to baclkButton and
		// imageButton.
		findViewsById();
		initListener();

		// 设置闹钟提示的各种值
		items = this.getResources()
				.getStringArray(R.array.alarm_time_array);

		// New plans default to the current time in the sdf pattern; initValue overwrites it when
		// editing.
		dateTextView.setText(sdf.format(new Date()));

		// 初始化各参数
		initValue();

	}

	/**
	 * 初始化各参数的值
	 */
	public void initValue() {
		// No extra means a new plan: the fields keep their defaults and add_edit stays 0.
		String json = getIntent().getStringExtra("json");
		if (TextUtils.isEmpty(json)) {
			return;
		}
		info = JSON.parseObject(json, PlanAlater.class);
		modeId = info.getMode().getId();
		wayTextView.setText(info.getMode().getName());
		contextTextView.setText(info.getContent());
		followCustomerTextView.setText(info.getName());
		// Concatenation turns the numeric contact id into the string later sent as cusid.
		cusId = info.getCusContactId() + "";
		dateTextView.setText(info.getAlarmTimey());
		dateModeTextView.setText(info.getAlarmType());
		planId = info.getId();
		// Finds the index of the saved alarm type label; if no label matches, modes keeps its
		// previous value, and with duplicate labels the last match wins.
		for (int i = 0; i < items.length; i++) {
			if (info.getAlarmType().equals(items[i])) {
				modes = i;
			}
		}

		// Marks edit mode, so the save request updates plan planId and the old alarm is cancelled
		// before a new one is set.
		add_edit = 1;
	}

	public void initListener() {

		// 选择要跟进的客户
		findViewById(R.id.manage_follow_cusotmer_choose).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Index 0 opens customer search and index 1 opens contact search; both
						// answer in onActivityResult under their own request code.
						String[] item = { cx.getString(R.string.relevance_cus),
								cx.getString(R.string.relevance_con) };
						myListDialog = new MySingleChooseListDialog(cx,
								cx.getString(R.string.relevance_title));
						myListDialog.show();
						myListDialog.listView
								.setAdapter(new ArrayAdapter(cx,
										R.layout.my_text_time_view, item));
						myListDialog.setListOnItemClickListener(new AdapterView.OnItemClickListener() {
							public void onItemClick(AdapterView<?> parent,
									View v, int pos, long id) {
								if (pos == 0) {
									Intent intent = new Intent();
									intent.setClass(cx,
											FollowCustomerSeachActivity.class);
									startActivityForResult(intent,
											RESULT_CUSTOMER);
								} else if (pos == 1) {
									Intent intent = new Intent();
									intent.setClass(cx,
											ContactSeachActivity.class);
									startActivityForResult(intent,
											RESULT_CONTACT);
								}
								myListDialog.dismiss();
							}
						});

						myListDialog
								.setCancelBtnOnClickListener(new View.OnClickListener() {
									public void onClick(View v) {
										myListDialog.dismiss();
									}
								});
					}
				});

		/**
		 * 方式选择
		 */
		findViewById(R.id.manage_follow_baseinfo_way_container)
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						// 从数据库读取跟进方式
						if (itemsMode == null) {
							itemsMode = DBProvider.selectFollMode();
						}

						myListDialog = new MySingleChooseListDialog(
								cx,
								cx.getString(R.string.select_way_title_items));
						myListDialog.show();
						// 自定义适配器
						myListDialog.listView.setAdapter(new SingleAdapter(cx,
								itemsMode));
						myListDialog.setListOnItemClickListener(new AdapterView.OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> parent,
									View v, int pos, long id) {
								PairItem item = itemsMode.get(pos);
								wayTextView.setText(item.getValue());

								// Item keys must be numeric strings, or Integer.valueOf throws
								// NumberFormatException.
								modeId = Integer.valueOf(item.getKey());
								myListDialog.dismiss();

							}
						});
						myListDialog
								.setCancelBtnOnClickListener(new View.OnClickListener() {
									public void onClick(View v) {
										myListDialog.dismiss();
									}
								});
					}
				});

		/**
		 * 提前提醒选择
		 */
		findViewById(R.id.manage_follow_baseinfo_alarm_mode_layout)
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						myListDialog = new MySingleChooseListDialog(cx,
								cx.getString(R.string.plan_alarm_mode));
						myListDialog.show();
						myListDialog.listView.setAdapter(new ArrayAdapter(cx,
								R.layout.my_text_time_view, items));
						myListDialog.setListOnItemClickListener(new AdapterView.OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> parent,
									View view, int position, long id) {
								String string = items[position];
								// The list position is stored as is, so the order of
								// R.array.alarm_time_array must line up with the cases in
								// registerAlarMode; position 0 disables the alarm.
								modes = position;
								dateModeTextView.setText(string);
								myListDialog.dismiss();
							}

						});
						myListDialog
								.setCancelBtnOnClickListener(new View.OnClickListener() {
									public void onClick(View v) {
										myListDialog.dismiss();
									}
								});
					}
				});
		/**
		 * 闹铃时间选择
		 */
		findViewById(R.id.manage_follow_baseinfo_alarm_layout)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						wheelDateHmDialog = new WheelDateHmDialog(
								PlanManageActivity.this);
						wheelDateHmDialog
								.setOkBtnLintener(new WheelDateHmDialog.OnOkBtnLintener() {
									@Override
									public void onBack(DateItem date) {
										// The picked time goes into dateTextView, which holds the
										// value that is saved and later parsed with sdf.
										dateTextView.setText(date
												.getYearMonthDayHourMintue());
										dateWarnString = date
												.getYearMonthDayHourMintue();
									}
								});
						wheelDateHmDialog.show();
					}
				});
		baclkButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		imageButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showIsrDialog();
			}
		});

	}

	/**
	 * Opens the speech recognition dialog, keyed with the application's recognizer key, and adds
	 * recognized text to the content field.
	 */
	public void showIsrDialog() {
		// 语音识别
		isrDialog = new RecognizerDialog(PlanManageActivity.this, "appid="
				+ MyApplication.getInstance().getIflytekappKey());
		isrDialog.setListener(new RecognizerDialogListener() {
			@Override
			public void onResults(ArrayList<RecognizerResult> result,
					boolean isLast) {
				int lenth = result.size();
				// Only the first result of each callback is used, and it is appended, so dictation
				// accumulates after whatever was already typed.
				String keyWord = result.get(0).text;
				StringBuilder sb = new StringBuilder();
				sb.append(keyWord);
				contextTextView.append(sb.toString());
			}

			@Override
			public void onEnd(SpeechError error) {

			}

		});
		// 设置语音输入的采样率:
		isrDialog.setSampleRate(SpeechConfig.RATE.rate16k);
		// The engine parameter string is built as vad_bos=10000,vad_eos=10000.
		isrDialog.setEngine("sms", "vad_bos=" + 10 * 1000 + ",vad_eos="
				+ 10 * 1000, null);
		isrDialog.show();
	}

	/**
	 * Back simply finishes; nothing entered on the form is kept.
	 */
	public void onBackPressed() {
		finish();
	}

	public void findViewsById() {
		wayTextView = (TextView) findViewById(R.id.manage_follow_baseinfo_way);
		contextTextView = (EditText) findViewById(R.id.manage_follow_baseinfo_content);
		saveButton = (Button) findViewById(R.id.title_bar_right_btn);
		baclkButton = (ImageButton) findViewById(R.id.search_back_btn);

		followCustomerTextView = (TextView) findViewById(R.id.manage_follow_choose_cusomter_text);
		dateTextView = (TextView) findViewById(R.id.manage_follow_baseinfo_alarm_text);

		dateModeTextView = (TextView) findViewById(R.id.manage_follow_baseinfo_alarm_mode_text);

		imageButton = (ImageButton) findViewById(R.id.voice_input);

		titleTextView = (TextView) findViewById(R.id.title_text);
		titleTextView.setText(R.string.markPlanAlert);

		saveButton.setVisibility(View.VISIBLE);
		saveButton.setOnClickListener(saveButtonListener);
	}

	private ImageButton imageButton;
	private TextView wayTextView;
	private TextView titleTextView;
	private View.OnClickListener saveButtonListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Saving requires a customer or contact name and an alarm time; the first empty one is
			// reported and no request is sent.
			if (TextUtils.isEmpty(followCustomerTextView.getText())) {
				DialogBoxUtil
						.showDialog(getString(R.string.add_follow_customer));
			} else if (TextUtils.isEmpty(dateTextView.getText())) {
				DialogBoxUtil.showDialog(getString(R.string.add_plan_date));
			} else {
				// The loading dialog stays up until onPostExecute dismisses it.
				loadingProDialog.show();
				new AddPlaterTast().execute();
			}
		}
	};

	// 根据设置的邻近时间,向系统注册该计划
	private void registerAlarMode(int modes, int id) {
		// The trigger time comes from the form text, not from the plan returned by the server.
		String startTimeString = dateTextView.getText().toString();
		Log.e("HQW", "startTimeString=============" + startTimeString);
		Intent intent = new Intent(this, AlarmReceiver.class);
		intent.putExtra("pid", id + "");
		int pid = (int) SystemClock.currentThreadTimeMillis();

		// The plan id is the request code, so onPostExecute can build a matching PendingIntent for
		// the same receiver later and cancel this alarm.
		PendingIntent sender = PendingIntent.getBroadcast(cx, id, intent, id);

		AlarmManager manager = (AlarmManager) cx.getApplicationContext()
				.getSystemService(Context.ALARM_SERVICE);
		Calendar calendar = Calendar.getInstance();

		// If parsing fails, the calendar keeps the current time.
		try {
			calendar.setTime(sdf.parse(startTimeString));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		Log.e("HQW", "=" + sdf.format(calendar.getTime()));
		// Each case moves the trigger back by a fixed lead. A plan at 14:30 with modes 4 fires at
		// 14:00, and with modes 8 it fires at 14:30 the day before; modes 1 fires exactly at the
		// plan time and any other value sets nothing.
		switch (modes) {
		case 1:
			manager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
					sender);
			break;
		case 2:
			calendar.add(Calendar.MINUTE, -5);
			manager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
					sender);
			break;
		case 3:
			calendar.add(Calendar.MINUTE, -10);
			manager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
					sender);
			break;
		case 4:
			calendar.add(Calendar.MINUTE, -30);
			manager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
					sender);
			break;
		case 5:
			calendar.add(Calendar.HOUR_OF_DAY, -1);
			manager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
					sender);
			break;
		case 6:
			calendar.add(Calendar.HOUR_OF_DAY, -2);
			manager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
					sender);
			break;
		case 7:
			calendar.add(Calendar.HOUR_OF_DAY, -6);
			manager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
					sender);
			break;
		case 8:
			calendar.add(Calendar.DAY_OF_MONTH, -1);
			manager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
					sender);
			break;
		case 9:
			calendar.add(Calendar.DAY_OF_MONTH, -2);
			manager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
					sender);
			break;

		default:
			break;
		}

	}

	/**
	 * Sends the form to the plan API off the main thread and applies the outcome back on the main
	 * thread.
	 */
	private class AddPlaterTast extends
			AsyncTask<Void, Void, PostSuFail> {

		@Override
		protected PostSuFail doInBackground(Void... params) {

			// Every value is sent as a string; add_edit 0 creates a plan and 1 updates the plan
			// with id planId, which stays 0 for new plans.
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("name", followCustomerTextView.getText().toString());
			map.put("cusid", cusId);
			map.put("befrom", befrom + "");
			map.put("content", contextTextView.getText().toString());
			map.put("modeId", modeId + "");
			map.put("alarmTime", dateTextView.getText().toString());
			map.put("alarmType", modes + "");
			// 此处表示是否进行修改
			map.put("add_edit", add_edit + "");
			map.put("id", planId + ""); // 修改用的跟进计划ID

			PostSuFail status = MyApplication.getApiManager().plan(map);

			return status;
		}

		@Override
		protected void onPostExecute(PostSuFail result) {
			if (!result.isStatus()) {
				if (add_edit == 0) { // 表示添加
					DialogBoxUtil
							.showDialog(getString(R.string.add_customer_success_tip));
					loadingProDialog.dismiss();
				} else { // 表示修改
					// When editing, a PendingIntent equal to the one registerAlarMode built for
					// this id (same receiver, same request code) cancels the previous alarm before
					// a new one is set.
					Intent intent = new Intent(PlanManageActivity.this,
							AlarmReceiver.class);
					intent.putExtra("pid", result.getId() + "");
					PendingIntent sender = PendingIntent.getBroadcast(cx,
							result.getId(), intent, result.getId());

					AlarmManager am = (AlarmManager) cx
							.getApplicationContext().getSystemService(
									Context.ALARM_SERVICE);
					am.cancel(sender);
					DialogBoxUtil
							.showDialog(getString(R.string.success_tip));
					loadingProDialog.dismiss();
				}
				// modes 0 means no reminder, so none is registered; the activity closes either way
				// in this branch.
				if (modes != 0) {
					registerAlarMode(modes, result.getId());
				}
				PlanManageActivity.this.finish();
			} else {

				// In this branch the form stays open with its values, so the user can retry.
				if (add_edit == 0) {
					DialogBoxUtil
							.showDialog(getString(R.string.add_customer_failure_tip));
					loadingProDialog.dismiss();
				} else {
					DialogBoxUtil
							.showDialog(getString(R.string.failure_tip));
					loadingProDialog.dismiss();
				}
			}
		}

	}

	@Override
	protected void onPause() {
		Logger.Logd("onPause");
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	static final int DATE_DIALOG_ID = 0;
	/**
	 * Request codes for the two search screens offered by the customer picker.
	 */
	static final int RESULT_CUSTOMER = 2;
	static final int RESULT_CONTACT = 3;
	private TextView dateModeTextView;

	/**
	 * Both searches return the picked record as JSON in detailJson; its name fills the customer
	 * field and its id becomes cusId, while a cancelled or empty result leaves the current choice
	 * unchanged.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case RESULT_CUSTOMER:
			if (resultCode == Activity.RESULT_OK) {
				jsonString = data.getStringExtra("detailJson");
				if (!TextUtils.isEmpty(jsonString)) {
					Customer mcustomer = JSON.parseObject(jsonString,
							Customer.class);
					followCustomerTextView.setText(mcustomer.getName());
					cusId = mcustomer.getId() + "";
				}
			}
			break;
		case RESULT_CONTACT:
			if (resultCode == Activity.RESULT_OK) {
				jsonString = data.getStringExtra("detailJson");
				if (!TextUtils.isEmpty(jsonString)) {
					Contact contact = JSON.parseObject(jsonString,
							Contact.class);
					followCustomerTextView.setText(contact.getName());
					cusId = contact.getId() + "";
				}
			}
			break;

		default:
			break;
		}
	}
}
