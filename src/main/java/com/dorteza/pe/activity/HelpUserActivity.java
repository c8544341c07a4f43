package com.dorteza.pe.activity;

import android.view.View;

import com.dorteza.pe.R;

/**
 * 使用帮助: the guide pages shown again on demand, without login or register; the last page
 * offers a button that closes the help.
 */
public class HelpUserActivity extends ImagePaperFragment {

	@Override
	protected void initButtons() {
		loginButton.setVisibility(View.GONE);
		registerButton.setVisibility(View.GONE);
		viewPager.setBackgroundColor(getResources().getColor(R.color.image_paper_help_color));
		finishButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected void onPageShown(int position, int count) {
		finishButton.setVisibility(position == count - 1 ? View.VISIBLE : View.GONE);
	}
}
