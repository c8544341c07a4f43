/*
 * Sends the user back to the login screen: an intent for the login action is started from the
 * application context and the application is restarted, either directly through exitLogin or when
 * any message reaches the static handler.
 */
package com.dorteza.pe.chat.api.model;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.dorteza.pe.MyApplication;

public class CommUtil {
    private static final String LOGIN_ACTION = "com.dorteza.pe.login_action";

    public static void exitLogin()
    {
        Intent intent = new Intent(LOGIN_ACTION);
        // Android requires this flag when an activity is started from a context that is not an
        // activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		MyApplication.getInstance();
		MyApplication.getCtx().startActivity(intent);
		MyApplication.getInstance().restart();
    }
	public static Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// 当有消息发送出来的时候就执行Handler的这个方法
			super.handleMessage(msg);
			Intent intent = new Intent(LOGIN_ACTION);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			MyApplication.getInstance();
			MyApplication.getCtx().startActivity(intent);
			MyApplication.getInstance().restart();
		}
	};
}
