/*
 * Stand-in for Umeng analytics' MobclickAgent: keeps page visits and events in memory for the
 * life of the process; nothing is sent anywhere.
 */
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MobclickAgent {
	private static final List<String> EVENTS = new ArrayList<String>();
	private static String resumedPage;
	private static boolean onlineConfigUpdated;

	public static synchronized void onResume(Context context) {
		resumedPage = context.getClass().getName();
	}

	public static synchronized void onPause(Context context) {
		if (context.getClass().getName().equals(resumedPage)) {
			resumedPage = null;
		}
	}

	public static synchronized void onEvent(Context context, String eventId, String label) {
		EVENTS.add(eventId + ":" + label);
	}

	public static synchronized void updateOnlineConfig(Context context) {
		onlineConfigUpdated = true;
	}

	/** Events recorded so far, each as "eventId:label". */
	public static synchronized List<String> getRecordedEvents() {
		return Collections.unmodifiableList(new ArrayList<String>(EVENTS));
	}

	public static synchronized String getResumedPage() {
		return resumedPage;
	}

	public static synchronized boolean isOnlineConfigUpdated() {
		return onlineConfigUpdated;
	}
}
