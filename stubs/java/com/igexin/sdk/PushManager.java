/*
 * Stand-in for the Getui push SDK. No push service is reached: once initialized it sends the app, as
 * the push service's broadcast (ACTION, to the app's own package), its client id (extras action 10002,
 * clientid: one id made for this run), then each payload handed to deliverPayload (action 10001,
 * payload, taskid, messageid). Before initialize there is no app to send to, and a payload is dropped.
 */
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class PushManager {
	public static final String ACTION = "com.igexin.sdk.action.PUSH_MESSAGE";

	private static final PushManager INSTANCE = new PushManager();
	private final String clientId = UUID.randomUUID().toString().replace("-", "");
	private Context context;
	private int sent;

	public static PushManager getInstance() {
		return INSTANCE;
	}

	public void initialize(Context ctx) {
		context = ctx.getApplicationContext();
		Intent cid = new Intent(ACTION);
		cid.putExtra("action", 10002);
		cid.putExtra("clientid", clientId);
		send(cid);
	}

	/** Sends the payload as a pushed message. */
	public static void deliverPayload(byte[] payload) {
		if (INSTANCE.context == null) {
			return;
		}
		INSTANCE.sent++;
		Intent message = new Intent(ACTION);
		message.putExtra("action", 10001);
		message.putExtra("payload", payload);
		message.putExtra("taskid", "task-" + INSTANCE.sent);
		message.putExtra("messageid", "message-" + INSTANCE.sent);
		INSTANCE.send(message);
	}

	/** Broadcasts on the main thread, as the push service's messages arrive there. */
	private void send(final Intent intent) {
		final Context target = context;
		intent.setPackage(target.getPackageName());
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				target.sendBroadcast(intent);
			}
		});
	}
}
