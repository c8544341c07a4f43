/* Stand-in for LeanCloud's IM conversation callback: told when an operation such as a send finishes. */
package com.avos.avoscloud.im.v2.callback;

import com.avos.avoscloud.AVException;

public abstract class AVIMConversationCallback {
	public abstract void done(AVException e);
}
