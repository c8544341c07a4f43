/*
 * Covers adding a contact from my contacts: typed in, tied to strong contacts as a weak contact,
 * or filled from a scanned business card. choose opens the list, taps add, starts the chooser and
 * presses one of its buttons. It keeps list, chooser and chooserIntent so a test can later pass
 * results back up that chain. Tests save through the form and check the stored JSON with mine.
 * Results travel with returnResult from the innermost activity outward, each paired with the
 * intent its parent started it with.
 */
package com.dorteza.pe.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dorteza.pe.AppRunner;
import com.dorteza.pe.R;
import com.dorteza.pe.activity.ContactManageActivity;
import com.dorteza.pe.activity.ContactSeachActivity;
import com.dorteza.pe.activity.ContactsActivity;
import com.dorteza.pe.activity.WeakTargetActivity;
import com.dorteza.pe.view.MyDialog;
import com.dorteza.pe.view.MySingleChooseListDialog;
import com.dorteza.pe.view.filterview.SelectAddContactPopupWindow;
import com.intsig.openapilib.OpenApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Adding contacts from my contacts: typed in, tied to strong contacts, from a business card. */
@RunWith(RobolectricTestRunner.class)
public class AddContactTest extends ContactsTestBase {
	/**
	 * Set by choose. The typed-contact test uses all three to pass the form's result to the
	 * chooser and the chooser's result to the list.
	 */
	private ContactsActivity list;
	private SelectAddContactPopupWindow chooser;
	private Intent chooserIntent;

	/** Opens my contacts, taps add and picks the way to add with the chooser's button. */
	private Intent choose(int button) throws Exception {
		list = openMyContacts();
		list.findViewById(R.id.add_contact).performClick();
		chooserIntent = app.nextStarted(list);
		chooser = app.start(SelectAddContactPopupWindow.class, chooserIntent);
		chooser.findViewById(button).performClick();
		// The chooser's launched intent, from which each test builds the form.
		return app.nextStarted(chooser);
	}

	private static void type(ContactManageActivity form, int id, String text) {
		((EditText) form.findViewById(id)).setText(text);
	}

	private List<JSONObject> mine() {
		// Contacts stored for me. Tests read them by position in the order they were added.
		return contacts.of(me);
	}

	@Test
	public void aTypedContactIsStoredAndListed() throws Exception {
		Intent started = choose(R.id.btn_pick_metake);
		final ContactManageActivity form = app.start(ContactManageActivity.class, started);
		type(form, R.id.contact_name_value, "李四");
		type(form, R.id.contact_moble_value, "13900000001");
		type(form, R.id.manage_customer_baseinfo_addr, "长安街1号");
		form.findViewById(R.id.title_bar_right_btn).performClick();
		waitFor("customer/contact/add");
		// The form must be finishing before its result is passed back below.
		app.waitUntil(() -> form.isFinishing());

		assertEquals(1, mine().size());
		JSONObject stored = mine().get(0);
		assertEquals("李四", stored.getString("name"));
		assertEquals("长安街1号", stored.getString("address"));
		// A contact typed in through btn_pick_metake is stored with role id 6 and strongWeak id 1,
		// the strong relation; that is why it later shows in mlistViewStrong.
		assertEquals(6, stored.getJSONObject("role").getIntValue("id"));
		assertEquals(1, stored.getJSONObject("strongWeak").getIntValue("id"));

		// The form's result finishes the chooser; the chooser's result then goes to the list,
		// which after resume must show 李四 among strong contacts.
		returnResult(form, started, chooser);
		assertTrue(chooser.isFinishing());
		returnResult(chooser, chooserIntent, list);
		resume(list);
		waitShown(list(list, "mlistViewStrong"), "李四");
	}

	@Test
	public void aContactWithoutNameIsRefusedBeforeAnyRequest() throws Exception {
		ContactManageActivity form = app.start(ContactManageActivity.class, choose(R.id.btn_pick_metake));
		// A name of only spaces is refused like an empty one, with nothing stored and no add
		// request sent.
		type(form, R.id.contact_name_value, "   ");
		type(form, R.id.contact_moble_value, "13900000001");
		form.findViewById(R.id.title_bar_right_btn).performClick();
		assertEquals(form.getString(R.string.contact_name_isempty), message());
		assertTrue(mine().isEmpty());
		assertTrue(!app.server.requests().toString().contains("customer/contact/add"));
	}

	@Test
	public void aWeakContactIsTiedToTheStrongContactsPicked() throws Exception {
		// 李四 is strong (1) and 李六 weak (2); the strong-contact picker must offer 李四 but not 李六.
		String li = contact("李四", "13900000001", 1).getString("id");
		contact("李六", "13900000006", 2);
		ContactManageActivity form = app.start(ContactManageActivity.class, choose(R.id.btn_pick_metake));
		type(form, R.id.contact_name_value, "王五");
		form.findViewById(R.id.contact_strong_weak_layout).performClick();
		((MySingleChooseListDialog) lastDialog()).listView.performItemClick(null, 1, 0);
		((MyDialog) lastDialog()).dialogOkButton.performClick();
		Intent tiesIntent = app.nextStarted(form);
		WeakTargetActivity ties = app.start(WeakTargetActivity.class, tiesIntent);

		ties.findViewById(R.id.add_relevance_contact).performClick();
		Intent pickIntent = app.nextStarted(ties);
		ContactSeachActivity pick = app.start(ContactSeachActivity.class, pickIntent);
		((EditText) pick.findViewById(R.id.comm_customer_et_keyword)).setText("李");
		ListView found = (ListView) pick.findViewById(R.id.comm_cusotmer_lv_list);
		waitShown(found, "李四");
		assertTrue(!AppRunner.shownText(found).contains("李六"));
		int row = rowOf(found, "李四");
		found.performItemClick(found.getChildAt(row), row, 0);
		// Results go back pick to ties, then ties to form, each with the intent that started it,
		// and the form then shows the picked strong contact.
		returnResult(pick, pickIntent, ties);
		ties.findViewById(R.id.follow_target_back_button).performClick();
		returnResult(ties, tiesIntent, form);
		assertEquals("李四", text(form, R.id.contact_strong_rs_value));

		form.findViewById(R.id.title_bar_right_btn).performClick();
		waitFor("customer/contact/add");
		// Three contacts after saving: 李四, 李六 and 王五, who was added last and sits at index 2.
		app.waitUntil(() -> mine().size() == 3);
		JSONObject wang = mine().get(2);
		assertEquals(2, wang.getJSONObject("strongWeak").getIntValue("id"));
		assertEquals(li, wang.getJSONArray("strongs").getJSONObject(0).getString("id"));
	}

	@Test
	public void aScannedCardFillsTheForm() throws Exception {
		// Registers a package under the scanner's name so the form finds the scanner installed and
		// starts a capture for result at once.
		PackageInfo scanner = new PackageInfo();
		scanner.packageName = OpenApi.SCANNER_PACKAGE;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(scanner);
		ContactManageActivity form = app.start(ContactManageActivity.class, choose(R.id.btn_pick_cmacard));
		Intent capture = shadowOf(form).getNextStartedActivityForResult().intent;
		// The vCard N field holds family;given, so 李 and 明 fill the name as 李明 and the CELL number
		// fills the mobile.
		shadowOf(form).receiveResult(capture, Activity.RESULT_OK, new Intent().putExtra("result_vcf",
				"BEGIN:VCARD\r\nVERSION:3.0\r\nN:李;明;;;\r\nTEL;TYPE=CELL:13900000009\r\nEND:VCARD\r\n"));
		assertEquals("李明", ((EditText) form.findViewById(R.id.contact_name_value)).getText().toString());
		assertEquals("13900000009", ((EditText) form.findViewById(R.id.contact_moble_value)).getText().toString());
	}

	@Test
	public void aBusinessCardNeedsTheScannerApp() throws Exception {
		// With no scanner installed, the form shows a dialog instead; confirming starts an
		// ACTION_VIEW intent.
		ContactManageActivity form = app.start(ContactManageActivity.class, choose(R.id.btn_pick_cmacard));
		MyDialog offer = (MyDialog) lastDialog();
		assertEquals(form.getString(R.string.upload_cmacard_msg), ((TextView) offer.findViewById(R.id.message)).getText().toString());
		offer.dialogOkButton.performClick();
		assertEquals(Intent.ACTION_VIEW, app.nextStarted(form).getAction());
	}
}
