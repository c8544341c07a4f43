/* Stand-in for iFlytek speech SDK's version info. */
package com.iflytek;

public class Version {
	public static String getVersion() {
		return "stand-in";
	}
}
