/*
 * Displays one bundled HTML help page in a WebView, with the title and the page chosen by the
 * extras HelpMatterActivity sends. onCreate reads the "help" code and the "helpName" title from
 * the intent, sets the title, then calls loadWebView, which maps the code to a file under the
 * app's assets. HelpWeb holds the codes both screens share, and JavaScriptInterface lets the
 * loaded pages read the app version.
 */
package com.dorteza.pe.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dorteza.pe.MyApplication;
import com.dorteza.pe.R;

/**
 * 使用帮助内容界面
 */
public class HelpWebActivity extends BaseActivity
{
	/*标题栏返回按钮*/
	private ImageButton	backBtn;
	/*标题栏文本*/
	private TextView	helpTextview;
	/*显示网页的view*/
	private WebView		webView;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help_web);
		helpTextview = (TextView) findViewById(R.id.help_nearcus_textview);

		backBtn = (ImageButton) findViewById(R.id.about_us_back_button);
		// JavaScript is enabled and a JavaScriptInterface is exposed under the name "dorteza", so
		// page script can call showVer() on that object.
		webView = (WebView) findViewById(R.id.web_view);
		/*webview设置支持JavaScript*/
		webView.getSettings().setJavaScriptEnabled(true);
		/*给webview一个JavaScript接口*/
		webView.addJavascriptInterface(new JavaScriptInterface(), "dorteza");

		/*获取要显示的帮助页状态码*/
		int help = getIntent().getIntExtra("help", 0);
		// A missing "helpName" gives null here. A missing "help" code defaults to 0, which matches
		// no HelpWeb code, so loadWebView loads nothing and the WebView stays blank.
		String titleString = getIntent().getStringExtra("helpName");
		/*设置标题栏文字*/
		helpTextview.setText(titleString);
		/*根据传来的状态码目标网页*/
		loadWebView(help);

		backBtn.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				finish();
			}
		});
	}

	/**
	 * 本地网页存放位置禁止修改,否则本地网页无法读取
	 * 
	 * @param status
	 */
	public void loadWebView(int status)
	{

		// Each code maps to one asset file; HELP_WORK_MANAGE loads help_followList.html, a file
		// name that differs from the code's name. Unknown codes fall to default and leave the
		// WebView unchanged.
		switch (status)
		{
		case HelpWeb.HELP_ADD_CUS:
			webView.loadUrl("file:///android_asset/webview/help_addCus.html");
			break;

		case HelpWeb.HELP_ADD_FOLLOW:
			webView.loadUrl("file:///android_asset/webview/help_addFollow.html");
			break;
		case HelpWeb.HELP_MORE:
			webView.loadUrl("file:///android_asset/webview/help_more.html");
			break;
		case HelpWeb.HELP_NEAR_CUS:
			webView.loadUrl("file:///android_asset/webview/help_nearCus.html");
			break;
		case HelpWeb.HELP_NEW_VERSION:
			webView.loadUrl("file:///android_asset/webview/help_newversion.html");
			break;
		case HelpWeb.HELP_OPPTY_CUS:
			webView.loadUrl("file:///android_asset/webview/help_opptyCus.html");
			break;
		case HelpWeb.HELP_SEARCH_CUS:
			webView.loadUrl("file:///android_asset/webview/help_searchCus.html");
			break;
		case HelpWeb.HELP_SEARCH_PRODUCT:
			webView.loadUrl("file:///android_asset/webview/help_searchProduct.html");
			break;
		case HelpWeb.HELP_WAITCALENDAR:
			webView.loadUrl("file:///android_asset/webview/help_waitCalendar.html");
			break;
		case HelpWeb.HELP_WORK_MANAGE:
			webView.loadUrl("file:///android_asset/webview/help_followList.html");
			break;
		default:
			break;
		}

	}

	@Override
	protected void onPause()
	{
		super.onPause();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
	}

	/**
	 * 在webview中访问本地的状态码
	 */
	public static class HelpWeb
	{
		/**
		 * Values 1 through 9 are written in hex and HELP_ADD_CUS in decimal as 10, so all ten
		 * codes are distinct and none is 0, the default used when the extra is absent. The fields
		 * are package-private, so only classes in this package can use them.
		 */
		static final int	HELP_NEW_VERSION	= 0X04;
		static final int	HELP_NEAR_CUS		= 0X03;
		static final int	HELP_MORE			= 0X02;
		static final int	HELP_ADD_FOLLOW		= 0X01;
		static final int	HELP_SEARCH_CUS		= 0x06;

		static final int	HELP_OPPTY_CUS		= 0X05;
		static final int	HELP_SEARCH_PRODUCT	= 0X07;
		static final int	HELP_WAITCALENDAR	= 0X08;

		static final int	HELP_WORK_MANAGE	= 0X09;

		static final int	HELP_ADD_CUS		= 10;

	}

	/**
	 * webview 的方法接口
	 * 
	 */
	public class JavaScriptInterface
	{

		/**
		 * Returns the version string held by MyApplication to page script through the "dorteza"
		 * object.
		 */
		public String showVer()
		{
			return MyApplication.getInstance().ver;
		}

	}
}
