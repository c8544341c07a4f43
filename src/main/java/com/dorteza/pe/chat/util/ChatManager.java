package com.dorteza.pe.chat.util;

import android.text.TextUtils;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMConversationQuery;
import com.avos.avoscloud.im.v2.callback.AVIMClientCallback;
import com.dorteza.pe.api.model.ModelManager;
import com.dorteza.pe.util.Logger;

/**
 * Holds the instant-messaging client of the logged-in user. The client id is the stored user id;
 * open connects it, and colseHandler closes it when the user logs out.
 */
public class ChatManager {

	/**
	 * Told when the chat connection goes up or down.
	 */
	public interface ConnectionListener {
		void onConnectionChanged(boolean connect);
	}

	private static ChatManager chatManager;

	private String selfId;
	private AVIMClient imClient;

	private ChatManager() {
	}

	public static synchronized ChatManager getInstance() {
		if (chatManager == null) {
			chatManager = new ChatManager();
		}
		return chatManager;
	}

	/**
	 * The client is made from the stored user by setupWithCurrentUser, so there is nothing to prepare.
	 */
	public void init() {
	}

	/**
	 * Takes the client id from the stored user. Without a stored user no client is made and open
	 * reports an error.
	 */
	public synchronized void setupWithCurrentUser() {
		String userId = currentUserId();
		if (TextUtils.isEmpty(userId)) {
			selfId = null;
			imClient = null;
			return;
		}
		if (!userId.equals(selfId) || imClient == null) {
			selfId = userId;
			imClient = AVIMClient.getInstance(userId);
		}
	}

	/**
	 * Connects the client of the stored user. A user who logged in after the application started is
	 * picked up here, so open also works right after login.
	 */
	public void open(final AVIMClientCallback callback) {
		AVIMClient client;
		synchronized (this) {
			setupWithCurrentUser();
			client = imClient;
		}
		if (client == null) {
			callback.done(null, new AVException(AVException.OPERATION_FORBIDDEN, "no user is logged in"));
			return;
		}
		client.open(new AVIMClientCallback() {
			@Override
			public void done(AVIMClient avimClient, AVException e) {
				Logger.Logd("chat client " + (e == null ? "opened" : "failed to open"));
				callback.done(avimClient, e);
			}
		});
	}

	/**
	 * Closes the connection of the current user and forgets the client, as on logout.
	 */
	public void colseHandler() {
		AVIMClient client;
		synchronized (this) {
			client = imClient;
			imClient = null;
			selfId = null;
		}
		if (client != null) {
			client.close(new AVIMClientCallback() {
				@Override
				public void done(AVIMClient avimClient, AVException e) {
					if (e != null) {
						e.printStackTrace();
					}
				}
			});
		}
	}

	/**
	 * A conversation query of the current user's client, or null when open has made no client yet.
	 */
	public synchronized AVIMConversationQuery getQuery() {
		return imClient == null ? null : imClient.getQuery();
	}

	/**
	 * The current user's client's view of the conversation with the given id, or null when open has
	 * made no client yet or there is no such conversation.
	 */
	public synchronized AVIMConversation getConversation(String convId) {
		return imClient == null ? null : imClient.getConversation(convId);
	}

	private static String currentUserId() {
		return ModelManager.getUserModel().getUserState("userid");
	}
}
