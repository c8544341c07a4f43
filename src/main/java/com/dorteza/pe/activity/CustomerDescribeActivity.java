/*
 * Lets the user edit a customer description and hand it back to the caller. The starting text
 * arrives in the "content" extra and is put into the field on the first resume. The user can type,
 * or dictate through a speech dialog whose text is added to the end of the field. Saving returns
 * the field's text in a "content" extra with RESULT_OK. Back finishes without setting a result.
 */
package com.dorteza.pe.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.iflytek.speech.RecognizerResult;
import com.iflytek.speech.SpeechConfig;
import com.iflytek.speech.SpeechError;
import com.iflytek.ui.RecognizerDialog;
import com.iflytek.ui.RecognizerDialogListener;
import com.dorteza.pe.MyApplication;
import com.dorteza.pe.R;

import java.util.ArrayList;

public class CustomerDescribeActivity extends BaseActivity {
	// 返回按钮
	private ImageButton backButton;
	private Button saveButton;
	private EditText contentEiditText;
	private ImageButton imageButton;// 语音输入

	/**
	 * Starting text from the intent; onResume applies it once and then sets it to null.
	 */
	private String contenString;

	private RecognizerDialog isrDialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_customer_describe);

		// findViewsById must run before initListener, because the listeners attach to the buttons
		// it looks up.
		initValues();
		findViewsById();
		initListener();
	}

	private void findViewsById() {
		backButton = (ImageButton) findViewById(R.id.search_back_btn);
		saveButton = (Button) findViewById(R.id.title_bar_right_btn);
		contentEiditText = (EditText) findViewById(R.id.content_title_edit);
		imageButton = (ImageButton) findViewById(R.id.voice_input);

		saveButton.setVisibility(View.VISIBLE);
		saveButton.setText(R.string.btn_ok);
		((TextView) findViewById(R.id.title_text))
				.setText(R.string.manage_customer_describe_txt);
		
		imageButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showIsrDialog();
			}

		});
	}

	/**
	 * Builds a new dialog on every tap and replaces the previous one in isrDialog; the app key
	 * from MyApplication goes into the "appid=" init string.
	 */
	public void showIsrDialog() {
		// UI听写结果
		isrDialog = new RecognizerDialog(this, "appid="
				+ MyApplication.getInstance().getIflytekappKey());

		isrDialog.setListener(new RecognizerDialogListener() {
			public void onResults(ArrayList<RecognizerResult> result,
					boolean isLast) {
				int size = result.size();
				// Only the first result's text is used, and append keeps what is already in the
				// field, so dictation adds to the description rather than replacing it.
				String keyWord = result.get(0).text;
				contentEiditText.append(keyWord.toString());
			}

			/**
			 * 识别结束回调.
			 */
			public void onEnd(SpeechError se) {
			}

		});
		isrDialog.setSampleRate(SpeechConfig.RATE.rate16k);
		isrDialog.setEngine("sms", "vad_bos=10000,vad_eos=10000", null);
		isrDialog.show();
	}

	private void initValues() {

		contenString = getIntent().getStringExtra("content");
	}

	private void initListener() {
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CustomerDescribeActivity.this.finish();
			}
		});
		saveButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The field's text is returned as is, so an empty field sends back an empty
				// string.
				String content = contentEiditText.getText().toString();
				Intent intent = new Intent();
				intent.putExtra("content", content);
				setResult(RESULT_OK, intent);
				finish();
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
		// Null or empty input leaves the field alone; clearing the value afterwards stops later
		// resumes, such as after the speech dialog closes, from overwriting the user's edits.
		if (contenString != null && !"".equals(contenString)) {
			contentEiditText.setText(contenString);
			contenString = null;
		}
	}
}
