package com.dorteza.pe.social;

import android.view.inputmethod.InputMethodManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowInputMethodManager;

/** An input method that is attached to the focused text field, as on a device. */
@Implements(InputMethodManager.class)
public class ActiveInputShadow extends ShadowInputMethodManager {

	@Implementation
	protected boolean isActive() {
		return true;
	}
}
