/*
 * Turns an incoming broadcast into a launch of AlarmMsgActivity, passing the broadcast's pid
 * string extra along unchanged.
 */
package com.dorteza.pe.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.util.Log;

import com.dorteza.pe.activity.AlarmMsgActivity;

public class AlarmReceiver extends BroadcastReceiver{
	
	MediaPlayer alarmMusic;
	private Context ctx;
	@Override
	public void onReceive(Context context, Intent intent) 
	{
		Log.e("HQW", "onReceive========================"+intent.getStringExtra("pid"));
		Intent it = new Intent(context, AlarmMsgActivity.class);
		// A receiver's context is not an activity, so the activity has to be started in a new
		// task.
		it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		it.putExtra("pid", intent.getStringExtra("pid"));
		context.startActivity(it);
	}
}
