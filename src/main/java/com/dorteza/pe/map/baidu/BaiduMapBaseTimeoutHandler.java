/*
 * Turns a what=0 timeout message into onSetNull with the request type from arg1, then
 * removeListener. It runs on the looper of the thread that built it, which is the activity's
 * creating thread.
 */
package com.dorteza.pe.map.baidu;

import android.os.Handler;
import android.os.Message;

class BaiduMapBaseTimeoutHandler extends Handler
{

	final BaiduMapBaseActivity activity;

	BaiduMapBaseTimeoutHandler(BaiduMapBaseActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message message)
	{
		super.handleMessage(message);
		switch (message.what)
		{
		case 0:
		// A null listener means removeListener already dropped the request, so a late timeout is
		// ignored.
		if(activity.locationManager.getLocationManagerListener() == null)
			break;
		activity.onSetNull(message.arg1);
		activity.removeListener();
		break;
		default:
		break;
		}
	}
}
