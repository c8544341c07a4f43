/*
 * A toast-like message box that lives inside the caller's layout rather than in a window. The
 * constructor inflates it once and hides it, and bingView adds it, centred, to a RelativeLayout.
 * show() keeps it visible until dismiss(). show(millis) schedules a Timer task that, on the
 * timer's background thread, posts ENDTIME to mHandler, and mHandler then hides the view on the
 * handler's thread. Each of show(), show(millis) and dismiss() cancels any pending hide first.
 */
package com.dorteza.pe.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorteza.pe.R;

import java.util.Timer;
import java.util.TimerTask;

public class MyToastView {
    private TextView textView;
    private LinearLayout showView;
    private Context mContext;
    /**
     * Message code that tells mHandler to hide the view.
     */
    final int ENDTIME = 10002;
    /**
     * Holds at most one pending hide; it is replaced on each timed show.
     */
    Timer timer_timeout;

    public MyToastView(final Context ctx) {
        mContext = ctx;
        showView = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.view_util_popwindow, null);
        textView = (TextView) showView.findViewById(R.id.popwindow_text);
        showView.setGravity(Gravity.CENTER);
        showView.setVisibility(View.GONE);
    }

    /**
     * Must be called once before showing; until then the view has no parent and nothing appears.
     */
    public void bingView(RelativeLayout rl) {
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);

        rl.addView(showView, lp);
    }

    public void dismiss() {
        if (null != timer_timeout)
            timer_timeout.cancel();
        showView.setVisibility(View.GONE);
    }

    public boolean isShown() {
        return showView.isShown();

    }

    public void setText(String msg) {
        textView.setText(msg);
    }

    public void setText(int resId) {
        textView.setText(resId);
    }

    public void show() {
        if (null != timer_timeout)
            timer_timeout.cancel();
        showView.setVisibility(View.VISIBLE);
    }

    public void show(final int millis) {
        showView.setVisibility(View.VISIBLE);
        if (timer_timeout == null) {
            timer_timeout = new Timer();
        }
        // Cancels an earlier pending hide, so show(3000) followed by show(1000) hides 1000 ms
        // after the second call. A new Timer is needed because a cancelled Timer accepts no more
        // tasks.
        timer_timeout.cancel();
        timer_timeout = new Timer();
        // The task runs on the timer thread, so it does not touch the view; it only sends a
        // message.
        timer_timeout.schedule(new TimerTask() {
            @Override
            public void run() {

                Message msg = new Message();
                msg.what = ENDTIME;
                mHandler.sendMessage(msg);

            }

        }, millis);
    }

    /**
     * The no-argument Handler binds to the looper of the thread that builds this object, so
     * visibility changes happen on that thread.
     */
    Handler mHandler = new Handler() {

        @Override

        public void handleMessage(Message msg) {

            super.handleMessage(msg);

            switch (msg.what) {

                case ENDTIME:

                    showView.setVisibility(View.GONE);
                    break;
            }
        }
    };
}
