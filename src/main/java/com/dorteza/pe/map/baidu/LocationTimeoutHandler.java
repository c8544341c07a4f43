/*
 * On a what=0 message it reports (null, null) to the current listener, if one is set, then drops
 * the request through removeListener. Other messages are ignored.
 */
package com.dorteza.pe.map.baidu;

import android.os.Handler;
import android.os.Message;

class LocationTimeoutHandler extends Handler
{

	final LocationActivity activity;

	LocationTimeoutHandler(LocationActivity activity)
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
		// A null listener means the request was already dropped, so nothing is reported.
		if(activity.locationManager.getLocationManagerListener() != null)
			activity.locationManager.getLocationManagerListener().onLocationAddress(null, null);
		activity.removeListener();
		break;
		default:
		break;
		}
	}
}
