/*
 * Feedback form where the user types up to 200 characters under a live "n/200" counter. Sending
 * posts the text, a phone number and the stored user id through the social model manager on a
 * background task. A "200" reply shows a sent tip, clears the fields and closes the screen, while
 * a null reply shows a failure tip. The view fields are bound by Butter Knife in onCreate.
 */
package com.dorteza.pe.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.dorteza.pe.R;
import com.dorteza.pe.api.model.ModelManager;
import com.dorteza.pe.chat.api.model.SocialModelManager;
import com.dorteza.pe.util.DialogBoxUtil;

import java.util.HashMap;

/**
 * 意见反馈
 * 
 */
public class BugFeedbackActivity extends BaseActivity {
	@InjectView(R.id.feedback_name)
	EditText feedback_name;
	@InjectView(R.id.feedback_phone)
	EditText feedback_phone;
	@InjectView(R.id.send_feedback)
	Button send_feedback;
	@InjectView(R.id.search_back_btn)
	ImageButton search_back_btn;
	@InjectView(R.id.text_size)
	TextView text_size;
	@InjectView(R.id.feed_back_text)
	EditText feed_back_text;
	@InjectView(R.id.rule_layout)
	LinearLayout rule_layout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bug_feedback);
		// Fills the @InjectView fields. initListener dereferences them, so this call must come
		// first.
		ButterKnife.inject(this);
		initListener();
	}


	@Override
	protected void onResume() {
		super.onResume();
	}
	@OnClick(R.id.rule_layout)
	public void ruleClick(){
		// Opens the rules screen with befrom set to 2.
		Intent ruleIntent=new Intent(ctx, RulesActivity.class);
		ruleIntent.putExtra("befrom", 2);
		startActivity(ruleIntent);
	}

	/**
	 * 改变字数
	 */
	private void changeTextSize() {
		// Runs on each text change, so 37 typed characters show "37/200". The 200-character
		// LengthFilter is set again on every call, and the too-long tip appears as soon as the
		// length reaches 200.
		String text = feed_back_text.getText().toString();
		text_size.setText(new StringBuilder().append(text.length()).append("/")
				.append("200"));
		feed_back_text.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
				200) });
		if (text.length() >= 200) {
			DialogBoxUtil.showDialog(ctx.getString(R.string.feedback_msg_toolong));
		}
	}

	private void initListener() {
		send_feedback.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String temp = feed_back_text.getText().toString();
				// Only the feedback text is required; the name and phone may be empty.
				if (temp == null || temp.length() <= 0) {
					DialogBoxUtil.showDialog(ctx.getString(R.string.work_approve_isEmpty));
				} else {
					new FeedbackTast().execute();
				}
			}
		});
		search_back_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		feed_back_text.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (s.toString() != null) {
					changeTextSize();
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

	/**
	 * 清空
	 */
	private void clearEmqty() {
		feed_back_text.setText("");
		feedback_name.setText("");
		feedback_phone.setText("");
	}

	/**
	 * 意见反馈
	 * 
	 */
	private class FeedbackTast extends AsyncTask<Void, Void, String> {

		@Override
		protected String doInBackground(Void... param) {
			HashMap<String, String> map = new HashMap<String, String>();
			// The phone typed into the form goes out as phone_num, or the stored username (the
			// account's mobile) when none is typed. The name field has no key in the request.
			String phone = feedback_phone.getText().toString();
			map.put("phone_num", TextUtils.isEmpty(phone) ? ModelManager.getUserModel().getUserState("username") : phone);
			map.put("feedback_content", feed_back_text.getText().toString());
			// data_owner carries the stored user id.
			map.put("data_owner", ModelManager.getUserModel().getUserState("userid"));
			String post = SocialModelManager.getIntance().feedBack(map);
			return post;
		}

		@Override
		protected void onPostExecute(String post) {
			if (post != null) {
				// Only the string "200", in any letter case, counts as success. Any other non-null
				// reply shows nothing and leaves the form as it is.
				if (post.equalsIgnoreCase("200")) {
					DialogBoxUtil.showDialog(getString(R.string.sendtext));
					clearEmqty();
					finish();
				}
			} else {
				DialogBoxUtil.showDialog(getString(R.string.sendtext_fail));
			}
		}
	}
}
