/*
 * Shows a page from the app's assets in a web view, reusing the about-us layout with its title
 * replaced; the back button finishes the screen.
 */
package com.dorteza.pe.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dorteza.pe.R;

/**
 * 软件使用条款: shows the bundled terms-of-use page, opened from the about page and from
 * registration.
 */
public class ConditionActivity extends BaseActivity {

	private ImageButton backBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_us);
		backBtn = (ImageButton) findViewById(R.id.about_us_back_button);
		TextView title = (TextView) findViewById(R.id.about_us_textview);
		title.setText(getString(R.string.condition_title));
		WebView webView = (WebView) findViewById(R.id.web_view);
		// The page is read from the APK assets under webview/, not fetched over the network.
		webView.loadUrl("file:///android_asset/webview/condition.html");

		backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * Lifecycle overrides that only call through to BaseActivity.
	 */
	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
