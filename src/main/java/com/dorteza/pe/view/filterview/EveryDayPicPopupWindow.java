/*
 * Shows a daily reward notice whose title and message depend on the reward id in MeBoues. A tap on
 * the notice opens MeEveryDayActivity, and the notice closes itself after about six seconds. A
 * Timer thread counts its runs and, on the second run, posts a message to popupHandler, which
 * dismisses the window on the handler's thread.
 */
package com.dorteza.pe.view.filterview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorteza.pe.R;
import com.dorteza.pe.activity.MeEveryDayActivity;
import com.dorteza.pe.api.model.entity.MeBoues;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 每日奖励pop
 */
public class EveryDayPicPopupWindow extends PopupWindow {

	private View mMenuView;
	private Context ct;
	private TextView tvTilte;
	private TextView tvMsg;
	private RelativeLayout pop_layout;
	/**
	 * Counts timer runs; 0 marks the immediate first run, which is skipped.
	 */
	int i = 0;

	public EveryDayPicPopupWindow(Context context, View menuView, MeBoues meBoues) {
		super(context);
		this.ct = context;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.picpopup_bottom_everyday_view,
				null);
		tvTilte = (TextView) mMenuView.findViewById(R.id.list_dialog_title);
		tvMsg = (TextView) mMenuView.findViewById(R.id.list_dialog_msg);
		pop_layout = (RelativeLayout) mMenuView.findViewById(R.id.pop_layout);

		// With a null MeBoues, a null id or an id outside 1 to 4, the title and message keep the
		// layout's own text.
		if (meBoues != null && meBoues.getId() != null) {

			// The money value becomes text so its leading characters can be coloured red before it
			// is appended between the message string and the unit.
			SpannableStringBuilder style = new SpannableStringBuilder(meBoues.getMoney()+"");
			switch (meBoues.getId()) {
			case 1:

				tvTilte.setText(context.getString(R.string.every_day_title_sigin));
				// Here up to the first two characters of the money text are coloured. For example,
				// money 5 gives "5", length 1, and only that character is coloured. The other
				// cases colour only the first character.
				style.setSpan(new ForegroundColorSpan(Color.RED), 0, Math.min(2, style.length()),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); 
				tvMsg.setText(context.getString(R.string.every_day_msg_sigin));
				tvMsg.append(style);
				tvMsg.append(meBoues.getUnit());
				break;
			case 2:
				tvTilte.setText(context.getString(R.string.every_day_title_add));
				style.setSpan(new ForegroundColorSpan(Color.RED), 0, 1,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); 

				tvMsg.setText(context.getString(R.string.every_day_msg_add));
				tvMsg.append(style);
				tvMsg.append(meBoues.getUnit());
				break;
			case 3:
				tvTilte.setText(context.getString(R.string.every_day_title_work_phone));
				style.setSpan(new ForegroundColorSpan(Color.RED), 0, 1,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); 


				tvMsg.setText(context.getString(R.string.every_day_msg_work_phone));
				tvMsg.append(style);
				tvMsg.append(meBoues.getUnit());
				break;
			case 4:
				tvTilte.setText(context.getString(R.string.every_day_title_work));
				style.setSpan(new ForegroundColorSpan(Color.RED), 0, 1,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); 

				tvMsg.setText(context.getString(R.string.every_day_msg_work));
				tvMsg.append(style);
				tvMsg.append(meBoues.getUnit());
				break;
			default:
				break;
			}
		}

		// 设置弹出窗体的View
		this.setContentView(mMenuView);
		// 设置弹出窗体的宽
		this.setWidth(LayoutParams.MATCH_PARENT);
		// 设置弹出窗体的高
		this.setHeight(LayoutParams.WRAP_CONTENT);
		// 设置弹出窗体不可获取焦点
		this.setFocusable(false);
		// Not focusable and not outside-touchable, so touches outside the pop-up do not dismiss
		// it.
		this.setOutsideTouchable(false);
		this.setBackgroundDrawable(new BitmapDrawable());
		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);
		this.update();
		// A tap on the content opens the daily reward screen and then closes the pop-up.
		pop_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(ct, MeEveryDayActivity.class);
				ct.startActivity(intent);
				dismiss();

			}

		});
		// 首次执行跳过，6秒后自动关闭弹窗
		 Timer timer = new Timer();
		 // Runs at once and then every 6000 ms. The first run only advances i, so the second run,
		 // 6 s later, sends message 0 and stops the timer, and no further runs follow.
		 timer.schedule(new TimerTask() {

		 public void run() {
		 if(i ==0){
		 }else{
		 // Dismissal goes through popupHandler because the TimerTask runs on the Timer's own
		 // thread.
		 Message msg = new Message();
		 msg.what = 0;
		 popupHandler.sendMessage(msg); 
		 cancel();
		 timer.purge();
		 timer.cancel();
		 }
		 i++;
		 }

		 }, 0, 6000);
	}
	/**
	 * Created by a field initializer, which runs before the constructor body, so it exists before
	 * the timer is scheduled and is bound to the looper of the thread that builds the pop-up.
	 */
	private Handler popupHandler = new Handler() { 
		@Override
		public void handleMessage(Message msg) { 
			switch(msg.what){
			case 0:  
				// The isShowing check lets the timeout pass harmlessly if a tap already dismissed
				// the window.
				if(isShowing()){
					dismiss();
				}


				break;
			}
		};
	};
}
