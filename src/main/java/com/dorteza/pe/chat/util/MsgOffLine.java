/*
 * Copies the user's single-chat conversations and their latest messages from the AVOS IM service
 * into the local room and message tables, then reports the outcome through a callback.
 * queryAVIMConversation skips the remote query when rooms are already stored. Otherwise it finds
 * conversations containing the logged-in user, stores a room for each, and fetches one message per
 * conversation. The fields count and n are shared across the async callbacks, and onSuccess fires
 * when the number of finished message queries reaches the conversation count. The queryMessages
 * overloads fetch a chosen number of messages for one conversation and store the typed ones not
 * yet saved.
 */
package com.dorteza.pe.chat.util;

import android.text.TextUtils;
import android.util.Log;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMConversationQuery;
import com.avos.avoscloud.im.v2.AVIMMessage;
import com.avos.avoscloud.im.v2.AVIMTypedMessage;
import com.avos.avoscloud.im.v2.callback.AVIMConversationQueryCallback;
import com.avos.avoscloud.im.v2.callback.AVIMMessagesQueryCallback;
import com.dorteza.pe.api.model.ModelManager;
import com.dorteza.pe.chat.db.MsgsTable;
import com.dorteza.pe.chat.db.RoomsTable;
import com.dorteza.pe.chat.services.UserServices;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class MsgOffLine {
	/**
	 * Single shared instance, created lazily under the class lock in getInstance.
	 */
	private static MsgOffLine line;
	private EventBus eventBus = EventBus.getDefault();
	/**
	 * count holds the size of the latest conversation list and n counts finished message queries;
	 * n goes back to zero only when it reaches count.
	 */
	private int count=0;
	private int n=0;
	private ChatManager im = ChatManager.getInstance();
	private ConvManager convManager = ConvManager.getInstance();
	private RoomsTable roomsTable = RoomsTable.getCurrentUserInstance();
	private MsgsTable msgsTable = MsgsTable.getCurrentUserInstance();
	public static MsgOffLine getInstance() {
		synchronized (MsgOffLine.class) {
			if (line == null) {
				line = new MsgOffLine();
			}
			return line;
		}
	}
	/**
	 * 
	 * 查询离线的消息
	 * */
	public void queryAVIMConversation(final MsgOffLineInf inf){
		try {
			// Any locally stored room counts as already synced, so success is reported without
			// querying the server.
			if(roomsTable.selectRoomCount()>0){
				inf.onSuccess();
			}else{
				List<String> queryClientIds = new ArrayList<String>();
				queryClientIds.add(UserServices.getLoadUserId());
				AVIMConversationQuery query = ChatManager.getInstance().getQuery();
				// With no query available, success is reported and nothing is synced.
				if (query == null) {
					inf.onSuccess();
				}else{
					// Restricts the search to single conversations whose member list "m" contains
					// the logged-in user id.
					query.whereEqualTo("attr.type",ConvType.Single.getValue());
					query.whereContainsAll("m", queryClientIds);
					query.findInBackground(new AVIMConversationQueryCallback() {
						@Override
						public void done(final List<AVIMConversation> list, AVException e) {
							if (Utils.filterException(e)) {
								if (list.size() > 0) {
									for (final AVIMConversation conversation : list) {
										// Set on every pass, but always to the same list size.
										count=list.size();
										Log.e("MSGSYNC", "-----------count="+count);
										Log.e("MSGSYNC",conversation.getMembers().toString());
										
										String display_name,display_image,display_id = null;
										// If the current user created the conversation, the
										// "other" attributes describe the chat partner; otherwise
										// the creator's own "user" attributes do.
										if (conversation.getCreator().equalsIgnoreCase(ModelManager.getUserModel().getUserState("userid"))) {
											display_name = String.valueOf(conversation.getAttribute("othername"));
											display_image = String.valueOf(conversation.getAttribute("otherimg"));
											display_id = String.valueOf(conversation.getAttribute("otherid"));
										}else{
											display_name = String.valueOf(conversation.getAttribute("username"));
											display_image = String.valueOf(conversation.getAttribute("userimg"));
											display_id = String.valueOf(conversation.getAttribute("userid"));
										}
										Log.e("MSGSYNC", "roomsTable = "+roomsTable.selectRoomExist(conversation.getConversationId()));
										// String.valueOf turns a missing attribute into the text
										// "null", so that text is rejected for the name as well as
										// empty values.
										if(!TextUtils.isEmpty(display_id)&&!TextUtils.isEmpty(display_name)&&!display_name.equalsIgnoreCase("null")){
											roomsTable.insertRoom(conversation.getConversationId(),display_name,display_image,display_id);
										}
										
										// A limit of 1 fetches only the most recent message of
										// each conversation.
										conversation.queryMessages(1,new AVIMMessagesQueryCallback(){
											@Override
											public void done(List<AVIMMessage> list,AVException e){
												if(Utils.filterException(e)){
													List<AVIMTypedMessage> avimTypedMessages = new ArrayList<AVIMTypedMessage>();
													for (AVIMMessage msg : list) {
														if (msg instanceof AVIMTypedMessage) {
															avimTypedMessages.add((AVIMTypedMessage) msg);
														}
													}
													for (final AVIMTypedMessage avimTypedMessage : avimTypedMessages) {
														// Messages already stored under the same id are
														// skipped, so repeated syncs don't duplicate rows.
														if(msgsTable.getMsgByMsgId(avimTypedMessage.getMessageId())==null){
															msgsTable.insertMsg(avimTypedMessage);
														}
													}
												}else{
													// A failed query still increments n below, so
													// onSuccess can also fire after onError.
													inf.onError(e);
												}
												n=n+1;
												Log.e("MSGSYNC", "-----------n="+n);
												// With three conversations, count is 3 and the
												// callbacks raise n to 1, 2, 3; the third calls
												// onSuccess and resets n for the next sync.
												if(count==n){
													inf.onSuccess();
													n=0;
												}
											}
											
										});
									}
								} else {
									inf.onSuccess();
								}
							}else{
								inf.onError(e);
							}
						}
					});
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Only exceptions thrown before the background query starts reach this handler.
			inf.onError(e);
			Log.e("WA", "----------------------------------------------wwwwwwwwww----------");
		}

	}
	
	/**
	 * 
	 * 离线消息接口回调
	 * */
	public interface MsgOffLineInf {
		public void onError(Exception e);
		public void onSuccess();
	}
	
	/**
	 * 
	 * 查询消息
	 * */
	public void queryMessages(AVIMConversation conversation,int num,final MsgOffLineInf inf){
		// Reports success only when no error occurred; otherwise the error goes to onError and
		// nothing is stored.
		conversation.queryMessages(num,new AVIMMessagesQueryCallback() {
			@Override
			public void done(List<AVIMMessage>  list, AVException e) {
				if(e==null){
					List<AVIMTypedMessage> avimTypedMessages = new ArrayList<AVIMTypedMessage>();
					for (AVIMMessage msg : list) {
						if (msg instanceof AVIMTypedMessage) {
							avimTypedMessages.add((AVIMTypedMessage)msg);
						}
					}
					for (final AVIMTypedMessage avimTypedMessage : avimTypedMessages) {
						if(msgsTable.getMsgByMsgId(avimTypedMessage.getMessageId())==null){
							msgsTable.insertMsg(avimTypedMessage);
						}
					}
					inf.onSuccess();
				}else{
					inf.onError(e);
				}
			}
		});
	}
	
	/**
	 * Unlike the MsgOffLineInf overload, this one logs any error and calls onSuccess in both
	 * cases.
	 */
	public void queryMessages(AVIMConversation conversation,int num,final MessagesInf messagesInf){
		conversation.queryMessages(num,new AVIMMessagesQueryCallback() {
			@Override
			public void done(List<AVIMMessage>  list, AVException e) {
				if(e==null){
				List<AVIMTypedMessage> avimTypedMessages = new ArrayList<AVIMTypedMessage>();
				for (AVIMMessage msg : list) {
					if (msg instanceof AVIMTypedMessage) {
						avimTypedMessages.add((AVIMTypedMessage)msg);
					}
				}
				for (final AVIMTypedMessage avimTypedMessage : avimTypedMessages) {
					if(msgsTable.getMsgByMsgId(avimTypedMessage.getMessageId())==null){
						msgsTable.insertMsg(avimTypedMessage);
					}
				}
				}else{
					Log.e("MSGSYNC", "queryMessages failed", e);
				}
				messagesInf.onSuccess();
			}
		});
	}
	
	/**
	 * Callback with no error path, used by the overload that only logs failures.
	 */
	public interface MessagesInf{
		public void onSuccess();
	}
}
