/*
 * Wires an activity's top bar. It finds the title text and back button in the activity's current
 * layout, sets the title and attaches a back handler. The handler is either the one passed in or
 * one that finishes the activity.
 */
package com.dorteza.pe.activity.devin;

import android.app.Activity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dorteza.pe.R;

public class DevinTopBarView {
	private TextView txTitle;
	private ImageButton btnBack;

	/**
	 * The activity's content view must already contain both ids, since the views are looked up
	 * immediately.
	 */
	public DevinTopBarView(Activity activity, String title, View.OnClickListener listener) {
		txTitle = (TextView) activity.findViewById(R.id.devin_topbar_title);
		btnBack = (ImageButton) activity.findViewById(R.id.devin_topbar_back);
		btnBack.setOnClickListener(listener);
		txTitle.setText(title);
	}

	public DevinTopBarView(final Activity activity, String title) {
		txTitle = (TextView) activity.findViewById(R.id.devin_topbar_title);
		btnBack = (ImageButton) activity.findViewById(R.id.devin_topbar_back);
		txTitle.setText(title);
		btnBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Finishing the captured activity closes the screen the bar belongs to.
				activity.finish();

			}
		});
	}

}
