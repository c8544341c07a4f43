/* Stand-in for QQ SDK's IUiListener: told how a QQ call ended (done, failed or cancelled). */
package com.tencent.tauth;

public interface IUiListener {
	void onComplete(Object response);

	void onError(UiError e);

	void onCancel();
}
