/*
 * Collects a feedback form made of phone, email, free text and a star rating, and posts it with
 * SocialModelManager.feedBack on a background task. Spoken input from an iFlytek RecognizerDialog
 * is appended to the text box. The rating listener writes into the Feedback object as ratings
 * change. The send button copies the text fields in just before the task runs. A "200" reply shows
 * a confirmation and resets the form and the Feedback object.
 */
package com.dorteza.pe.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.dorteza.pe.api.model.ModelManager;
import com.dorteza.pe.api.model.entity.Feedback;
import com.dorteza.pe.chat.api.model.SocialModelManager;
import com.dorteza.pe.util.DialogBoxUtil;
import com.dorteza.pe.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;

public class FeedbackActivity extends BaseActivity implements RatingBar.OnRatingBarChangeListener {

	private static final String TAG = FeedbackActivity.class.getSimpleName();
	private EditText phoneText;
	private EditText emailText;
	private EditText feedbacktext;
	private ImageButton backBtn;
	private Button sendButton;
	private ImageButton imageButton;
	private RatingBar nearRatingBar;
	// 语音对话框
	private RecognizerDialog isrDialog = null;
	/**
	 * Collects the rating between sends. clearEmqty replaces it after a successful send, so the
	 * next form starts empty.
	 */
	private Feedback feedback = new Feedback();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feed_back);
		findViewsById();
		initListener();
	}

	private void findViewsById() {
		phoneText = (EditText) findViewById(R.id.phone_text);
		emailText = (EditText) findViewById(R.id.email_text);
		feedbacktext = (EditText) findViewById(R.id.feed_back_text);
		backBtn = (ImageButton) findViewById(R.id.feed_back_button);
		sendButton = (Button) findViewById(R.id.sendbutton);
		nearRatingBar = (RatingBar) findViewById(R.id.nearByRate);
		imageButton = (ImageButton) findViewById(R.id.voice_input);
	}

	private void initListener() {
		// 反馈评价
		nearRatingBar.setOnRatingBarChangeListener(this);

		backBtn.setOnClickListener(backButClickListener);
		sendButton.setOnClickListener(sendButClickListener);

		imageButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				showIsrDialog();
			}

		});

	}

	// 输入语音转换
	public void showIsrDialog() {
		// A new dialog is built on every tap, using the application's iFlytek key as "appid".
		isrDialog = new RecognizerDialog(this, "appid="
				+ MyApplication.getInstance().getIflytekappKey());// 初始化听写Dialog
		isrDialog.setListener(new RecognizerDialogListener() {
			/**
			 * @param result
			 *            结果列表
			 * @param isLast
			 *            是否说话结束
			 */
			@Override
			public void onResults(ArrayList<RecognizerResult> result,
					boolean isLast) {
				int sn;
				// Every result is logged, but only the first one's text is appended. An empty
				// result list makes get(0) throw IndexOutOfBoundsException.
				int size = result.size();
				for (sn = 0; sn < size; sn++) {
					Logger.Logd("result[" + sn + "]=" + result.get(sn).text);
				}
				String keyWord = result.get(0).text;
				feedbacktext.append(keyWord.toString());
			}

			@Override
			public void onEnd(SpeechError se) {

			}

		});
		isrDialog.setSampleRate(SpeechConfig.RATE.rate16k);// 设置听写引擎音频采样率
		isrDialog.setEngine("sms", "vad_bos=10000,vad_eos=10000", null);// 设置听写引擎
		isrDialog.show();
	}

	// 清空输入内容
	private void clearEmqty() {
		phoneText.setText("");
		emailText.setText("");
		feedbacktext.setText("");
		nearRatingBar.setRating(0f);
		// The ratings are held only in this object, so replacing it drops the previous form's
		// scores along with the cleared views.
		feedback = new Feedback();
	}

	// 返回按钮的点击事件
	private View.OnClickListener backButClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			FeedbackActivity.this.finish();
		}
	};
	// 发送按钮的点击事件

	private View.OnClickListener sendButClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The text fields are copied into feedback before the emptiness check, so they are
			// saved even when sending is refused.
			if (feedback != null) {
				feedback.setEmail(emailText.getText().toString());
				feedback.setPhone(phoneText.getText().toString());
				feedback.setFeedbackcontent(feedbacktext.getText().toString());
			}
			if (!TextUtils.isEmpty(feedbacktext.getText().toString())) {
				new FeedbackTast().execute();
			} else {
				DialogBoxUtil.showDialog(getString(R.string.feedback_content_empty));
			}
		}
	};

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onRatingChanged(RatingBar ratingBar, float rating,
			boolean fromUser) {
		int numStars = ratingBar.getNumStars();
		// Each rating bar id maps to one Feedback field, so the listener can serve several bars.
		// Ids not listed are ignored.
		switch (ratingBar.getId()) {
		case R.id.nearByRate:
			feedback.setNearRate(rating);
			break;
		case R.id.listcustByRate:
			feedback.setListRate(rating);
			break;
		case R.id.productByRate:
			feedback.setProdcutRate(rating);
			break;
		case R.id.addcusRate:
			feedback.setAddcusRate(rating);
			break;
		case R.id.addfollowRate:
			feedback.setAddfollowRate(rating);
			break;
		case R.id.collectByRate:
			feedback.setCollectRate(rating);
			break;

		case R.id.phoneByRate:
			feedback.setPhoneRate(rating);
			break;
		default:
			break;
		}
	}

	private class FeedbackTast extends AsyncTask<Void, Void, String> {

		@Override
		protected String doInBackground(Void... params) {
			HashMap<String, String> map = new HashMap<String, String>();
			if (feedback != null) {
				map.put("email", feedback.getEmail());
				map.put("phone_num", feedback.getPhone());
				map.put("feedback_content", feedback.getFeedbackcontent());
				// Only the near-by rating is sent, as "rate". The float is turned into a string,
				// for example 3.5 becomes "3.5".
				map.put("rate", feedback.getNearRate() + "");
				map.put("data_owner", ModelManager.getUserModel().getUserState(
						"userid"));
			}
			// When feedback is null, the map goes out empty.
			return SocialModelManager.getIntance().feedBack(map);
		}

		@Override
		protected void onPostExecute(String result) {

			if (result != null) {
				// Only the reply "200", in any letter case, counts as success. Null or any other
				// reply leaves the form unchanged and shows nothing.
				if (result.equalsIgnoreCase("200")) {
					DialogBoxUtil.showDialog(getString(R.string.sendtext));
					clearEmqty();
				}
			}
		}

	}

}
