/*
 * Styled dialog listing seven day slots, each with a bonus value and a background that marks its
 * state, plus a login button. setValue fills the slots from a list of LoginMoney entries after the
 * dialog is shown, because the views are found in onCreate. A back key press opens a confirming
 * MyDialog whose OK button dismisses it and calls MyApplication's close. show() hides the login
 * button until a listener is set with setOkBtnOnClickListener.
 */
package com.dorteza.pe.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dorteza.pe.MyApplication;
import com.dorteza.pe.R;
import com.dorteza.pe.api.model.entity.LoginMoney;

import java.util.List;

public class MyMoneyDialog extends Dialog {
	private Button dialogOkButton;
	private Context mContext;
	/**
	 * One value view per day slot, in order. Entry i of the list passed to setValue goes to the
	 * i-th of these views.
	 */
	private TextView tvMoneyOne,tvMoneyTwo,tvMoneyThree,tvMoneyFour,tvMoneyFive,tvMoneySix,
	tvMoneySeven;
	/**
	 * A new confirmation dialog is created on each back press and kept here so its click handlers
	 * can dismiss it.
	 */
	private MyDialog exitLoginDialog;
	
	public MyMoneyDialog(Context context) {
		super(context, R.style.MyDialog);
		this.setCanceledOnTouchOutside(true);
		mContext = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_money_dialog);
		dialogOkButton = (Button) findViewById(R.id.money_login_btn);
		tvMoneyOne=(TextView)findViewById(R.id.money_day_one_value);
		tvMoneyTwo=(TextView)findViewById(R.id.money_day_two_value);
		tvMoneyThree=(TextView)findViewById(R.id.money_day_three_value);
		tvMoneyFour=(TextView)findViewById(R.id.money_day_four_value);
		tvMoneyFive=(TextView)findViewById(R.id.money_day_five_value);
		tvMoneySix=(TextView)findViewById(R.id.money_day_six_value);
		tvMoneySeven=(TextView)findViewById(R.id.money_day_seven_value);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exitLoginDialog = new MyDialog(mContext);
			// show() comes before the setters because MyDialog builds its views in onCreate during
			// the first show. It also hides both buttons, and the two listener calls below make
			// them visible again.
			exitLoginDialog.show();
			// Tapping outside does not cancel the confirmation.
			exitLoginDialog.setCanceledOnTouchOutside(false);
			exitLoginDialog.setTitle(mContext.getString(R.string.exit_title));
			exitLoginDialog.setMessage(mContext.getString(R.string.exit_msg));
			exitLoginDialog.setOkBtnText(mContext.getString(R.string.check_ok));
			exitLoginDialog.setCancelBtnText(mContext.getString(R.string.check_cancel));
			exitLoginDialog.setCancelBtnOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					exitLoginDialog.dismiss();
				}
			});
			exitLoginDialog.setOkBtnOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					exitLoginDialog.dismiss();
					MyApplication.getInstance().close();
				}
			});
		}
		// Runs for every key, back included, so the default key handling still follows after the
		// confirmation opens.
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Walks the list by index and fills the matching slot. Entries past the seventh are ignored,
	 * slots with no entry keep their current look, and an empty list changes nothing. Must be
	 * called after show.
	 */
	public void setValue(List<LoginMoney> list){
		for (int i = 0; i < list.size(); i++) {
			switch (i) {
			case 0:
				// Appending to a StringBuilder turns the bonus into its string form; for example,
				// a bonus of 5 shows as "5".
				tvMoneyOne.setText(new StringBuilder().append(list.get(i).getBonus()).toString());
				if (list.get(i).isIsbonus()) {
					findViewById(R.id.money_day_one_layout).setBackgroundResource(R.drawable.money_ready);
				}
				// This is checked after isIsbonus, so if both flags are true the money_yes
				// background wins. The icon and value are hidden as INVISIBLE, so they still keep
				// their space.
				if (list.get(i).isNobonus()) {
					findViewById(R.id.money_day_one_layout).setBackgroundResource(R.drawable.money_yes);
					findViewById(R.id.money_day_one_i).setVisibility(View.INVISIBLE);
					findViewById(R.id.money_day_one_value).setVisibility(View.INVISIBLE);
				}
				break;
			// Same steps as day one. For example, a list of three whose second entry has isNobonus
			// set marks this slot money_yes and hides its value, while slots four to seven stay as
			// laid out.
			case 1:
				tvMoneyTwo.setText(new StringBuilder().append(list.get(i).getBonus()).toString());
				if (list.get(i).isIsbonus()) {
					findViewById(R.id.money_day_two_layout).setBackgroundResource(R.drawable.money_ready);
				}
				if (list.get(i).isNobonus()) {
					findViewById(R.id.money_day_two_layout).setBackgroundResource(R.drawable.money_yes);
					findViewById(R.id.money_day_two_i).setVisibility(View.INVISIBLE);
					findViewById(R.id.money_day_two_value).setVisibility(View.INVISIBLE);
				}
				break;
			case 2:
				tvMoneyThree.setText(new StringBuilder().append(list.get(i).getBonus()).toString());
				if (list.get(i).isIsbonus()) {
					findViewById(R.id.money_day_three_layout).setBackgroundResource(R.drawable.money_ready);
				}
				if (list.get(i).isNobonus()) {
					findViewById(R.id.money_day_three_layout).setBackgroundResource(R.drawable.money_yes);
					findViewById(R.id.money_day_three_i).setVisibility(View.INVISIBLE);
					findViewById(R.id.money_day_three_value).setVisibility(View.INVISIBLE);
				}
				break;
			case 3:
				tvMoneyFour.setText(new StringBuilder().append(list.get(i).getBonus()).toString());
				if (list.get(i).isIsbonus()) {
					findViewById(R.id.money_day_four_layout).setBackgroundResource(R.drawable.money_ready);
				}
				if (list.get(i).isNobonus()) {
					findViewById(R.id.money_day_four_layout).setBackgroundResource(R.drawable.money_yes);
					findViewById(R.id.money_day_four_i).setVisibility(View.INVISIBLE);
					findViewById(R.id.money_day_four_value).setVisibility(View.INVISIBLE);
				}
				break;
			case 4:
				tvMoneyFive.setText(new StringBuilder().append(list.get(i).getBonus()).toString());
				if (list.get(i).isIsbonus()) {
					findViewById(R.id.money_day_five_layout).setBackgroundResource(R.drawable.money_ready);
				}
				if (list.get(i).isNobonus()) {
					findViewById(R.id.money_day_five_layout).setBackgroundResource(R.drawable.money_yes);
					findViewById(R.id.money_day_five_i).setVisibility(View.INVISIBLE);
					findViewById(R.id.money_day_five_value).setVisibility(View.INVISIBLE);
				}
				break;
			case 5:
				tvMoneySix.setText(new StringBuilder().append(list.get(i).getBonus()).toString());
				if (list.get(i).isIsbonus()) {
					findViewById(R.id.money_day_six_layout).setBackgroundResource(R.drawable.money_ready);
				}
				if (list.get(i).isNobonus()) {
					findViewById(R.id.money_day_six_layout).setBackgroundResource(R.drawable.money_yes);
					findViewById(R.id.money_day_six_i).setVisibility(View.INVISIBLE);
					findViewById(R.id.money_day_six_value).setVisibility(View.INVISIBLE);
				}
				break;
			case 6:
				tvMoneySeven.setText(new StringBuilder().append(list.get(i).getBonus()).toString());
				if (list.get(i).isIsbonus()) {
					findViewById(R.id.money_day_seven_layout).setBackgroundResource(R.drawable.money_ready);
				}
				if (list.get(i).isNobonus()) {
					findViewById(R.id.money_day_seven_layout).setBackgroundResource(R.drawable.money_yes);
					findViewById(R.id.money_day_seven_i).setVisibility(View.INVISIBLE);
					findViewById(R.id.money_day_seven_value).setVisibility(View.INVISIBLE);
				}
				break;
				
			}
		}
	}
	/**
	 * 设置确定按钮的点击事件
	 */
	public void setOkBtnOnClickListener(
			android.view.View.OnClickListener lintener) {
		// Makes the button visible again after show() hid it.
		dialogOkButton.setVisibility(View.VISIBLE);
		dialogOkButton.setOnClickListener(lintener);
	}

	/**
	 * 设置确定按钮上面的内容
	 */
	public void setOkBtnText(String text) {
		dialogOkButton.setText(text);
	}


	/**
	 * 隐藏确定按钮
	 */
	@Override
	public void show() {
		super.show();
		// Runs after super.show() because the button is found only in onCreate during the first
		// show.
		dialogOkButton.setVisibility(View.GONE);
	}

}
