/*
 * Collects a feedback form of five star ratings plus free text, which can also be filled by speech
 * recognition, and posts it through the app's API manager. Each RatingBar reports changes to
 * onRatingChanged, which copies the value into the float field matching the bar's view id. These
 * fields start at 3, so bars the user never touches still send a grade. Pressing save starts
 * FeedbackTast, which reads the fields and the text box on a background thread, builds a string
 * map and calls addAppFeedback. The voice button opens a recognizer dialog whose results are
 * appended to the text box.
 */
package com.dorteza.pe.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RatingBar;

import com.iflytek.speech.RecognizerResult;
import com.iflytek.speech.SpeechConfig;
import com.iflytek.speech.SpeechError;
import com.iflytek.ui.RecognizerDialog;
import com.iflytek.ui.RecognizerDialogListener;
import com.dorteza.pe.MyApplication;
import com.dorteza.pe.R;
import com.dorteza.pe.api.model.entity.PostSuFail;
import com.dorteza.pe.util.DialogBoxUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 意见反馈
 */
public class AppFeedbackActivity extends BaseActivity implements
		RatingBar.OnRatingBarChangeListener {
	private Context cxt;

	/**
	 * Five bars, one per graded area; each bar's view id selects which float field onRatingChanged
	 * updates.
	 */
	private RatingBar rfollowRate, rcusRate, rcontactRate, rmapRate, rallRate;

	private ImageButton icoButton;
	// 评分
	private float followRate = 3, cusRate = 3, contactRate = 3, mapRate = 3,
			allRate = 3;
	private EditText content;
	private Button saveBtn;
	/**
	 * Null until the first voice button press, then replaced by a new dialog on each press.
	 */
	private RecognizerDialog isrDialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_app_feedback);
		cxt = this;
		// Views must be found before initListener runs, because it attaches handlers to icoButton
		// and saveBtn.
		initfindById();
		initListener();
	}

	public void initfindById() {
		rfollowRate = (RatingBar) findViewById(R.id.followByRate);
		rcusRate = (RatingBar) findViewById(R.id.customerByRate);
		rcontactRate = (RatingBar) findViewById(R.id.contactByRate);
		rmapRate = (RatingBar) findViewById(R.id.mapByRate);
		rallRate = (RatingBar) findViewById(R.id.allByRate);
		
		content = (EditText) findViewById(R.id.app_feed_back_text);
		icoButton = (ImageButton) findViewById(R.id.voice_input);
		saveBtn = (Button) findViewById(R.id.app_feedback_btn);
		// 监听评分
		rfollowRate.setOnRatingBarChangeListener(this);
		rcusRate.setOnRatingBarChangeListener(this);
		rcontactRate.setOnRatingBarChangeListener(this);
		rmapRate.setOnRatingBarChangeListener(this);
		rallRate.setOnRatingBarChangeListener(this);
	}

	public void initListener() {
		// 语音输入
		icoButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showIsrDialog();
			}
		});

		saveBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A new task is built per press because an AsyncTask instance can run only once,
				// so repeated presses send repeated feedback.
				new FeedbackTast().execute();
			}
		});

		findViewById(R.id.search_back_btn).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
	}

	/**
	 * Builds the recognizer with the app key from MyApplication, sets 16 kHz sampling and the
	 * engine parameters, then shows it.
	 */
	public void showIsrDialog() {
		// 1.创建RecognizerDialog对象
		isrDialog = new RecognizerDialog(AppFeedbackActivity.this, "appid="
				+ MyApplication.getInstance().getIflytekappKey());
		// 2.设置回调接口
		isrDialog
				.setListener(new RecognizerDialogListener() {
					@Override
					public void onResults(ArrayList<RecognizerResult> result,
							boolean isLast) {
						// Only the first candidate of each result batch is used, and it is
						// appended, so typed text is kept and batches join in arrival order.
						String keyWord = result.get(0).text;
						content.append(keyWord.toString());

					}

					@Override
					public void onEnd(SpeechError se) {

					}
				});
		isrDialog.setSampleRate(SpeechConfig.RATE.rate16k);
		isrDialog.setEngine("sms",
				"vad_bos=10000,vad_eos=10000", null);
		// 3.显示dialog，接收语音输入
		isrDialog.show();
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

	/***
	 * 记录各项评分
	 */
	@Override
	public void onRatingChanged(RatingBar ratingBar, float rating,
			boolean fromUser) {
		ratingBar.getNumStars();
		// Ids other than the five bars fall to default and change nothing. For example, moving the
		// map bar to 4.5 sets mapRate to 4.5.
		switch (ratingBar.getId()) {
		case R.id.followByRate:
			followRate = rating;
			break;
		case R.id.customerByRate:
			cusRate = rating;
			break;
		case R.id.contactByRate:
			contactRate = rating;
			break;
		case R.id.mapByRate:
			mapRate = rating;
			break;
		case R.id.allByRate:
			allRate = rating;
			break;
		default:
			break;
		}
	}

	private class FeedbackTast extends AsyncTask<Void, Void, PostSuFail> {

		@Override
		protected PostSuFail doInBackground(Void... arg0) {
			// Grades are sent as float strings, so an untouched bar's default 3 goes out as "3.0".
			HashMap<String, String> params = new HashMap<String, String>();
			// 关注度评分
			params.put("follow_grade", followRate + "");
			// 客户评分
			params.put("customer_grade", cusRate + "");
			// 联系人评分
			params.put("contact_grade", contactRate + "");
			// 本地地图评分
			params.put("map_grade", mapRate + "");
			// app评分
			params.put("app_grade", allRate + "");
			// The text is read on the worker thread when the task runs, so it holds whatever was
			// typed at that moment.
			params.put("content", content.getText().toString());

			PostSuFail suFail = MyApplication.getApiManager().addAppFeedback(
					params);
			return suFail;
		}

		@Override
		protected void onPostExecute(PostSuFail result) {
			if (!result.isStatus()) {
				DialogBoxUtil.showDialog(getString(R.string.money_sendtext));
				finish();
			}
		}
	}
}
