package com.dorteza.pe.activity;

import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.dorteza.pe.MyApplication;
import com.dorteza.pe.R;
import com.dorteza.pe.event.MsgsEvent;

import de.greenrobot.event.EventBus;

/**
 * The main screen after login: a tab host over the top-level screens, the social home first, with
 * the number of unread messages over the message tab.
 */
public class MainTabActivity extends TabActivity {

	private TabHost tabHost;
	private TextView newCount;

	/**
	 * Opens the main screen, over any screens above it.
	 */
	public static void startActivity(Context context) {
		Intent intent = new Intent(context, MainTabActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_tab);
		MyApplication.getInstance().addActivity(this);
		newCount = (TextView) findViewById(R.id.main_tab_new_tv);
		EventBus.getDefault().register(this);
		tabHost = getTabHost();
		addTab("home", R.string.main_tab_home, R.drawable.tabbar_home, SocialActivity.class);
		addTab("message", R.string.main_tab_message, R.drawable.tabbar_message_center, SocialMessageActivity.class);
		addTab("discover", R.string.main_tab_discover, R.drawable.tabbar_discover, GroupActivity.class);
		addTab("more", R.string.main_tab_more, R.drawable.tabbar_more, MeActivity.class);
	}

	/** Shows the number of unread messages on the message tab. */
	public void onEventMainThread(MsgsEvent event) {
		newCount.setText(String.valueOf(event.count));
		newCount.setVisibility(event.count > 0 ? View.VISIBLE : View.GONE);
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	private void addTab(String tag, int label, int icon, Class<?> screen) {
		TextView indicator = new TextView(this, null, 0, R.style.main_tab_bottom);
		indicator.setText(label);
		indicator.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);
		tabHost.addTab(tabHost.newTabSpec(tag).setIndicator(indicator).setContent(new Intent(this, screen)));
	}
}
