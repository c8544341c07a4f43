/*
 * Generated ButterKnife binder for MeasurementActivity. inject finds the title text view and casts
 * it into target.textView, and it gives the back button a debounced listener that calls onBlack.
 * reset clears textView. findRequiredView fails with the quoted field or method name when a view
 * is missing.
 */
package com.dorteza.pe.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorteza.pe.R;

/**
 * Auto-generated file. Do not modify.
 */
public class MeasurementActivity$$ViewInjector<T extends com.dorteza.pe.activity.MeasurementActivity> implements ButterKnife.Injector<T> {

	@Override
	public void inject(final ButterKnife.Finder finder, final T target, Object source) {

		View view =
			(View) finder.findRequiredView(source, R.id.title_text, "field 'textView'");
		target.textView =
			(TextView) finder.castView(view, R.id.title_text, "field 'textView'");

		((View) finder.findRequiredView(source, R.id.search_back_btn, "method 'onBlack'"))
			.setOnClickListener(new DebouncingOnClickListener() {
				@Override public void doClick(
					android.view.View p0
				) {
					target.onBlack();
				}
			});
	}

	@Override public void reset(T target) {
		target.textView = null;

	}
}
