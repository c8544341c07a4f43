/*
 * Lets the user type or dictate an approval or a reply for a work item and posts it to the server.
 * onCreate parses the "detailJson" extra into info, and initValues reads the "type" extra. The
 * save listener checks that text was entered and starts AddLoadTast, which sends the text with
 * fields from info and the reply target. While the request runs, the save button is disabled and a
 * progress bar is shown; on success, the same JSON is passed on to WorkTabActivity.
 */
package com.dorteza.pe.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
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
import com.dorteza.pe.api.model.entity.Approve;
import com.dorteza.pe.api.model.entity.WorkInfo;
import com.dorteza.pe.util.DialogBoxUtil;
import com.dorteza.pe.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * @Description: 任务详情操作界面
 **/
public class WorkApproveActivity extends BaseActivity {
	private static final String TAG = "WorkApproveActivity";
	private Context cxt;
	private EditText contentEiditText;
	private Button saveButton;
	private TextView titleTextView;
	private ImageButton clearButton;
	private ImageButton imageButton;
	private String type = "";
	/**
	 * The reply target fields start as empty strings, so AddLoadTast always has values to put into
	 * the request, even when the screen is not in reply mode.
	 */
	private String replyUser = "";
	private String replyUserId = "";
	private WorkInfo info = null;
	/**
	 * The raw detail JSON is kept so it can be forwarded unchanged to WorkTabActivity after a
	 * successful send.
	 */
	private String jsonString;

	private RecognizerDialog isrDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		cxt = this;
		setContentView(R.layout.activity_comment_content);
		jsonString = this.getIntent().getStringExtra("detailJson");
		info = JSON.parseObject(jsonString, WorkInfo.class);
		contentEiditText = (EditText) findViewById(R.id.sign_content_title_edit);
		saveButton = (Button) findViewById(R.id.customer_describe_save);
		clearButton = (ImageButton) findViewById(R.id.custoemr_describe_back_button);
		titleTextView = (TextView) findViewById(R.id.sign_content_textview);
		imageButton = (ImageButton) findViewById(R.id.voice_input);
		
		contentEiditText.setFocusable(true);
		saveButton.setText(getString(R.string.approve_ok_text));

		// initValues must run after titleTextView and contentEiditText are looked up, because it
		// writes into both.
		initValues();
		saveButton.setOnClickListener(saveListener);
		clearButton.setOnClickListener(new View.OnClickListener() {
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
	 * Builds a new speech dialog on each tap, using the app key from MyApplication. Each batch of
	 * results is logged, and the first result's text is appended to the current content rather
	 * than replacing it.
	 */
	public void showIsrDialog() {
		// 显示听写对话框
		isrDialog = new RecognizerDialog(this, "appid=" + MyApplication.getInstance().getIflytekappKey());
		isrDialog.setListener(new RecognizerDialogListener() {
			public void onResults(ArrayList<RecognizerResult> result,
						 boolean isLast) {
				int size = result.size();
				for (int i = 0; i < size; i++) {
					Logger.Logd("result[" + i + "]=" + result.get(i).text);
				}
				String keyWord = result.get(0).text;
				contentEiditText.append(keyWord.toString());
			}

			@Override
			public void onEnd(SpeechError se) {

			}
		});
		// 采样率:16k
		isrDialog.setSampleRate(SpeechConfig.RATE.rate16k);
		// 识别引擎:短信识别
		isrDialog.setEngine("sms", "vad_bos=10000,vad_eos=10000", null);
		// 显示对话框
		isrDialog.show();
	}

	private View.OnClickListener saveListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			// Empty text shows a warning instead of sending; any other text, even spaces only, is
			// sent as typed.
			if (TextUtils.isEmpty(contentEiditText.getText().toString())) {
				DialogBoxUtil
						.showDialog(getString(R.string.work_approve_isEmpty));
			} else {
				new AddLoadTast().execute(contentEiditText.getText()
						.toString());
			}
		}
	};

	/**
	 * Precondition: the intent must carry a "type" extra, since equalsIgnoreCase is called on it
	 * directly. For "reply" in any letter case, the reply user and id are read, and the hint
	 * becomes the reply text, a colon and the user name.
	 */
	private void initValues() {
		type = this.getIntent().getStringExtra("type");
		if (type.equalsIgnoreCase("reply")) {
			replyUser = this.getIntent().getStringExtra("replyUser");
			replyUserId = this.getIntent().getStringExtra("replyUserId");
			titleTextView.setText(getString(R.string.reply_text));
			this.contentEiditText.setHint(getString(R.string.reply_text) + ":"
					+ replyUser);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * Sends the approval off the main thread. onPreExecute locks the save button and shows the
	 * progress bar, and onPostExecute undoes both before it checks the result.
	 */
	private class AddLoadTast extends AsyncTask<String, Void, Approve> {

		@Override
		protected Approve doInBackground(String... arg0) {

			HashMap<String, String> params = new HashMap<String, String>();
			params.put("content", arg0[0]);
			params.put("followId", info.getFollowId().toString());
			params.put("type", type);
			params.put("replyUser", replyUser);
			params.put("replyUserId", replyUserId);
			// followId and operatorId come from the JSON parsed in onCreate; operatorId is turned
			// into text by string concatenation.
			params.put("operatorId", info.getOperatorId() + "");
			return MyApplication.getApiManager().addApprove(params);
		}

		protected void onPostExecute(Approve result) {

			saveButton.setFocusable(true);
            saveButton.setClickable(true);
            findViewById(R.id.manage_customer_progressbar).setVisibility(
					View.GONE);
			// Success means a non-null result whose isStatus() is false; it opens WorkTabActivity
			// with the original JSON, and this screen stays open. Anything else, including a null
			// result, shows the failure message.
			if (result != null && result.isStatus() == false) {
				DialogBoxUtil.showDialog(getString(R.string.work_send_cusses));
				Intent intent = new Intent(WorkApproveActivity.this,
						WorkTabActivity.class);
				intent.putExtra("detailJson", jsonString);
				startActivity(intent);
			} else {
				DialogBoxUtil.showDialog(getString(R.string.work_send_fail));
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			saveButton.setFocusable(false);
			saveButton.setClickable(false);
			findViewById(R.id.manage_customer_progressbar).setVisibility(
					View.VISIBLE);
		}
	}
}
