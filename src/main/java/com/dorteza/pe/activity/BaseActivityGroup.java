/*
 * ActivityGroup base whose id getter always returns 0 and whose view setter does nothing.
 */
package com.dorteza.pe.activity;

import android.app.ActivityGroup;

public class BaseActivityGroup extends ActivityGroup {

	
	public int activityType;

	public int getCurrentActivityId() {
		return 0;
	}
	
	public void setActivityView(int action){
		
	}
}
