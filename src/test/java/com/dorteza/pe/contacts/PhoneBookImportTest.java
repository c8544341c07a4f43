/*
 * Covers adding people ticked in the phone book, served by PhoneBook with three entries, either to
 * my contacts or to my customers. Both pick helpers open LocalContactActivity from an add chooser,
 * tick rows by name, check that the save label counts them, tap save and wait for the
 * duplicate-check request. Each test then acts on the dialog that follows or on the finished
 * screen, and reads what the server stored. The three cases are: all ticked people stored as
 * contacts, an existing contact left out with the rest sent to the contact form, and picks from
 * the customer chooser stored as customers.
 */
package com.dorteza.pe.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dorteza.pe.R;
import com.dorteza.pe.activity.ContactManageActivity;
import com.dorteza.pe.activity.LocalContactActivity;
import com.dorteza.pe.view.MyDialog;
import com.dorteza.pe.server.Customers;
import com.dorteza.pe.view.filterview.SelectAddContactPopupWindow;
import com.dorteza.pe.view.filterview.SelectAddCustomerPopupWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Adding contacts picked from the phone book. */
@RunWith(RobolectricTestRunner.class)
public class PhoneBookImportTest extends ContactsTestBase {

	/** Opens the phone book from my contacts' add chooser and ticks the people with the names. */
	private LocalContactActivity pick(String... names) throws Exception {
		// The add chooser is reached from my contacts list, so this overload leads to the contact
		// chooser.
		Activity list = openMyContacts();
		list.findViewById(R.id.add_contact).performClick();
		return pick(app.start(SelectAddContactPopupWindow.class, app.nextStarted(list)), names);
	}

	/** Opens the phone book from the add chooser and ticks the people with the names. */
	private LocalContactActivity pick(Activity chooser, String... names) throws Exception {
		// The phone book is installed before LocalContactActivity starts, because that screen
		// queries it on opening.
		PhoneBook.install(new String[] { "1", "李四", "13900000001" }, new String[] { "2", "王五", "13900000002" },
				new String[] { "3", "钱七", "13900000003" });
		chooser.findViewById(R.id.btn_pick_phone).performClick();
		final LocalContactActivity book = app.start(LocalContactActivity.class, app.nextStarted(chooser));
		final ListView people = (ListView) book.findViewById(R.id.follow_target_listview);
		// 钱七 is the last of the three entries, so waiting for it means all rows are shown before
		// any tick.
		waitShown(people, "钱七");
		for (String name : names) {
			int row = rowOf(people, name);
			people.performItemClick(people.getChildAt(row), row, 0);
		}
		// The save label counts the ticks: two names give local_add_contact followed by (2).
		assertEquals(book.getString(R.string.local_add_contact) + "(" + names.length + ")",
				((TextView) book.findViewById(R.id.follow_target_save)).getText().toString());
		book.findViewById(R.id.follow_target_save_layout).performClick();
		// Saving first asks the server which picked people already exist; the dialog or form that
		// follows depends on that reply.
		waitFor("contact/repetition/query");
		return book;
	}

	private MyDialog waitForDialog(final Activity screen) throws Exception {
		// The dialog appears after the server replies, and the type check keeps an earlier dialog
		// from being taken for it.
		app.waitUntil(() -> lastDialog() instanceof MyDialog && lastDialog().isShowing());
		return (MyDialog) lastDialog();
	}

	@Test
	public void peoplePickedFromThePhoneBookAreAddedAsWeakTies() throws Exception {
		final LocalContactActivity book = pick("李四", "王五");
		// The OK button on the confirm dialog stores every ticked person.
		waitForDialog(book).dialogOkButton.performClick();
		waitFor("customer/contact/add");
		app.waitUntil(() -> book.isFinishing());

		List<JSONObject> mine = contacts.of(me);
		assertEquals(2, mine.size());
		for (JSONObject c : mine) {
			// Each imported contact is expected to carry strongWeak id 2 and role id 6.
			assertEquals(2, c.getJSONObject("strongWeak").getIntValue("id"));
			assertEquals(6, c.getJSONObject("role").getIntValue("id"));
		}
		// Index 1 is the second one stored, 王五, in the order the names were ticked.
		assertEquals("13900000002", mine.get(1).getString("mobile"));
		assertEquals(Activity.RESULT_OK, shadowOf(book).getResultCode());
		// The result intent carries the added people as one JSON string under customer.
		String added = shadowOf(book).getResultIntent().getStringExtra("customer");
		assertTrue(added, added.contains("李四") && added.contains("王五"));
	}

	@Test
	public void peopleIAlreadyHaveCanBeLeftOut() throws Exception {
		// 李四 already exists with the same mobile, so the duplicate check names 李四.
		contact("李四", "13900000001", 1);
		LocalContactActivity book = pick("李四", "王五");
		MyDialog twice = waitForDialog(book);
		String warning = ((TextView) twice.findViewById(R.id.message)).getText().toString();
		// The warning is the resource text followed by the duplicate's name.
		assertEquals(book.getString(R.string.add_into_doublecontact) + "李四", warning);
		// Cancel leaves out the duplicate; the remaining person then opens ContactManageActivity
		// with their name and mobile in jsonCon.
		twice.dialogCancelButton.performClick();

		Intent typed = app.nextStarted(book);
		assertEquals(ContactManageActivity.class.getName(), typed.getComponent().getClassName());
		JSONObject one = JSON.parseObject(typed.getStringExtra("jsonCon"));
		assertEquals("王五", one.getString("name"));
		assertEquals("13900000002", one.getString("mobile"));
		// Cancelling stores nothing new, so only the contact stored before the pick remains.
		assertEquals(1, contacts.of(me).size());
	}

	@Test
	public void peoplePickedForCustomersBecomeMyCustomers() throws Exception {
		// An existing customer makes three in all, so the two imported ones are at indexes 1 and 2
		// in either order.
		customer("李四");
		// The customer chooser is started on its own, without the contacts list, and its pick
		// leads to customer storage.
		LocalContactActivity book = pick(app.start(SelectAddCustomerPopupWindow.class), "王五", "钱七");
		// No dialog is tapped in this path; the test only waits for the book screen to finish.
		app.waitUntil(() -> book.isFinishing());
		assertTrue(app.server.requests().toString().contains("customer/contact/add"));
		List<JSONObject> customers = Customers.of(app.server).of(me);
		assertEquals(3, customers.size());
		String names = customers.get(1).getString("name") + customers.get(2).getString("name");
		assertTrue(names, names.contains("王五") && names.contains("钱七"));
		// Whichever of index 1 and 2 holds 钱七 is chosen from the name order, and its phone must be
		// 13900000003.
		assertEquals("13900000003", customers.get(names.startsWith("钱七") ? 1 : 2).getString("phone"));
		// Picks from the customer chooser create no contacts.
		assertTrue(contacts.of(me).isEmpty());
	}
}
