/* Stand-in for Baidu LBS auth's LBSAuthManagerListener: told whether the app key was accepted (status 0). */
package com.baidu.lbsapi.auth;

public interface LBSAuthManagerListener {
	void onAuthResult(int status, String msg);
}
