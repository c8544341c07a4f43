/*
 * Chats one-to-one from the app's chat screen with a second chat client opened in the same process
 * for another account, whose handler records what it receives. The test sends from the app and
 * answers through the conversation the other client received in. It then checks the chat list, the
 * unread badge on the main tabs and the room row in the message tab, and that opening the room
 * clears the unread count. Static state of the chat library and of the offline sync is cleared
 * before each test, and the handler and client are released after it.
 */
package com.dorteza.pe.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListAdapter;
import android.widget.ListView;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMMessageManager;
import com.avos.avoscloud.im.v2.AVIMTypedMessageHandler;
import com.avos.avoscloud.im.v2.callback.AVIMClientCallback;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCallback;
import com.avos.avoscloud.im.v2.messages.AVIMTextMessage;
import com.dorteza.pe.AppRunner;
import com.dorteza.pe.R;
import com.dorteza.pe.activity.ChatActivity;
import com.dorteza.pe.activity.MainTabActivity;
import com.dorteza.pe.activity.SocialMessageActivity;
import com.dorteza.pe.chat.db.RoomsTable;
import com.dorteza.pe.chat.util.MsgOffLine;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * One-to-one chat between the user and another person, whose phone is a second chat client in
 * the same process, and the rooms of the message tab with their unread counts.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatTest extends AreaTest {

	private String otherId;
	/** The other person's client, and the text messages it received with their conversation. */
	private AVIMClient other;
	/**
	 * Filled by otherPhone in the order of arrival, so index 0 is the first message received.
	 */
	private final List<AVIMTextMessage> received = new ArrayList<AVIMTextMessage>();
	private AVIMConversation receivedIn;

	private final AVIMTypedMessageHandler<AVIMTextMessage> otherPhone = new AVIMTypedMessageHandler<AVIMTextMessage>() {
		@Override
		public void onMessage(AVIMTextMessage message, AVIMConversation conversation, AVIMClient client) {
			// The handler is registered for the whole process, so messages reaching the app's own
			// client are skipped here.
			if (client == other) {
				received.add(message);
				receivedIn = conversation;
			}
		}
	};

	/**
	 * Open and close results are not checked.
	 */
	private static final AVIMClientCallback IGNORE = new AVIMClientCallback() {
		@Override
		public void done(AVIMClient client, AVException e) {
		}
	};

	@Before
	public void setUpOther() {
		// The chat stand-in's conversations and the message sync outlive a test.
		((Map<?, ?>) ReflectionHelpers.getStaticField(AVIMConversation.class, "STORED")).clear();
		ReflectionHelpers.setStaticField(MsgOffLine.class, "line", null);
		otherId = app.server.addAccount("13900000002", "secret", "李四").getString("id");
		other = AVIMClient.getInstance(otherId);
		other.open(IGNORE);
		AVIMMessageManager.registerMessageHandler(AVIMTextMessage.class, otherPhone);
	}

	@After
	public void tearDownOther() {
		AVIMMessageManager.unregisterMessageHandler(AVIMTextMessage.class, otherPhone);
		other.close(IGNORE);
	}

	private static void send(AVIMConversation conversation, String text) {
		AVIMTextMessage message = new AVIMTextMessage();
		message.setText(text);
		conversation.sendMessage(message, new AVIMConversationCallback() {
			@Override
			public void done(AVException e) {
				// Fails the test from the callback if the send reported an error.
				assertEquals(null, e);
			}
		});
	}

	private SocialMessageActivity openMessageTab(MainTabActivity main) {
		// The message tab is an activity inside the tab host; getCurrentActivity returns it after
		// the switch.
		main.getTabHost().setCurrentTabByTag("message");
		return (SocialMessageActivity) main.getCurrentActivity();
	}

	/** The shown texts of each room of the message tab (name, message, time, count). */
	private static List<String> rooms(SocialMessageActivity messages) {
		ListView list = (ListView) messages.findViewById(R.id.listview);
		ListAdapter adapter = list.getAdapter();
		List<String> rooms = new ArrayList<String>();
		// Starts after the header rows; each row view is built fresh from the adapter rather than
		// read from the screen.
		for (int i = list.getHeaderViewsCount(); i < adapter.getCount(); i++) {
			rooms.add(AppRunner.shownText(adapter.getView(i, null, list)));
		}
		return rooms;
	}

	private List<String> chatTexts(ChatActivity chat) {
		ListView list = (ListView) chat.findViewById(R.id.listview);
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Each item of the chat adapter is cast to a text message, so only text messages may
			// be in the list here.
			texts.add(((AVIMTextMessage) list.getAdapter().getItem(i)).getText());
		}
		return texts;
	}

	@Test
	public void twoUsersChatAndTheAnswerWaitsUnreadInTheMessageTab() throws Exception {
		app.logIn(MOBILE, "secret");
		MainTabActivity main = app.start(MainTabActivity.class);
		final SocialMessageActivity messages = openMessageTab(main);
		ChatActivity.goByUserId(messages, otherId, "李四", null);
		ChatActivity chat = app.start(ChatActivity.class, app.nextStarted(messages));
		assertEquals("李四", text(chat, R.id.header_title));

		type(chat, R.id.textEdit, "你好");
		chat.findViewById(R.id.sendBtn).performClick();
		// Sending clears the input, and the other client already holds the message, with the
		// sender's name in the conversation attribute username.
		assertEquals("", text(chat, R.id.textEdit));
		assertEquals("你好", received.get(0).getText());
		assertEquals("张三", receivedIn.getAttribute("username"));

		// The answer goes back through the conversation it came in on, so it lands in the open
		// chat.
		send(receivedIn, "在的");
		assertEquals(Arrays.asList("你好", "在的"), chatTexts(chat));
		// Unread count 1 on the tab badge and on the only room row, whose time part is not
		// checked.
		assertEquals("1", text(main, R.id.main_tab_new_tv));
		List<String> rooms = rooms(messages);
		assertEquals(1, rooms.size());
		assertTrue(rooms.get(0), rooms.get(0).startsWith("李四 | 在的 | "));
		assertTrue(rooms.get(0), rooms.get(0).endsWith(" | 1 |"));

		ListView list = (ListView) messages.findViewById(R.id.listview);
		int room = list.getHeaderViewsCount();
		// Clicking the room marks it read, so the unread count in RoomsTable is 0 before the chat
		// is started.
		list.performItemClick(list.getAdapter().getView(room, null, list), room, room);
		assertEquals(0, RoomsTable.getCurrentUserInstance().selectUnreadCount());
		ChatActivity again = app.start(ChatActivity.class, app.nextStarted(messages));
		assertEquals("李四", text(again, R.id.header_title));
		// Reopening the room shows both messages again, in order.
		assertEquals(Arrays.asList("你好", "在的"), chatTexts(again));
	}
}
