/*
 * Runs on the Timer's own thread when the timeout ends. It posts a what=0 message carrying the
 * request type to the activity's handler, so onSetNull runs on the handler's thread.
 */
package com.dorteza.pe.map.baidu;

import android.os.Message;

import java.util.TimerTask;

class BaiduMapBaseTimeoutTask extends TimerTask
{

	final BaiduMapBaseActivity activity;
	private final int type;

	BaiduMapBaseTimeoutTask(BaiduMapBaseActivity activity, int type)
	{
		super();
		this.activity = activity;
		this.type = type;
	}

	@Override
	public void run()
	{
		Message message = new Message();
		message.what = 0;
		message.arg1 = type;
		activity.mHandler.sendMessage(message);
	}
}
