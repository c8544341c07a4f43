/*
 * Lets the user edit one or two text fields that arrive in the launching Intent, then hands them
 * back as an activity result. initValues reads the extras. onCreate builds the screen and switches
 * to single-field mode when "show" is "1". onResume fills the fields once. Each of the two voice
 * buttons opens a recognizer dialog that appends recognized text to its own field. Save packs the
 * fields into the result Intent and closes the screen.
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
import com.dorteza.pe.util.Logger;

import java.util.ArrayList;

public class FollowContentDis extends BaseActivity {
	private static final String TAG = FollowContentDis.class.getSimpleName();
	private TextView follow_content_textview;
	private EditText contentEiditText;
	private EditText nextConEiditText;
	private String contenString;
	private String nextconString;
	private TextView nextTextView;
	private TextView titleTextView;
	private ImageButton imageButton;
	private ImageButton imageButton2;
	private ImageButton followContentImageButton;
	private Button saveButton;
	private String showString="";
	private RecognizerDialog isrDialog = null;
	/**
	 * Set when the activity is rebuilt from saved state or after the first prefill. Either way,
	 * onResume stops copying the Intent values over what the fields already hold.
	 */
	private boolean prefilled = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_follow_content);
		// A non-null bundle means the EditTexts bring back their own text, so the Intent values
		// must not be written over it.
		prefilled = savedInstanceState != null;
		// Must run before the views are configured, because the mode check below reads showString,
		// which is set here.
		initValues();
		contentEiditText = (EditText)findViewById(R.id.content_title_edit);
		nextConEiditText = (EditText)findViewById(R.id.content_describe_edit);
		nextTextView = (TextView)findViewById(R.id.content_describe_text);
		follow_content_textview = (TextView)findViewById(R.id.follow_content_textview);
		imageButton = (ImageButton)findViewById(R.id.voice_input);
		imageButton2 = (ImageButton)findViewById(R.id.voice_input_h);
		titleTextView = (TextView)findViewById(R.id.title_text);
		titleTextView.setText(R.string.follow_content_title_txt);
		// Single-field mode: the first field grows to six lines, and the second field, its label
		// and its voice button are hidden.
		if(showString!=null&&showString.equals("1")){
			contentEiditText.setLines(6);
			nextConEiditText.setVisibility(View.GONE);
			nextTextView.setVisibility(View.GONE);
			imageButton2.setVisibility(View.GONE);
			follow_content_textview.setText("\u951f\u65a4\u62f7  \u951f\u65a4\u62f7");
		}
		followContentImageButton = (ImageButton)findViewById(R.id.search_back_btn);
		saveButton = (Button)findViewById(R.id.title_bar_right_btn);
		saveButton.setVisibility(View.VISIBLE);
		saveButton.setOnClickListener(saveListener);
		followContentImageButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		imageButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				showIsrDialog();
			}
		});
		imageButton2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				showIsrDialog2();
			}
		});
	}
	public void initValues(){
		contenString = getIntent().getStringExtra("content");
		showString = getIntent().getStringExtra("show");
		if(showString!=null&&showString.equals("1")){
			
		}else{
			nextconString = getIntent().getStringExtra("nextcontent");
		}
	}
	/**
	 * Builds a new dialog on every tap, replacing isrDialog. Each result batch logs every entry
	 * but appends only the first entry's text, so repeated dictation adds to what is already in
	 * contentEiditText.
	 */
	public void showIsrDialog() {
		// 读取讯飞appid
		isrDialog = new RecognizerDialog(this,
				"appid="
						+ MyApplication.getInstance().getIflytekappKey());
		isrDialog.setListener(new RecognizerDialogListener() {
			@Override
			public void onResults(ArrayList<RecognizerResult> result,
					boolean isLast) {
				int length = result.size();
				for (int j = 0; j < length; j++) {
					Logger.Logd("result[" + j + "]=" + result.get(j).text);
				}
				String text = result.get(0).text;
				contentEiditText.append(text.toString());
				
			}

			@Override
			public void onEnd(SpeechError se) {

			}
		});
		// 自定义采样率
		isrDialog.setSampleRate(SpeechConfig.RATE.rate16k);
		isrDialog.setEngine("sms", "vad_bos=10000,vad_eos=10000", null);
		isrDialog.show();
	}
	/**
	 * Same flow as showIsrDialog, except the text is appended to the second field,
	 * nextConEiditText.
	 */
	public void showIsrDialog2() {
		// 读取讯飞appid
		isrDialog = new RecognizerDialog(this,
				"appid="
						+ MyApplication.getInstance().getIflytekappKey());
		isrDialog.setListener(new RecognizerDialogListener() {
			@Override
			public void onResults(ArrayList<RecognizerResult> result,
					boolean isLast) {
				int length = result.size();
				for (int j = 0; j < length; j++) {
					Logger.Logd("result[" + j + "]=" + result.get(j).text);
				}
				String text = result.get(0).text;
				nextConEiditText.append(text.toString());
			}

			@Override
			public void onEnd(SpeechError se) {

			}
		});
		// 自定义采样率
		isrDialog.setSampleRate(SpeechConfig.RATE.rate16k);
		isrDialog.setEngine("sms", "vad_bos=10000,vad_eos=10000", null);
		isrDialog.show();
	}
	/**
	 * In single-field mode only "content" is returned. Otherwise "nextcontent" is returned as
	 * well. The back button finishes without setResult, so the caller then gets RESULT_CANCELED.
	 */
	private View.OnClickListener saveListener=new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			String content ="";
			content=contentEiditText.getText().toString();
			String nextContent = "";
			if (showString == null||!showString.equals("1")) {
				nextContent = nextConEiditText.getText().toString();
			}
			Intent intent = new Intent();
			intent.putExtra("content", content);
			if (showString == null||!showString.equals("1")) {
				intent.putExtra("nextcontent", nextContent);
			}
			setResult(RESULT_OK, intent);
			finish();
		}
	};
	@Override
	protected void onPause() {
		super.onPause();
	}
	@Override
	protected void onResume() {
		super.onResume();
		// This prefill runs only on the first resume, so returning to this screen keeps what was
		// typed.
		if (!prefilled) {
		if(contenString!=""){
			contentEiditText.setText(contenString);
		}
		// The second field is only filled outside single-field mode, the only case in which
		// initValues reads nextconString.
		if (showString == null || !showString.equals("1")) {
			if(nextconString!=""){
				nextConEiditText.setText(nextconString);
			}
		}
		prefilled = true;
		}
		Logger.Logd("AAAAAAAAAAAAAAAAAA====" + contenString);
	}
}
