/*
 * Opening a chat is a chain of callbacks. onCreate registers the text-message handler and opens
 * the chat client. The client callback records selfId and queries for the pair's conversation,
 * creating one when none matches, and onConversationReady stores it, enables sending and loads the
 * history. Sent messages and received messages both go through addMessage, which skips ids already
 * listed. The send button stays disabled until a conversation is ready, onDestroy removes the
 * handler again, and every failure along the chain ends in the same toast.
 */
package com.dorteza.pe.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMConversationQuery;
import com.avos.avoscloud.im.v2.AVIMMessage;
import com.avos.avoscloud.im.v2.AVIMMessageManager;
import com.avos.avoscloud.im.v2.AVIMTypedMessageHandler;
import com.avos.avoscloud.im.v2.callback.AVIMClientCallback;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCallback;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCreatedCallback;
import com.avos.avoscloud.im.v2.callback.AVIMConversationQueryCallback;
import com.avos.avoscloud.im.v2.callback.AVIMMessagesQueryCallback;
import com.avos.avoscloud.im.v2.messages.AVIMTextMessage;
import com.dorteza.pe.R;
import com.dorteza.pe.api.model.ModelManager;
import com.dorteza.pe.chat.adapter.BaseListAdapter;
import com.dorteza.pe.chat.util.ChatManager;
import com.dorteza.pe.chat.util.ConvType;
import com.dorteza.pe.chat.util.PhotoUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One-to-one chat with another user. Once the logged-in user's chat client is open, the single
 * conversation of the two users is looked up (or created, carrying both users' ids, names and
 * avatars as attributes), its latest text messages are shown, and typed text is sent into it.
 * Text messages that arrive in that conversation while the screen is open are added as they come.
 */
public class ChatActivity extends BaseActivity {

	/**
	 * Keys that goByUserId writes and onCreate reads back, so both sides must use the same
	 * strings.
	 */
	private static final String EXTRA_USER_ID = "userId";
	private static final String EXTRA_NAME = "name";
	private static final String EXTRA_AVATAR = "avatar";

	/**
	 * Number of latest messages asked for once the conversation is ready; non-text messages are
	 * dropped afterwards, so fewer may show.
	 */
	private static final int HISTORY_SIZE = 50;

	private ListView listView;
	private EditText textEdit;
	private Button sendBtn;
	private ChatMessageAdapter adapter;

	/**
	 * Filled from the intent extras in onCreate.
	 */
	private String otherId;
	private String otherName;
	private String otherAvatar;
	/**
	 * Null until the chat client opens; the adapter gets it at the same moment so it can tell
	 * one's own messages from the other user's.
	 */
	private String selfId;
	/**
	 * Null until found or created; sendText and the message handler both check it, so nothing is
	 * sent or added before then.
	 */
	private AVIMConversation conversation;

	/**
	 * Registered for every text message, so it must filter: only messages in the open
	 * conversation, received by the current user's client, are added. Before the conversation is
	 * ready nothing passes.
	 */
	private final AVIMTypedMessageHandler<AVIMTextMessage> messageHandler = new AVIMTypedMessageHandler<AVIMTextMessage>() {
		@Override
		public void onMessage(AVIMTextMessage message, AVIMConversation conv, AVIMClient client) {
			if (conversation != null && conv != null
					&& conversation.getConversationId().equals(conv.getConversationId())
					&& client.getClientId().equals(selfId)) {
				// A message already listed, such as one this screen just sent, is skipped by the
				// id check in addMessage.
				addMessage(message);
			}
		}
	};

	/**
	 * Opens the chat with the user of the given id; name and avatar are what the screen shows for
	 * that user.
	 */
	public static void goByUserId(Activity activity, String userId, String name, String avatar) {
		Intent intent = new Intent(activity, ChatActivity.class);
		intent.putExtra(EXTRA_USER_ID, userId);
		intent.putExtra(EXTRA_NAME, name);
		intent.putExtra(EXTRA_AVATAR, avatar);
		activity.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chat_layout);

		otherId = getIntent().getStringExtra(EXTRA_USER_ID);
		otherName = getIntent().getStringExtra(EXTRA_NAME);
		otherAvatar = getIntent().getStringExtra(EXTRA_AVATAR);
		// Without the other user's id there is no one to chat with; returning here skips view
		// setup, handler registration and opening the client.
		if (TextUtils.isEmpty(otherId)) {
			finish();
			return;
		}

		TextView title = (TextView) findViewById(R.id.header_title);
		title.setText(otherName);
		listView = (ListView) findViewById(R.id.listview);
		textEdit = (EditText) findViewById(R.id.textEdit);
		sendBtn = (Button) findViewById(R.id.sendBtn);

		// The other user's avatar is known now, but one's own id only after the client opens, when
		// it arrives through setSelfId.
		adapter = new ChatMessageAdapter(ctx, otherAvatar);
		listView.setAdapter(adapter);

		// Enabled in onConversationReady.
		sendBtn.setEnabled(false);
		sendBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendText();
			}
		});

		// Paired with the unregister call in onDestroy; without that call the handler would keep
		// receiving messages after the screen closes.
		AVIMMessageManager.registerMessageHandler(AVIMTextMessage.class, messageHandler);
		openConversation();
	}

	@Override
	protected void onDestroy() {
		AVIMMessageManager.unregisterMessageHandler(AVIMTextMessage.class, messageHandler);
		super.onDestroy();
	}

	private void openConversation() {
		ChatManager.getInstance().open(new AVIMClientCallback() {
			@Override
			public void done(AVIMClient client, AVException e) {
				// A null client is handled like an error; showError accepts a null exception and
				// still shows the toast.
				if (e != null || client == null) {
					showError(e);
					return;
				}
				selfId = client.getClientId();
				// setSelfId redraws the list so that any rows already shown move to the correct
				// side.
				adapter.setSelfId(selfId);
				findConversation(client);
			}
		});
	}

	/**
	 * Looks for the single conversation holding both users and creates it when there is none.
	 */
	private void findConversation(final AVIMClient client) {
		AVIMConversationQuery query = client.getQuery();
		// The type value queried here is the same one createConversation stores under "type", so
		// only one-to-one conversations match.
		query.whereEqualTo("attr.type", ConvType.Single.getValue());
		// whereContainsAll matches conversations that hold both users, possibly with others. The
		// loop below keeps only one with at most two members, so a three-member group holding both
		// users is skipped.
		query.whereContainsAll("m", Arrays.asList(selfId, otherId));
		query.findInBackground(new AVIMConversationQueryCallback() {
			@Override
			public void done(List<AVIMConversation> conversations, AVException e) {
				if (e != null) {
					showError(e);
					return;
				}
				for (AVIMConversation conv : conversations) {
					if (conv.getMembers().size() <= 2) {
						onConversationReady(conv);
						return;
					}
				}
				// No conversation matched, so a new one is made.
				createConversation(client);
			}
		});
	}

	private void createConversation(AVIMClient client) {
		Map<String, Object> attributes = new HashMap<String, Object>();
		attributes.put("type", ConvType.Single.getValue());
		attributes.put("userid", selfId);
		attributes.put("username", ModelManager.getUserModel().getUserState("truename"));
		attributes.put("userimg", ModelManager.getUserModel().getUserImg());
		attributes.put("otherid", otherId);
		attributes.put("othername", otherName);
		attributes.put("otherimg", otherAvatar);
		// The name joins both ids, e.g. "u1&u2" for selfId "u1" and otherId "u2"; the attributes
		// keep both users' id, name and image.
		client.createConversation(Arrays.asList(otherId), selfId + "&" + otherId, attributes,
				new AVIMConversationCreatedCallback() {
					@Override
					public void done(AVIMConversation conv, AVException e) {
						if (e != null) {
							showError(e);
							return;
						}
						onConversationReady(conv);
					}
				});
	}

	private void onConversationReady(AVIMConversation conv) {
		// Stored before the button is enabled so that sendText and the handler can see it; the
		// history then loads in the background.
		conversation = conv;
		sendBtn.setEnabled(true);
		conv.queryMessages(HISTORY_SIZE, new AVIMMessagesQueryCallback() {
			@Override
			public void done(List<AVIMMessage> messages, AVException e) {
				if (e != null) {
					showError(e);
					return;
				}
				// Only text messages are kept, since the adapter shows AVIMTextMessage rows only.
				List<AVIMTextMessage> texts = new ArrayList<AVIMTextMessage>();
				for (AVIMMessage message : messages) {
					if (message instanceof AVIMTextMessage) {
						texts.add((AVIMTextMessage) message);
					}
				}
				adapter.setDatas(texts);
				scrollToLast();
			}
		});
	}

	private void sendText() {
		// Trimmed, so text made only of spaces counts as empty and sends nothing.
		final String text = textEdit.getText().toString().trim();
		if (TextUtils.isEmpty(text) || conversation == null) {
			return;
		}
		final AVIMTextMessage message = new AVIMTextMessage();
		message.setText(text);
		// Disabled while the send is in flight so a second tap cannot send the same text again;
		// the callback enables it in both outcomes.
		sendBtn.setEnabled(false);
		conversation.sendMessage(message, new AVIMConversationCallback() {
			@Override
			public void done(AVException e) {
				sendBtn.setEnabled(true);
				// On failure the typed text stays in the box so it can be sent again.
				if (e != null) {
					showError(e);
					return;
				}
				textEdit.setText("");
				// Added to the list only once the send has succeeded.
				addMessage(message);
			}
		});
	}

	private void addMessage(AVIMTextMessage message) {
		// A linear scan by message id keeps a message from showing twice; listed messages without
		// an id never match.
		for (AVIMTextMessage shown : adapter.datas) {
			if (shown.getMessageId() != null && shown.getMessageId().equals(message.getMessageId())) {
				return;
			}
		}
		adapter.datas.add(message);
		adapter.notifyDataSetChanged();
		scrollToLast();
	}

	private void scrollToLast() {
		// An empty list has no last row, so setSelection(-1) is never called.
		if (adapter.getCount() > 0) {
			listView.setSelection(adapter.getCount() - 1);
		}
	}

	private void showError(Exception e) {
		if (e != null) {
			e.printStackTrace();
		}
		// Every failure shows the same toast, and the exception, if there is one, only goes to the
		// log.
		Toast.makeText(ctx, "聊天连接失败，请稍后再试", Toast.LENGTH_SHORT).show();
	}

	/**
	 * The messages of the conversation: the other user's on the left with their avatar, one's own
	 * on the right with one's own avatar.
	 */
	private static class ChatMessageAdapter extends BaseListAdapter<AVIMTextMessage> {

		/**
		 * Left rows hold the other user's messages and right rows one's own. The count of two in
		 * getViewTypeCount must match these values so that recycled rows keep their side's layout.
		 */
		private static final int TYPE_LEFT = 0;
		private static final int TYPE_RIGHT = 1;

		private final String otherAvatar;
		private String selfId;

		ChatMessageAdapter(Context ctx, String otherAvatar) {
			super(ctx);
			this.otherAvatar = otherAvatar;
		}

		void setSelfId(String selfId) {
			this.selfId = selfId;
			notifyDataSetChanged();
		}

		@Override
		public int getViewTypeCount() {
			return 2;
		}

		@Override
		public int getItemViewType(int position) {
			String from = datas.get(position).getFrom();
			// Until setSelfId is called, selfId is null and every row goes left; a message with no
			// sender also goes left.
			return from != null && from.equals(selfId) ? TYPE_RIGHT : TYPE_LEFT;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			int type = getItemViewType(position);
			ViewHolder holder;
			// A new row inflates its side's layout and puts the text view inside contentLayout;
			// the holder kept in the tag lets recycled rows skip this step.
			if (convertView == null) {
				LayoutInflater inflater = LayoutInflater.from(ctx);
				int layout = type == TYPE_RIGHT ? R.layout.chat_item_base_right : R.layout.chat_item_base_left;
				convertView = inflater.inflate(layout, parent, false);
				holder = new ViewHolder();
				holder.avatar = (ImageView) convertView.findViewById(R.id.avatar);
				ViewGroup contentLayout = (ViewGroup) convertView.findViewById(R.id.contentLayout);
				holder.text = (TextView) inflater.inflate(R.layout.chat_item_text, contentLayout, false);
				contentLayout.addView(holder.text);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.text.setText(datas.get(position).getText());
			if (type == TYPE_RIGHT) {
				// One's own avatar comes from the logged-in user's model, not from the message.
				PhotoUtils.displayUserNetwork(holder.avatar, ModelManager.getUserModel().getUserImg());
			} else {
				PhotoUtils.displayUserNetwork(holder.avatar, otherAvatar);
			}
			return convertView;
		}

		private static class ViewHolder {
			ImageView avatar;
			TextView text;
		}
	}
}
