/*
 * Shows one of three bundled rules pages in a WebView, chosen by the "befrom" extra, and lets page
 * scripts read the app version.
 */
package com.dorteza.pe.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dorteza.pe.MyApplication;
import com.dorteza.pe.R;

public class RulesActivity extends BaseActivity {
	
	/**
	 * Page selector from the intent, 0 when absent; 0, 1 and 2 each pick a title and an asset
	 * page.
	 */
	private int befrom;
	private ImageButton backBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_us);
		befrom = this.getIntent().getIntExtra("befrom", 0);
		backBtn = (ImageButton) findViewById(R.id.about_us_back_button);
		TextView title = (TextView) findViewById(R.id.about_us_textview);
		WebView webView = (WebView) this.findViewById(R.id.web_view);
		webView.getSettings().setJavaScriptEnabled(true);  
		// Page scripts reach JavaScriptInterface under the name "dorteza". JavaScript must be
		// enabled first for this to be usable.
		webView.addJavascriptInterface(new JavaScriptInterface(), "dorteza");  
		// Any other value leaves the WebView unloaded and the title as the layout sets it.
		if(befrom == 0){
			title.setText(getString(R.string.more_menu_rules));
			webView.loadUrl("file:///android_asset/webview/rules.html");
		}else if(befrom == 1){
			title.setText(getString(R.string.more_menu_referral_rules));
			webView.loadUrl("file:///android_asset/webview/recommenRlues.html");
		}else if(befrom==2){
			title.setText(getString(R.string.rules_tilte));
			webView.loadUrl("file:///android_asset/webview/rule.html");
		}
		
		backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				RulesActivity.this.finish();
			}
		});

	}
	
	@SuppressWarnings("unused")
	public class JavaScriptInterface {
		@android.webkit.JavascriptInterface
		public String showVer()
		{
			return MyApplication.getInstance().ver;
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
}
