/*
 * Drives the my-contacts screen, opened through openMyContacts, against contacts seeded on
 * app.server with contact(), and checks what its strong and weak lists show. Each test seeds rows,
 * opens the screen, finds rows by their shown text with rowOf and acts on them. Deleting and
 * dialing go through lastDialog(), so the list action that opens that dialog must come first. The
 * server calls finish after the taps, so each check first waits for the request text with waitFor
 * and then for the list to change. The last two tests cover a refresh on resume with no network
 * and loading a second page of the strong list.
 */
package com.dorteza.pe.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ListView;

import com.dorteza.pe.AppRunner;
import com.dorteza.pe.MyApplication;
import com.dorteza.pe.R;
import com.dorteza.pe.activity.ContactsActivity;
import com.dorteza.pe.api.model.entity.Contact;
import com.dorteza.pe.view.MyListDialog;
import com.dorteza.pe.view.MySingleChooseListDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.Callable;

/** My contacts: the strong and weak lists, deleting and calling from them. */
@RunWith(RobolectricTestRunner.class)
public class ContactsTest extends ContactsTestBase {

	@Test
	public void myContactsAreSplitIntoStrongAndWeakTies() throws Exception {
		// The labels are registered before the contact whose profession and resource JSON refer to
		// codes p1 and r1; the assertion below expects p1 to be shown as its category and name
		// joined by a slash, 管理/总经理.
		contacts.addLabel("pos", "管理", "p1", "总经理");
		contacts.addLabel("res", "金融", "r1", "银行");
		contact("李四", "13900000001", 1, "cusName", "东方公司", "profession", "[{\"code\":\"p1\",\"name\":\"总经理\"}]",
				"resource", "[{\"code\":\"r1\",\"name\":\"银行\"}]");
		// Tie value 2 is the one the test expects only in the weak list.
		contact("王五", "13900000002", 2);
		// A contact stored under another account must show in neither of my lists.
		int other = app.server.addAccount("13800000001", "x", "别人").getIntValue("id");
		contacts.add(other, java.util.Collections.singletonMap("name", "赵六"));

		final ContactsActivity screen = openMyContacts();
		String strong = AppRunner.shownText(list(screen, "mlistViewStrong"));
		assertTrue(strong, strong.contains("李四") && strong.contains("东方公司") && strong.contains("管理/总经理")
				&& strong.contains("银行"));
		assertFalse(strong, strong.contains("王五") || strong.contains("赵六"));

		// The weak tab is tapped and its list is waited on, because it fills after the tap rather
		// than at once.
		screen.findViewById(R.id.contacts_weak).performClick();
		waitShown(list(screen, "mlistViewWeak"), "王五");
		assertFalse(AppRunner.shownText(list(screen, "mlistViewWeak")).contains("李四"));
	}

	@Test
	public void longPressDeletesTheContact() throws Exception {
		int id = contact("李四", "13900000001", 1).getIntValue("id");
		contact("钱七", "13900000003", 1);
		ContactsActivity screen = openMyContacts();
		final ListView list = list(screen, "mlistViewStrong");
		int row = rowOf(list, "李四");
		// The listener is called directly with the row's view and position; rowOf already adds
		// getFirstVisiblePosition to the child index.
		list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(row), row, 0);
		((MySingleChooseListDialog) lastDialog()).listView.performItemClick(null, 0, 0);

		// The delete request is awaited first, then the row's removal, because the list changes
		// only after the response.
		waitFor("contact/del");
		app.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return !AppRunner.shownText(list).contains("李四");
			}
		});
		// Only the chosen row goes: the other strong contact stays listed.
		assertTrue(AppRunner.shownText(list).contains("钱七"));
		// After the delete the server no longer finds the contact by its id.
		assertNull(contacts.find(id));
		assertEquals(screen.getString(R.string.success_tip), message());
	}

	@Test
	public void callingFromTheListRecordsTheCall() throws Exception {
		// The extra phone field gives the contact a second number, so the number dialog holds two
		// entries, and entry 1 is 010-8888, as the dial URI asserted below shows.
		final int id = contact("李四", "13900000001", 1, "phone", "010-8888").getIntValue("id");
		ContactsActivity screen = openMyContacts();
		ListView list = list(screen, "mlistViewStrong");
		// getChildAt wants a child index, so the first visible position is subtracted from the
		// list position that rowOf returns.
		list.getChildAt(rowOf(list, "李四") - list.getFirstVisiblePosition()).findViewById(R.id.contacts_dial).performClick();
		MyListDialog numbers = (MyListDialog) lastDialog();
		assertEquals(2, numbers.listView.getAdapter().getCount());
		numbers.listView.performItemClick(null, 1, 0);
		Intent dial = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:010-8888", dial.getDataString());

		// The outgoing-call broadcast carries the number without its hyphen, 0108888; the test
		// expects the app still to match it to the contact, post contact/call/add and raise its
		// count to "1".
		screen.sendBroadcast(new Intent(Intent.ACTION_NEW_OUTGOING_CALL).putExtra(Intent.EXTRA_PHONE_NUMBER, "0108888"));
		waitFor("contact/call/add");
		app.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return "1".equals(contacts.find(id).getString("count"));
			}
		});
	}

	@Test
	public void aRefreshOnReturnWithoutANetworkLeavesNoLoadingDialog() throws Exception {
		ContactsActivity screen = openMyContacts();
		// The refresh flag makes the next resume reload the list, and a null active network makes
		// that reload run offline.
		MyApplication.getInstance().setSearchListContactRefresh(true);
		shadowOf((ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		resume(screen);
		// The loading dialog is read by reflection and must not be left showing after the offline
		// refresh.
		assertFalse(((Dialog) ReflectionHelpers.getField(screen, "loadProDialog")).isShowing());
	}

	@Test
	public void tappingMoreAtTheEndOfTheStrongListLoadsTheNextPage() throws Exception {
		// Eleven strong contacts, with mobiles 13900000011 to 13900000021, are enough that the
		// first load does not show them all and the footer offers more_data.
		for (int i = 1; i <= 11; i++) {
			contact("联系人" + i, "139000000" + (10 + i), 1);
		}
		ContactsActivity screen = openMyContacts();
		final ListView list = list(screen, "mlistViewStrong");
		final String more = screen.getString(R.string.more_data);
		// The list is dragged until the footer's more_data text is on screen, so its last child is
		// then that footer.
		app.dragUpUntil(list, () -> AppRunner.shownText(list).contains(more));
		final View footer = list.getChildAt(list.getChildCount() - 1);
		app.tapAgainAfterAFailedTap(footer);
		// The count minus header and footer views is the number of data rows; 11 means the second
		// page was appended.
		app.waitUntil(() -> list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 11);
		// Position 11 is expected to be the eleventh contact, which holds only when one header
		// view sits before the data rows.
		assertEquals("联系人11", ((Contact) list.getItemAtPosition(11)).getName());
	}
}
