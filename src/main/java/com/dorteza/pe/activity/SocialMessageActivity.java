/*
 * Builds the list from two inflated header views plus a RoomAdapter fed from RoomsTable, and uses
 * loadRooms as the one redraw path, called from onResume, from the server sync callbacks and from
 * each MsgsEvent. The openedConvId field carries state from openRoom to the next onResume, so the
 * room just left has its unread count cleared once more on return. Syncing is a chain of
 * callbacks: the chat client is opened first, the conversations are queried next, and only then is
 * the newest message fetched room by room. The friend-request badge is counted on a background
 * thread, and it uses the same showCount helper as the room rows.
 */
package com.dorteza.pe.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMMessage;
import com.avos.avoscloud.im.v2.callback.AVIMClientCallback;
import com.dorteza.pe.R;
import com.dorteza.pe.chat.adapter.BaseListAdapter;
import com.dorteza.pe.chat.api.model.SocialModelManager;
import com.dorteza.pe.chat.db.MsgsTable;
import com.dorteza.pe.chat.db.RoomsTable;
import com.dorteza.pe.chat.entity.JFriendaction;
import com.dorteza.pe.chat.util.ChatManager;
import com.dorteza.pe.chat.util.ConvManager;
import com.dorteza.pe.chat.util.MsgOffLine;
import com.dorteza.pe.chat.util.PhotoUtils;
import com.dorteza.pe.chat.util.Utils;
import com.dorteza.pe.event.MsgsEvent;
import com.dorteza.pe.util.DateUtil;

import java.util.HashMap;
import java.util.List;

/**
 * 消息中心: entries for friend requests (AddFriendActivity, with the number still open) and
 * notifications (NotificationActivity) above the user's chat rooms stored in RoomsTable, each with
 * the person it is with, its newest stored message and its unread count. Opening a room opens
 * ChatActivity with that person and clears the room's unread count. Each time the screen is shown
 * the chat client is opened, the rooms are fetched from the server when none are stored yet and the
 * newest message of every room is fetched; the list is redrawn on every MsgsEvent.
 */
public class SocialMessageActivity extends EventBaseActivity {

	/**
	 * Holds the two header views followed by the rooms; the click listener tells headers from
	 * rooms by view identity.
	 */
	private ListView listView;
	/**
	 * Must be the same instance that was added as a header, because onItemClick compares against
	 * it with ==.
	 */
	private View friendEntry;
	private View notificationEntry;
	/**
	 * Badge inside the friend header; only FriendRequestCountTask writes it, through showCount.
	 */
	private TextView friendCount;
	private RoomAdapter adapter;
	/**
	 * Set by openRoom and read and reset to null by onResume; null means no room was opened since
	 * the last resume.
	 */
	private String openedConvId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_social_message);
		ConvManager.getInstance();

		((TextView) findViewById(R.id.header_title)).setText("消息中心");
		ImageButton back = (ImageButton) findViewById(R.id.ib_back);
		back.setImageResource(R.drawable.message_back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		listView = (ListView) findViewById(R.id.listview);
		// Headers are added before the adapter is set below; on older Android versions, calling
		// addHeaderView after setAdapter throws.
		friendEntry = addEntry(R.drawable.message_add_frends, "好友请求");
		friendCount = (TextView) friendEntry.findViewById(R.id.message_count);
		notificationEntry = addEntry(R.drawable.message_notif, "通知");
		adapter = new RoomAdapter(ctx);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Headers are matched by identity, not by position, so no header offset is needed
				// for them.
				if (view == friendEntry) {
					startActivity(new Intent(ctx, AddFriendActivity.class));
				} else if (view == notificationEntry) {
					startActivity(new Intent(ctx, NotificationActivity.class));
				} else {
					// The ListView wraps the adapter with its headers, so getItemAtPosition skips
					// them: with two headers, position 2 gives the first room. The instanceof
					// check keeps a null or foreign item from being opened.
					Object item = parent.getItemAtPosition(position);
					if (item instanceof RoomsTable.Room) {
						openRoom((RoomsTable.Room) item);
					}
				}
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Clears the room again after returning from ChatActivity, covering anything counted while
		// the chat was open.
		if (openedConvId != null) {
			RoomsTable.getCurrentUserInstance().clearUnread(openedConvId);
			openedConvId = null;
		}
		// Stored rooms are shown at once; syncRooms then refreshes them asynchronously, and the
		// badge is recounted on every resume.
		loadRooms();
		syncRooms();
		new FriendRequestCountTask().execute();
	}

	/**
	 * Delivered on the main thread by the event bus's onEventMainThread convention, so the adapter
	 * can be touched directly; the event's contents are ignored and the whole list is reloaded.
	 */
	public void onEventMainThread(MsgsEvent event) {
		loadRooms();
	}

	private View addEntry(int iconRes, String name) {
		// Inflated with the list as parent but not attached, so the list's layout params apply;
		// addHeaderView does the attaching.
		View entry = LayoutInflater.from(ctx).inflate(R.layout.view_social_message_title, listView, false);
		((ImageView) entry.findViewById(R.id.message_cir)).setImageResource(iconRes);
		((TextView) entry.findViewById(R.id.message_name)).setText(name);
		listView.addHeaderView(entry);
		return entry;
	}

	private void openRoom(RoomsTable.Room room) {
		// Remembered so that onResume clears this room's count once more when the user comes back.
		openedConvId = room.getConvId();
		RoomsTable.getCurrentUserInstance().clearUnread(room.getConvId());
		ChatActivity.goByUserId(activity, room.getDisplayId(), room.getDisplayName(), room.getDisplayImage());
	}

	private void loadRooms() {
		// Reads the table afresh each time and replaces the adapter's data, so every caller sees
		// the current stored state.
		adapter.setDatas(RoomsTable.getCurrentUserInstance().selectRooms());
	}

	/**
	 * Opens the chat client, stores the rooms from the server if none are stored, then fetches the
	 * newest message of each room.
	 */
	private void syncRooms() {
		ChatManager.getInstance().open(new AVIMClientCallback() {
			@Override
			public void done(AVIMClient client, AVException e) {
				// The sync stops here whenever Utils.filterException returns false for the open
				// result.
				if (!Utils.filterException(e)) {
					return;
				}
				MsgOffLine.getInstance().queryAVIMConversation(new MsgOffLine.MsgOffLineInf() {
					@Override
					public void onError(Exception e) {
						Utils.filterException(e);
					}

					@Override
					public void onSuccess() {
						// Newest messages are fetched only after the conversation query succeeds;
						// on error nothing further runs.
						queryNewestMessages();
					}
				});
			}
		});
	}

	private void queryNewestMessages() {
		// Iterates the rooms as stored at this moment, including any the conversation query just
		// stored.
		for (RoomsTable.Room room : RoomsTable.getCurrentUserInstance().selectRooms()) {
			AVIMConversation conversation = ChatManager.getInstance().getConversation(room.getConvId());
			// Rooms for which ChatManager returns no conversation are skipped silently.
			if (conversation == null) {
				continue;
			}
			// A limit of 1 asks for only the newest message. Each success reloads the list, so
			// with 3 rooms there can be up to 4 reloads, counting the one after the loop.
			MsgOffLine.getInstance().queryMessages(conversation, 1, new MsgOffLine.MsgOffLineInf() {
				@Override
				public void onError(Exception e) {
					Utils.filterException(e);
				}

				@Override
				public void onSuccess() {
					loadRooms();
				}
			});
		}
		// Redraws at once, before any per-room query has answered.
		loadRooms();
	}

	/**
	 * Counts the friend requests on the first page that are still open (status 0).
	 */
	private class FriendRequestCountTask extends AsyncTask<Void, Void, Integer> {

		@Override
		protected Integer doInBackground(Void... params) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("pageno", "1");
			List<JFriendaction> requests = SocialModelManager.getIntance().addMeFriend(map);
			int open = 0;
			// A null reply counts as 0, which hides the badge.
			if (requests != null) {
				for (JFriendaction request : requests) {
					// getStatus returns an Integer, so the null check must come first: the == 0
					// comparison unboxes it and would throw on null.
					if (request.getStatus() != null && request.getStatus() == 0) {
						open++;
					}
				}
			}
			return open;
		}

		@Override
		protected void onPostExecute(Integer open) {
			// Runs on the main thread, so the badge view can be changed here.
			showCount(friendCount, open);
		}
	}

	/**
	 * Shared by the header badge and the room rows. For example, 0 or a negative count hides the
	 * view, 5 shows "5", and 150 shows "99+".
	 */
	private static void showCount(TextView view, int count) {
		if (count > 0) {
			view.setText(count > 99 ? "99+" : String.valueOf(count));
			view.setVisibility(View.VISIBLE);
		} else {
			view.setVisibility(View.GONE);
		}
	}

	/**
	 * The rooms: the person's avatar and name, the newest stored message with its time, and the
	 * unread count when there is one.
	 */
	private static class RoomAdapter extends BaseListAdapter<RoomsTable.Room> {

		/**
		 * Fetched once when the adapter is built; each row bind then queries it for that room's
		 * last message.
		 */
		private final MsgsTable msgsTable = MsgsTable.getCurrentUserInstance();

		RoomAdapter(Context ctx) {
			super(ctx);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Rows are recycled: a fresh view is inflated and its holder tagged only when none is
			// passed in; otherwise the tagged holder is reused.
			if (convertView == null) {
				convertView = LayoutInflater.from(ctx).inflate(R.layout.view_social_message_item, parent, false);
				holder = new ViewHolder();
				holder.avatar = (ImageView) convertView.findViewById(R.id.message_cir);
				holder.name = (TextView) convertView.findViewById(R.id.message_name);
				holder.content = (TextView) convertView.findViewById(R.id.message_content);
				holder.time = (TextView) convertView.findViewById(R.id.message_time);
				holder.count = (TextView) convertView.findViewById(R.id.message_count);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// This position counts from the first room, because the ListView's header wrapper has
			// already removed the two headers.
			RoomsTable.Room room = datas.get(position);
			holder.name.setText(room.getDisplayName());
			PhotoUtils.displayUserNetwork(holder.avatar, room.getDisplayImage());
			// Looked up on every bind, so a redraw always shows the newest stored message.
			AVIMMessage last = msgsTable.selectLastMsg(room.getConvId());
			if (last != null) {
				holder.content.setText(last.getContent());
				holder.time.setText(DateUtil.millisecs2DateString(last.getTimestamp()));
			} else {
				// A recycled row would keep the previous room's text unless it is cleared here.
				holder.content.setText("");
				holder.time.setText("");
			}
			// A zero unread count hides the badge, and counts above 99 show as "99+".
			showCount(holder.count, room.getUnreadCount());
			return convertView;
		}

		private static class ViewHolder {
			ImageView avatar;
			TextView name;
			TextView content;
			TextView time;
			TextView count;
		}
	}
}
