package com.dorteza.pe.chat.util;

import android.text.TextUtils;

import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMMessageManager;
import com.avos.avoscloud.im.v2.AVIMTypedMessage;
import com.avos.avoscloud.im.v2.AVIMTypedMessageHandler;
import com.dorteza.pe.api.model.ModelManager;
import com.dorteza.pe.chat.db.MsgsTable;
import com.dorteza.pe.chat.db.RoomsTable;
import com.dorteza.pe.event.MsgsEvent;

import de.greenrobot.event.EventBus;

/**
 * Keeps the logged-in user's stored rooms and messages in step with the chat client. From its
 * first use on, each typed message delivered to that user's client is stored, its room is stored
 * when it is new, the room's unread count rises unless the user sent the message, and a MsgsEvent
 * with the new unread total is posted.
 */
public class ConvManager {

	private static ConvManager convManager;

	private final AVIMTypedMessageHandler<AVIMTypedMessage> messageHandler = new AVIMTypedMessageHandler<AVIMTypedMessage>() {
		@Override
		public void onMessage(AVIMTypedMessage message, AVIMConversation conversation, AVIMClient client) {
			onMessageReceived(message, conversation, client);
		}
	};

	private ConvManager() {
		AVIMMessageManager.registerMessageHandler(AVIMTypedMessage.class, messageHandler);
	}

	public static synchronized ConvManager getInstance() {
		if (convManager == null) {
			convManager = new ConvManager();
		}
		return convManager;
	}

	/**
	 * Stores the room of the conversation with the other party as the person shown: the "other*"
	 * attributes when the user created it, the creator's "user*" attributes otherwise. A
	 * conversation without that person's id or name is not stored; returns whether it was.
	 */
	public boolean storeRoom(AVIMConversation conversation) {
		String userId = ModelManager.getUserModel().getUserState("userid");
		String name;
		String image;
		String id;
		if (conversation.getCreator() != null && conversation.getCreator().equalsIgnoreCase(userId)) {
			name = String.valueOf(conversation.getAttribute("othername"));
			image = String.valueOf(conversation.getAttribute("otherimg"));
			id = String.valueOf(conversation.getAttribute("otherid"));
		} else {
			name = String.valueOf(conversation.getAttribute("username"));
			image = String.valueOf(conversation.getAttribute("userimg"));
			id = String.valueOf(conversation.getAttribute("userid"));
		}
		if (TextUtils.isEmpty(id) || "null".equalsIgnoreCase(id) || TextUtils.isEmpty(name)
				|| "null".equalsIgnoreCase(name)) {
			return false;
		}
		RoomsTable.getCurrentUserInstance().insertRoom(conversation.getConversationId(), name, image, id);
		return true;
	}

	private void onMessageReceived(AVIMTypedMessage message, AVIMConversation conversation, AVIMClient client) {
		String userId = ModelManager.getUserModel().getUserState("userid");
		if (conversation == null || client == null || TextUtils.isEmpty(userId)
				|| !userId.equals(client.getClientId())) {
			return;
		}
		String convId = conversation.getConversationId();
		RoomsTable roomsTable = RoomsTable.getCurrentUserInstance();
		if (!roomsTable.selectRoomExist(convId)) {
			storeRoom(conversation);
		}
		MsgsTable msgsTable = MsgsTable.getCurrentUserInstance();
		if (msgsTable.getMsgByMsgId(message.getMessageId()) != null) {
			return;
		}
		msgsTable.insertMsg(message);
		if (!userId.equals(message.getFrom())) {
			roomsTable.increaseUnreadCount(convId);
		}
		MsgsEvent event = new MsgsEvent();
		event.count = roomsTable.selectUnreadCount();
		EventBus.getDefault().post(event);
	}
}
