package com.dorteza.pe.work;

import android.app.AlarmManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.TimeZone;

/**
 * AlarmManager.setTimeZone as apps written before Android M saw it: any zone that TimeZone knows
 * ("GMT+8" too) becomes the default. From M on, for apps targeting M or later, the platform
 * refuses IDs that are not Olson IDs; PlanManageActivity still sets "GMT+8".
 */
@Implements(AlarmManager.class)
public class PreMAlarmManagerShadow extends ShadowAlarmManager {

	@Implementation
	@Override
	protected void setTimeZone(String timeZone) {
		TimeZone.setDefault(TimeZone.getTimeZone(timeZone));
	}
}
