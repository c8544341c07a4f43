/*
 * Shows one fixed image under a title bar, with a back button that just finishes the screen;
 * nothing is loaded or computed.
 */
package com.dorteza.pe.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorteza.pe.R;

/**
 * 二维码: shows the app's download QR code so a friend can scan it (recommend a friend).
 */
public class ErWeiActivity extends BaseActivity {

	private ImageButton backBtn;
	private TextView titleText;
	private ImageView codeImage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_my_img_layout);
		backBtn = (ImageButton) findViewById(R.id.search_back_btn);
		titleText = (TextView) findViewById(R.id.title_text);
		codeImage = (ImageView) findViewById(R.id.image_view);

		titleText.setText(R.string.more_menu_erwei);
		// The image comes from a drawable bundled with the app, not from the network.
		codeImage.setImageResource(R.drawable.me_money_more_erwei);
		backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * onPause and onResume only pass through to BaseActivity.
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
