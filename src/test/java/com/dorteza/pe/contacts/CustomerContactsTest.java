/*
 * Tests a customer's contacts screen, TargetActivity: linking one of my contacts to the customer
 * and unlinking one by long press. The @Before method stores a customer with one linked contact
 * (李四) and one unlinked (王五), opens the screen with the customer's server record as cus_json, and
 * waits until the linked row shows, so both tests start from that state. Linking walks three
 * screens, TargetActivity, RelevanceContactActivity and ContactSeachActivity, each started with
 * the intent the previous one fired. Each result is then handed back by hand with returnResult,
 * innermost screen first.
 */
package com.dorteza.pe.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.dorteza.pe.AppRunner;
import com.dorteza.pe.R;
import com.dorteza.pe.activity.ContactSeachActivity;
import com.dorteza.pe.activity.RelevanceContactActivity;
import com.dorteza.pe.activity.TargetActivity;
import com.dorteza.pe.server.Customers;
import com.dorteza.pe.view.MySingleChooseListDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A customer's contacts: linking my contacts to it and unlinking them. */
@RunWith(RobolectricTestRunner.class)
public class CustomerContactsTest extends ContactsTestBase {
	/**
	 * Kept as the string customer() returns, because the stored contact's cusId is compared as a
	 * string.
	 */
	private String cusId;
	private int li;
	private int wang;
	private TargetActivity target;
	private ListView shown;

	/** Opens the customer's contacts as its detail screen does, with the customer as it is served. */
	@Before
	public void openCustomerContacts() throws Exception {
		cusId = customer("东方公司");
		// Only this contact carries the customer's id, so it alone starts on the customer's list.
		li = contact("李四", "13900000001", 1, "cusId", cusId).getIntValue("id");
		wang = contact("王五", "13900000002", 1).getIntValue("id");
		Intent open = new Intent(RuntimeEnvironment.getApplication(), TargetActivity.class);
		// The customer is passed as its JSON record read back from the server.
		open.putExtra("cus_json", Customers.of(app.server).find(Integer.parseInt(cusId)).toJSONString());
		target = app.start(TargetActivity.class, open);
		shown = (ListView) target.findViewById(R.id.country_lvcountry);
		// Waiting for the linked row makes sure the list has loaded before either test acts on it.
		waitShown(shown, "李四");
	}

	@Test
	public void myContactPickedIsLinkedToTheCustomer() throws Exception {
		target.findViewById(R.id.add_relevance_contact).performClick();
		Intent linkIntent = app.nextStarted(target);
		RelevanceContactActivity link = app.start(RelevanceContactActivity.class, linkIntent);
		Intent pickIntent = app.nextStarted(link);
		ContactSeachActivity pick = app.start(ContactSeachActivity.class, pickIntent);
		((EditText) pick.findViewById(R.id.comm_customer_et_keyword)).setText("王");
		// The keyword typed above filters the search list, which fills later, hence the wait for
		// the row.
		ListView found = (ListView) pick.findViewById(R.id.comm_cusotmer_lv_list);
		waitShown(found, "王五");
		int row = rowOf(found, "王五");
		found.performItemClick(found.getChildAt(row), row, 0);
		// The picked contact goes back to the link screen as the search screen's result, and the
		// link screen must then list it.
		returnResult(pick, pickIntent, link);
		waitShown(link.findViewById(R.id.country_lvcountry), "王五");

		link.findViewById(R.id.add_contact).performClick();
		// The ? in the match text is the literal start of the query string, so this matches the
		// link request and not contact/relevance/cus/del.
		waitFor("contact/relevance/cus?");
		app.waitUntil(() -> link.isFinishing());
		// The server both sets the contact's cusId and copies the customer's name into cusName.
		assertEquals(cusId, contacts.find(wang).getString("cusId"));
		assertEquals("东方公司", contacts.find(wang).getString("cusName"));
		// Handing the link screen's result to TargetActivity is what makes it reload and show the
		// newly linked contact.
		returnResult(link, linkIntent, target);
		waitShown(shown, "王五");
	}

	@Test
	public void longPressUnlinksTheContactFromTheCustomer() throws Exception {
		int row = rowOf(shown, "李四");
		// Long press opens a single-choice dialog; the line after it picks entry 0 to unlink.
		shown.getOnItemLongClickListener().onItemLongClick(shown, shown.getChildAt(row), row, 0);
		((MySingleChooseListDialog) lastDialog()).listView.performItemClick(null, 0, 0);
		waitFor("contact/relevance/cus/del");
		app.waitUntil(() -> !AppRunner.shownText(shown).contains("李四"));
		// Unlinking clears the contact's cusId while the contact itself is still found.
		assertNull(contacts.find(li).getString("cusId"));
		assertEquals(target.getString(R.string.delete_re_success_tip), message());
	}
}
