package com.dorteza.pe.activity;

import android.os.Bundle;
import android.view.View;

import com.baidu.navisdk.ui.routeguide.BNavigator;

/**
 * 导航界面: hosts the Baidu navigator's guidance view for the route DetailMapActivity passed as
 * extras, and closes when guidance ends.
 */
public class BNavigatorActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View navigatorView = BNavigator.getInstance().init(this, getIntent().getExtras());
		setContentView(navigatorView);
		BNavigator.getInstance().setListener(new BNavigator.OnNavigationListener() {

			@Override
			public void onNaviGuideEnd() {
				finish();
			}
		});
		BNavigator.getInstance().startNav();
	}

	@Override
	public void onBackPressed() {
		BNavigator.getInstance().onBackPressed();
	}

	@Override
	protected void onDestroy() {
		BNavigator.getInstance().destroy();
		super.onDestroy();
	}
}
