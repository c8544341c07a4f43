package com.dorteza.pe.activity;

import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TabHost;
import android.widget.TextView;

import com.dorteza.pe.MyApplication;
import com.dorteza.pe.R;

/**
 * The main screen after login: a tab host over the top-level screens, the social home first.
 */
public class MainTabActivity extends TabActivity {

	private TabHost tabHost;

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
		tabHost = getTabHost();
		addTab("home", R.string.main_tab_home, R.drawable.tabbar_home, SocialActivity.class);
		addTab("discover", R.string.main_tab_discover, R.drawable.tabbar_discover, GroupActivity.class);
		addTab("more", R.string.main_tab_more, R.drawable.tabbar_more, MeActivity.class);
	}

	private void addTab(String tag, int label, int icon, Class<?> screen) {
		TextView indicator = new TextView(this, null, 0, R.style.main_tab_bottom);
		indicator.setText(label);
		indicator.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);
		tabHost.addTab(tabHost.newTabSpec(tag).setIndicator(indicator).setContent(new Intent(this, screen)));
	}
}
