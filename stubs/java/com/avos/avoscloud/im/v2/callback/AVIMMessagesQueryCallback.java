/* Stand-in for LeanCloud's IM callback that receives the stored messages of a conversation. */
package com.avos.avoscloud.im.v2.callback;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.im.v2.AVIMMessage;

import java.util.List;

public abstract class AVIMMessagesQueryCallback {
	public abstract void done(List<AVIMMessage> messages, AVException e);
}
