/*
 * Declares one callback that receives an activity's request code, result code and returned Intent.
 */
package com.dorteza.pe.activity;

import android.content.Intent;

public interface OnTabAactivityResultListener {
	public void onTabActivityResult(int requestCode, int resultCode,  Intent intent);
}
