/*
 * Shows a list of help topics as tappable text rows plus a back button, and opens HelpWebActivity
 * for the chosen topic. onCreate inflates the layout, then findViewsById caches the rows and the
 * button, then initListener registers this activity as the click listener for each of them. That
 * order matters because initListener uses the fields that findViewsById fills. onClick maps each
 * row's view id to one HelpWeb code, sent as the "help" extra. It also sends the row's own visible
 * text as the "helpName" extra, so the next screen's title matches what was tapped.
 */
package com.dorteza.pe.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dorteza.pe.R;
import com.dorteza.pe.activity.HelpWebActivity.HelpWeb;

/**
 * 使用帮助界面
 */
public class HelpMatterActivity extends BaseActivity implements View.OnClickListener
{
	private static final String TAG	= "HelpMatterActivity";
	/*文本框等整个标准布局控件*/
	private TextView			mNewVersion, mNearCus, mSearchCus, mSearchProduct,
			mAddCus, mAddFollow, mWaitCalendar, mWorkManage, mOpptyCus, mMore;
	/*标题栏返回按钮*/
	private ImageButton			backBtn;

	public static final int		NONE			= 0;
	private String				url;
	private Context				ctx;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help_matter);
		ctx = this;
		// Must run before initListener, which calls setOnClickListener on these fields and would
		// throw NullPointerException on any that are still null.
		findViewsById();
		initListener();
	}

	private void findViewsById()
	{
		mNewVersion = (TextView) findViewById(R.id.activity_help_more_tv_newversion);
		mNearCus = (TextView) findViewById(R.id.activity_help_more_tv_nearcustomer);
		mSearchCus = (TextView) findViewById(R.id.activity_help_more_tv_searchcustomer);
		mSearchProduct = (TextView) findViewById(R.id.activity_help_more_tv_searchproduct);
		mAddCus = (TextView) findViewById(R.id.activity_help_more_tv_addcustomer);
		mAddFollow = (TextView) findViewById(R.id.activity_help_more_tv_addfollow);
		mWaitCalendar = (TextView) findViewById(R.id.activity_help_more_tv_waitcalendar);
		mWorkManage = (TextView) findViewById(R.id.activity_help_more_tv_workmanage);
		mOpptyCus = (TextView) findViewById(R.id.activity_help_more_tv_opptycus);
		mMore = (TextView) findViewById(R.id.activity_help_more_tv_more);
		backBtn = (ImageButton) findViewById(R.id.more_content_back_button);

	}

	/**
	 * All eleven views share this activity as their listener, so a new row must be added both here
	 * and as a case in onClick, or taps on it do nothing.
	 */
	private void initListener()
	{
		mNewVersion.setOnClickListener(this);
		mNearCus.setOnClickListener(this);
		mSearchCus.setOnClickListener(this);
		mSearchProduct.setOnClickListener(this);
		mAddCus.setOnClickListener(this);
		mAddFollow.setOnClickListener(this);
		mWaitCalendar.setOnClickListener(this);
		mWorkManage.setOnClickListener(this);
		mOpptyCus.setOnClickListener(this);
		mMore.setOnClickListener(this);
		backBtn.setOnClickListener(this);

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

	@Override
	public void onClick(View v)
	{

		// Dispatches by view id; ids not listed fall to default and are ignored.
		switch (v.getId())
		{

		case R.id.more_content_back_button:
			// Closes this screen and returns to whichever activity started it.
			finish();

			break;
		case R.id.activity_help_more_tv_newversion:
			// The row is looked up again by id rather than read from mNewVersion; it is the same
			// view, so its current text becomes the title. Every case below repeats this pattern
			// with its own id and code.
			TextView helpNameTextView = (TextView) findViewById(R.id.activity_help_more_tv_newversion);
			Intent intent = new Intent(this, HelpWebActivity.class);
			// HelpWebActivity.loadWebView switches on this code to pick the asset page; for
			// example HELP_NEW_VERSION (4) loads help_newversion.html.
			intent.putExtra("help", HelpWeb.HELP_NEW_VERSION);
			intent.putExtra("helpName", helpNameTextView.getText().toString());
			startActivity(intent);

			break;
		case R.id.activity_help_more_tv_nearcustomer:
			TextView helpNameTextView1 = (TextView) findViewById(R.id.activity_help_more_tv_nearcustomer);
			Intent intent1 = new Intent(this, HelpWebActivity.class);
			intent1.putExtra("help", HelpWeb.HELP_NEAR_CUS);
			intent1.putExtra("helpName", helpNameTextView1.getText().toString());
			startActivity(intent1);
			break;
		case R.id.activity_help_more_tv_searchcustomer:
			TextView helpNameTextView2 = (TextView) findViewById(R.id.activity_help_more_tv_searchcustomer);
			Intent intent2 = new Intent(this, HelpWebActivity.class);
			intent2.putExtra("help", HelpWeb.HELP_SEARCH_CUS);
			intent2.putExtra("helpName", helpNameTextView2.getText().toString());
			startActivity(intent2);
			break;
		case R.id.activity_help_more_tv_searchproduct:
			TextView helpNameTextView3 = (TextView) findViewById(R.id.activity_help_more_tv_searchproduct);
			Intent intent3 = new Intent(this, HelpWebActivity.class);
			intent3.putExtra("help", HelpWeb.HELP_SEARCH_PRODUCT);
			intent3.putExtra("helpName", helpNameTextView3.getText().toString());
			startActivity(intent3);
			break;
		case R.id.activity_help_more_tv_addcustomer:
			TextView helpNameTextView4 = (TextView) findViewById(R.id.activity_help_more_tv_addcustomer);
			Intent intent4 = new Intent(this, HelpWebActivity.class);
			intent4.putExtra("help", HelpWeb.HELP_ADD_CUS);
			intent4.putExtra("helpName", helpNameTextView4.getText().toString());
			startActivity(intent4);
			break;
		case R.id.activity_help_more_tv_addfollow:
			TextView helpNameTextView5 = (TextView) findViewById(R.id.activity_help_more_tv_addfollow);
			Intent intent5 = new Intent(this, HelpWebActivity.class);
			intent5.putExtra("help", HelpWeb.HELP_ADD_FOLLOW);
			intent5.putExtra("helpName", helpNameTextView5.getText().toString());
			startActivity(intent5);
			break;
		case R.id.activity_help_more_tv_waitcalendar:
			TextView helpNameTextView6 = (TextView) findViewById(R.id.activity_help_more_tv_waitcalendar);
			Intent intent6 = new Intent(this, HelpWebActivity.class);
			intent6.putExtra("help", HelpWeb.HELP_WAITCALENDAR);
			intent6.putExtra("helpName", helpNameTextView6.getText().toString());
			startActivity(intent6);
			break;
		case R.id.activity_help_more_tv_workmanage:
			TextView helpNameTextView7 = (TextView) findViewById(R.id.activity_help_more_tv_workmanage);
			Intent intent7 = new Intent(this, HelpWebActivity.class);
			intent7.putExtra("help", HelpWeb.HELP_WORK_MANAGE);
			intent7.putExtra("helpName", helpNameTextView7.getText().toString());
			startActivity(intent7);
			break;
		case R.id.activity_help_more_tv_opptycus:
			TextView helpNameTextView8 = (TextView) findViewById(R.id.activity_help_more_tv_opptycus);
			Intent intent8 = new Intent(this, HelpWebActivity.class);
			intent8.putExtra("help", HelpWeb.HELP_OPPTY_CUS);
			intent8.putExtra("helpName", helpNameTextView8.getText().toString());
			startActivity(intent8);
			break;
		// HELP_MORE (2) selects help_more.html in HelpWebActivity; the title is this row's text,
		// like the others.
		case R.id.activity_help_more_tv_more:
			TextView helpNameTextView9 = (TextView) findViewById(R.id.activity_help_more_tv_more);
			Intent intent9 = new Intent(this, HelpWebActivity.class);
			intent9.putExtra("help", HelpWeb.HELP_MORE);
			intent9.putExtra("helpName", helpNameTextView9.getText().toString());
			startActivity(intent9);
			break;

		default:
			break;
		}
	}

}
