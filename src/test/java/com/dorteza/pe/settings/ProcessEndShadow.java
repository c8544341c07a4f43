package com.dorteza.pe.settings;

import com.dorteza.pe.MyApplication;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplication;

/**
 * MyApplication.restart ends the process; in a test it throws {@link Ended} instead, so that what
 * ran before it can be checked and nothing after it runs, as on a device.
 */
@Implements(MyApplication.class)
public class ProcessEndShadow extends ShadowApplication {

	/** Thrown where the app would have ended its process. */
	public static class Ended extends RuntimeException {
		private static final long serialVersionUID = 1L;
	}

	@Implementation
	protected void restart() {
		throw new Ended();
	}
}
