/*
 * Shows a dialog with two cyclic year wheels, each running from thirty years back to the current
 * year, and hands both chosen years to a callback on confirm. onCreate inflates the layout, wires
 * the buttons and builds one DateNumericAdapter per wheel. Confirming calls getLeftCurrentItem,
 * passes the resulting DateYearItem to the listener and dismisses the dialog, while cancel only
 * dismisses. Touching outside the dialog also cancels it.
 */
package com.dorteza.pe.view.wheelview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.dorteza.pe.R;
import com.dorteza.pe.api.model.entity.DateItem;
import com.dorteza.pe.api.model.entity.DateYearItem;
import com.dorteza.pe.view.wheelview.adapters.NumericWheelAdapter;

import java.util.Calendar;
import java.util.List;

public class WheelYearDateDialog extends Dialog {

	private static final String TAG = WheelYearDateDialog.class.getSimpleName();

	private View wheelviewLayout;
	private DateNumericAdapter myAdapter;
	private DateNumericAdapter mytAdapter;
	/**
	 * Must be set through setOkBtnLintener before confirm is pressed, because onClick calls it
	 * without a null check.
	 */
	public OnOkBtnLintener mOkBtnLintener;
	private WheelView year;// 可进行滑动的控件
	private WheelView year_two;
	private TextView timeTitleTextView;
	private DateYearItem item;
	private static List<DateItem> items;
	

	public WheelYearDateDialog(Context context) {
		super(context, R.style.DateDialog);
		this.setCanceledOnTouchOutside(true);
	}

	/**
	 * 创建两个年份选择控件及确定、取消按钮
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wheel_year_time);
		wheelviewLayout = findViewById(R.id.wheelview_plantime_layout);
		timeTitleTextView = (TextView) findViewById(R.id.wheel_plantime_title_text);
		Button okBtn = (Button) findViewById(R.id.confirm);
		Button cancelBtn = (Button) findViewById(R.id.cancel);
		okBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mOkBtnLintener.onBack(getLeftCurrentItem());
				dismiss();
			}
		});
		cancelBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		Calendar calendar = Calendar.getInstance();
		year_two = (WheelView) findViewById(R.id.follow_plantime_year_two);
		year = (WheelView) findViewById(R.id.follow_plantime_year);
		OnWheelChangedListener listener = new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// Both wheels share this listener, so turning either one runs updateDays.
				updateDays(year, year_two);
			}
		};

		int curYear = calendar.get(Calendar.YEAR);
		// Values run from curYear - 30 up to curYear, and the last argument is kept only as
		// currentValue.
		myAdapter = new DateNumericAdapter(getContext(), curYear - 30, curYear, 30);
		year.setViewAdapter(myAdapter);
		// The index is the offset of last year from the lowest year, which is always 29. With a
		// minimum of curYear - 30, the wheel opens on curYear - 1.
		year.setCurrentItem((curYear - 1) - (curYear - 30));
		year.setCyclic(true);
		year.addChangingListener(listener);
		// year_two
		int curYearTwo = calendar.get(Calendar.YEAR);
		mytAdapter = new DateNumericAdapter(getContext(), curYearTwo - 30, curYearTwo, 30);
		year_two.setViewAdapter(mytAdapter);
		year_two.setCurrentItem((curYearTwo - 1) - (curYearTwo - 30));
		year_two.setCyclic(true);
		year_two.addChangingListener(listener);
	}

	/**
	 * 根据两个控件的当前位置调整日历年份
	 * 
	 * @param year
	 * @param year_two
	 */
	void updateDays(WheelView year, WheelView year_two) {
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR) + year.getCurrentItem());
		calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR) + year_two.getCurrentItem());
	}

	/**
	 * 获取选择的items
	 */
	public DateYearItem getLeftCurrentItem() {

		// Each call creates a new DateYearItem and keeps it in item. The text comes from each
		// adapter at its wheel's current index, so onCreate must have run first.
		item = new DateYearItem();
		String yearStr = myAdapter.getItemText(year.getCurrentItem()).toString();
		String yetTwoStr = mytAdapter.getItemText(year_two.getCurrentItem()).toString();
		item.setYeryString(yearStr);
		item.setYearyTwoString(yetTwoStr);
		return item;
	}

	/**
	 * 时间选择器的数据适配器
	 * 
	 */
	private class DateNumericAdapter extends NumericWheelAdapter {

		/**
		 * Holds the last index requested through getItem and is updated each time an item view is
		 * built.
		 */
		int currentItem;
		int currentValue;

		public DateNumericAdapter(Context context, int minValue, int maxValue,
				int current) {
			super(context, minValue, maxValue);
			this.currentValue = current;
			setTextSize(16);
		}

		protected void configureTextView(TextView view) {
			super.configureTextView(view);
			view.setTypeface(Typeface.SANS_SERIF);
		}

		public CharSequence getItemText(int index) {
			return super.getItemText(index);
		}

		public View getItem(int index, View cachedView, ViewGroup parent) {
			this.currentItem = index;
			return super.getItem(index, cachedView, parent);
		}
	}

	/***
	 * 确定按钮回调
	 * 
	 */
	public interface OnOkBtnLintener {
		void onBack(DateYearItem item);
	}

	public void setOkBtnLintener(OnOkBtnLintener log) {
		mOkBtnLintener = log;
	}

	/**
	 * 设置Title Text
	 * 
	 * @param txt
	 */
	public void setTitleTextView(String txt) {
		// A null text leaves the title as it is. The text view exists only after onCreate, so call
		// this once the dialog has been created.
		if (txt != null) {
			this.timeTitleTextView.setText(txt);
		}
	}

}
