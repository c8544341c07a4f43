/*
 * Shows the about page: it sets the title, closes on the back button and opens ConditionActivity
 * when the soft_condition row is tapped.
 */
package com.dorteza.pe.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorteza.pe.MyApplication;
import com.dorteza.pe.R;

/**
 * 关于我们页
 */
public class AboutUsActivity extends BaseActivity  {

	private ImageButton backBtn;
	private LinearLayout soft_condition;

	private Context ctx;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_about_us_new);
		// Kept in a field so the anonymous click listener below can build an Intent, since `this`
		// inside that listener is the listener, not the activity.
		ctx = this;
		backBtn = (ImageButton) findViewById(R.id.about_us_back_button);
		soft_condition = (LinearLayout) findViewById(R.id.soft_condition);
		TextView title=(TextView)findViewById(R.id.about_us_textview);
		title.setText(getString(R.string.more_menu_aboutus));
		backBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});
		soft_condition.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ctx,ConditionActivity.class);
				startActivity(intent);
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
	}

	/**
	 * A non-static inner class, so each instance is tied to an AboutUsActivity; showVer returns
	 * the ver field of the MyApplication singleton as it stands at call time.
	 */
	public class JavaScriptInterface {

		public JavaScriptInterface() {

		}
		 public String showVer()
		 {
		 return MyApplication.getInstance().ver;
		 }
	}

	
}
