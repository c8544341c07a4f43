/*
 * Drives the add-contact form through its sub-pickers: more fields, profession and industry
 * labels, and the customer. Before each test, openForm opens my contacts, taps add, presses a
 * chooser button and starts the form with a name already typed, so every test begins past the name
 * check. Each test taps a form row with picker, acts in the activity that row started, passes its
 * result back to the form with back, and saves with save. save then reads the one stored contact
 * for me. back reads the form's next started-for-result intent, so it must follow the tap that
 * opened that picker and come before the form starts anything else.
 */
package com.dorteza.pe.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.dorteza.pe.AppRunner;
import com.dorteza.pe.R;
import com.dorteza.pe.activity.AddColumnActivity;
import com.dorteza.pe.activity.ContactManageActivity;
import com.dorteza.pe.activity.ContactsPosActivity;
import com.dorteza.pe.activity.FollowCustomerSeachActivity;
import com.dorteza.pe.api.model.entity.Customer;
import com.dorteza.pe.view.filterview.SelectAddContactPopupWindow;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The sub-pickers of the add-contact form: more fields, labels, the customer. */
@RunWith(RobolectricTestRunner.class)
public class AddContactFormTest extends ContactsTestBase {
	/**
	 * The form under test. openForm rebuilds it before every test, and picker, back and save all
	 * act on it.
	 */
	private ContactManageActivity form;

	@Before
	public void openForm() throws Exception {
		Activity list = openMyContacts();
		list.findViewById(R.id.add_contact).performClick();
		// Each hop builds the next activity from the intent the previous one launched, so list,
		// chooser and form are started in the order the app opens them.
		SelectAddContactPopupWindow chooser = app.start(SelectAddContactPopupWindow.class, app.nextStarted(list));
		chooser.findViewById(R.id.btn_pick_metake).performClick();
		form = app.start(ContactManageActivity.class, app.nextStarted(chooser));
		((EditText) form.findViewById(R.id.contact_name_value)).setText("李四");
	}

	/** Taps the form row, lets the picker started from it act, and hands its result back. */
	private <T extends Activity> T picker(int row, Class<T> type) throws Exception {
		form.findViewById(row).performClick();
		// The type must match the activity the row launches, because app.start builds it from the
		// intent the form started last.
		return app.start(type, app.nextStarted(form));
	}

	private void back(Activity picker) {
		// The picker's result goes back to the form paired with the intent the form started for
		// result, as the form would receive it on return.
		returnResult(picker, org.robolectric.Shadows.shadowOf(form).getNextStartedActivityForResult().intent, form);
	}

	private JSONObject save() throws Exception {
		form.findViewById(R.id.title_bar_right_btn).performClick();
		waitFor("customer/contact/add");
		// Only this form's contact is added for me, so after waiting for a count of one, index 0
		// is the contact just saved.
		app.waitUntil(() -> contacts.of(me).size() == 1);
		return contacts.of(me).get(0);
	}

	@Test
	public void moreFieldsAreAddedAndThePostcodeMustHaveSixDigits() throws Exception {
		AddColumnActivity more = picker(R.id.add_more_click_layout, AddColumnActivity.class);
		ListView columns = (ListView) more.findViewById(R.id.follow_target_listview);
		// Ticks the email and postcode columns. rowOf finds each by its shown text, so the order
		// of the column list does not matter.
		for (String name : new String[] { "邮箱", "邮编" }) {
			int row = rowOf(columns, name);
			columns.performItemClick(columns.getChildAt(row), row, 0);
		}
		more.findViewById(R.id.title_bar_right_btn).performClick();
		back(more);
		ViewGroup added = (ViewGroup) form.findViewById(R.id.option_container);
		assertEquals(2, added.getChildCount());
		// shownText ends each row's text with " |", so two added rows read as the two names in the
		// order ticked.
		assertEquals("邮箱 | 邮编 |", AppRunner.shownText(added));
		EditText email = (EditText) added.getChildAt(0).findViewById(R.id.add_column_name);
		EditText postcode = (EditText) added.getChildAt(1).findViewById(R.id.add_column_name);
		email.setText("li@example.com");
		// A four-digit postcode is refused at save: the postalcod message is shown and no add
		// request reaches the server.
		postcode.setText("1000");
		form.findViewById(R.id.title_bar_right_btn).performClick();
		assertEquals(form.getString(R.string.postalcod), message());
		assertFalse(app.server.requests().toString().contains("customer/contact/add"));

		// Six digits pass, and both extra fields end up stored under email and postalcode.
		postcode.setText("100000");
		JSONObject stored = save();
		assertEquals("li@example.com", stored.getString("email"));
		assertEquals("100000", stored.getString("postalcode"));
	}

	@Test
	public void professionAndIndustryArePickedFromTheirLabels() throws Exception {
		// Each label is given as type, parent name, child code and child name; for example pos
		// with 技术 and 工程师 shows on the form as 技术/工程师.
		contacts.addLabel("pos", "技术", "p1", "工程师");
		contacts.addLabel("industry", "金融业", "i1", "银行业");
		// Both rows open ContactsPosActivity; the asserts below show the first fills profession
		// from pos and the second fills industry.
		for (int row : new int[] { R.id.contact_profession_layout, R.id.contact_post }) {
			ContactsPosActivity labels = picker(row, ContactsPosActivity.class);
			ViewGroup subs = (ViewGroup) labels.findViewById(R.id.contacts_search_group);
			// The sub-labels fill in after the picker starts, so the test waits before tapping the
			// first one.
			app.waitUntil(() -> subs.getChildCount() > 0);
			subs.getChildAt(0).performClick();
			back(labels);
		}
		assertEquals("技术/工程师", text(form, R.id.contact_profession_value));
		assertEquals("金融业/银行业", text(form, R.id.contact_industry_value));
		JSONObject stored = save();
		// Profession is stored as an array carrying the parent name; industry is stored as an
		// object whose subLable carries the child code.
		assertEquals("技术", stored.getJSONArray("professionLable").getJSONObject(0).getString("parProfessionName"));
		assertEquals("i1", stored.getJSONObject("industry").getJSONObject("subLable").getString("code"));
	}

	@Test
	public void theCustomerIsPickedFromMine() throws Exception {
		// customer returns the stored customer's id, which the saved contact must carry as cusId.
		String cusId = customer("东方公司");
		FollowCustomerSeachActivity customers = picker(R.id.contact_choose_cus_layout, FollowCustomerSeachActivity.class);
		((EditText) customers.findViewById(R.id.comm_customer_et_keyword)).setText("东方");
		ListView found = (ListView) customers.findViewById(R.id.comm_cusotmer_lv_list);
		// Results load after the keyword is typed, so the test waits for the row before looking it
		// up.
		waitShown(found, "东方公司");
		int row = rowOf(found, "东方公司");
		found.performItemClick(found.getChildAt(row), row, 0);
		back(customers);
		assertEquals("东方公司", text(form, R.id.contact_choose_cus_value));
		JSONObject stored = save();
		assertEquals(cusId, stored.getString("cusId"));
		assertEquals("东方公司", stored.getString("company"));
	}

	@Test
	public void aReopenedCustomerSearchPagesOnWithItsRestoredKeyword() throws Exception {
		// Eleven customers match 东方 and ten 西山 customers do not, so reaching more than ten rows
		// needs another load.
		for (int i = 1; i <= 11; i++) {
			customer("东方公司" + i);
		}
		for (int i = 1; i <= 10; i++) {
			customer("西山公司" + i);
		}
		FollowCustomerSeachActivity first = picker(R.id.contact_choose_cus_layout, FollowCustomerSeachActivity.class);
		((EditText) first.findViewById(R.id.comm_customer_et_keyword)).setText("东方");
		waitShown(first.findViewById(R.id.comm_cusotmer_lv_list), "东方公司");
		// Clear, then cancel, closes the first search; the reopened picker must bring back 东方 as
		// its keyword.
		first.findViewById(R.id.comm_customer_btn_clear).performClick();
		first.findViewById(R.id.comm_customer_btn_cancel).performClick();

		FollowCustomerSeachActivity again = picker(R.id.contact_choose_cus_layout, FollowCustomerSeachActivity.class);
		assertEquals("东方", text(again, R.id.comm_customer_et_keyword));
		ListView found = (ListView) again.findViewById(R.id.comm_cusotmer_lv_list);
		waitShown(found, "东方公司");
		app.dragUpUntil(found, () -> found.getCount() - found.getHeaderViewsCount() > 10);
		// Exactly 11 rows means every 东方 customer and no 西山 one; a later page fetched with a
		// cleared keyword would add 西山 customers and push the count up.
		assertEquals(11, found.getCount() - found.getHeaderViewsCount());
		assertEquals("东方公司1", ((Customer) found.getItemAtPosition(11)).getName());
	}

	@Test
	public void aPausedCustomerSearchPagesOnFromThePageItShows() throws Exception {
		// Twenty-five matches need loads past both the ten- and twenty-row marks.
		for (int i = 1; i <= 25; i++) {
			customer("东方公司" + i);
		}
		FollowCustomerSeachActivity picker = picker(R.id.contact_choose_cus_layout, FollowCustomerSeachActivity.class);
		((EditText) picker.findViewById(R.id.comm_customer_et_keyword)).setText("东方");
		ListView found = (ListView) picker.findViewById(R.id.comm_cusotmer_lv_list);
		waitShown(found, "东方公司");
		app.dragUpUntil(found, () -> found.getCount() - found.getHeaderViewsCount() > 10);
		// After the resume, paging must go on from the page already shown: restarting or skipping
		// a page would end on a count other than 25.
		resume(picker);
		app.dragUpUntil(found, () -> found.getCount() - found.getHeaderViewsCount() > 20);
		assertEquals(25, found.getCount() - found.getHeaderViewsCount());
	}
}
