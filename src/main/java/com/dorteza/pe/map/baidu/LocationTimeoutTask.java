/*
 * Fires on the Timer thread and sends an empty what=0 message to the activity's handler, which
 * carries out the timeout on its own thread.
 */
package com.dorteza.pe.map.baidu;

import android.os.Message;

import java.util.TimerTask;

class LocationTimeoutTask extends TimerTask
{

	final LocationActivity activity;

	LocationTimeoutTask(LocationActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public void run()
	{
		Message message = new Message();
		message.what = 0;
		activity.mHandler.sendMessage(message);
	}
}
