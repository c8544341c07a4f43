/*
 * Searches my contacts from the search screen by resource tag, by profession and by keyword.
 * Before every test, storeContacts adds three tagged contacts and opens search from the list. Tag
 * searches go through results, which taps a tag in a tag group read by field name and checks the
 * result screen's heading. Keyword searches type into the plate and press cancel_search.
 * shownResults waits for the list request and at least one row, then returns the list's shown
 * text, which the tests check with count and contains.
 */
package com.dorteza.pe.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dorteza.pe.AppRunner;
import com.dorteza.pe.R;
import com.dorteza.pe.activity.ContactsActivity;
import com.dorteza.pe.activity.ContactsSearchAcitivity;
import com.dorteza.pe.activity.ContactsSearchResultActivity;
import com.dorteza.pe.api.model.entity.Contact;
import com.dorteza.pe.view.MySingleChooseListDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** Finding my contacts by resource tag, by profession and by keyword. */
@RunWith(RobolectricTestRunner.class)
public class ContactSearchTest extends ContactsTestBase {
	/**
	 * The search screen, started again in storeContacts before each test.
	 */
	private ContactsSearchAcitivity search;

	@Before
	public void storeContacts() throws Exception {
		contacts.addLabel("res", "金融", "r1", "银行");
		contacts.addLabel("res", "金融", "r2", "保险");
		contacts.addLabel("pos", "技术", "p1", "工程师");
		// 李四 has r1 and customer 东方公司, 王五 has r2 and p1, and 钱七 has no tags, so each search below
		// matches one contact.
		contact("李四", "13900000001", 1, "resource", "[{\"code\":\"r1\",\"name\":\"银行\"}]", "cusName", "东方公司");
		contact("王五", "13900000002", 2, "resource", "[{\"code\":\"r2\",\"name\":\"保险\"}]",
				"profession", "[{\"code\":\"p1\",\"name\":\"工程师\"}]");
		contact("钱七", "13900000003", 1);
		ContactsActivity list = openMyContacts();
		list.findViewById(R.id.contacts_search_btn).performClick();
		search = app.start(ContactsSearchAcitivity.class, app.nextStarted(list));
	}

	/** Taps the tag on the tab's tag group and returns what the result screen lists. */
	private String results(String group, String tag, String heading) throws Exception {
		// group is the name of the tag container field, resGroup or prfGroup.
		ViewGroup tags = ReflectionHelpers.getField(search, group);
		waitShown(tags, tag);
		tags.getChildAt(rowOf(tags, tag)).performClick();
		ContactsSearchResultActivity result = app.start(ContactsSearchResultActivity.class, app.nextStarted(search));
		assertEquals(heading, ((TextView) result.findViewById(R.id.contacts_search_text)).getText().toString());
		return shownResults(result);
	}

	private String shownResults(ContactsSearchResultActivity result) throws Exception {
		ListView found = (ListView) result.findViewById(R.id.contacts_search_result_list);
		// Rows come in only after the list request, so the test waits for that request first and
		// then for a row that is neither header nor footer.
		waitFor("contact/list?befrom=");
		app.waitUntil(() -> found.getCount() - found.getHeaderViewsCount() - found.getFooterViewsCount() > 0);
		return AppRunner.shownText(found);
	}

	/**
	 * Matches a child whose whole shown text is the tag plus " |", for example "银行 |", so a tag
	 * that merely contains the text is not matched; if none matches, the thrown error fails the
	 * test.
	 */
	private static int rowOf(ViewGroup group, String text) {
		for (int i = 0; i < group.getChildCount(); i++) {
			if (AppRunner.shownText(group.getChildAt(i)).equals(text + " |")) {
				return i;
			}
		}
		throw new AssertionError(text);
	}

	@Test
	public void aResourceTagFindsTheContactsThatHaveIt() throws Exception {
		String shown = results("resGroup", "保险", "金融/保险");
		assertEquals(shown, 1, count(shown, "王五"));
		assertFalse(shown, shown.contains("李四"));
	}

	@Test
	public void aProfessionFindsTheContactsThatHaveIt() throws Exception {
		// Profession tags are in prfGroup, reached through the profession tab.
		search.findViewById(R.id.contacts_search_profession).performClick();
		String shown = results("prfGroup", "工程师", "技术/工程师");
		assertEquals(shown, 1, count(shown, "王五"));
		assertFalse(shown, shown.contains("李四") || shown.contains("钱七"));
	}

	@Test
	public void aKeywordFindsNamesNumbersAndCustomers() throws Exception {
		((EditText) search.findViewById(R.id.search_plate)).setText("东方");
		// cancel_search starts the result screen for the typed keyword.
		search.findViewById(R.id.cancel_search).performClick();
		String shown = shownResults(app.start(ContactsSearchResultActivity.class, app.nextStarted(search)));
		// 东方 matches 李四 only through his customer name, which shows that customers are searched
		// too.
		assertEquals(shown, 1, count(shown, "李四"));
		assertFalse(shown, shown.contains("王五") || shown.contains("钱七"));
	}

	@Test
	public void tappingMoreAtTheEndOfTheResultsLoadsTheNextPage() throws Exception {
		for (int i = 1; i <= 11; i++) {
			// Eleven 东方 contacts with mobiles 13900000011 to 13900000021; together with 李四, whose
			// customer matches, that makes 12 results.
			contact("东方" + i, "139000000" + (10 + i), 1);
		}
		((EditText) search.findViewById(R.id.search_plate)).setText("东方");
		search.findViewById(R.id.cancel_search).performClick();
		ContactsSearchResultActivity result = app.start(ContactsSearchResultActivity.class, app.nextStarted(search));
		final ListView found = (ListView) result.findViewById(R.id.contacts_search_result_list);
		shownResults(result);
		final String more = result.getString(R.string.more_data);
		app.dragUpUntil(found, () -> AppRunner.shownText(found).contains(more));
		final View footer = found.getChildAt(found.getChildCount() - 1);
		app.tapAgainAfterAFailedTap(footer);
		// Twelve rows: the eleven added here plus 李四.
		app.waitUntil(() -> found.getCount() - found.getHeaderViewsCount() - found.getFooterViewsCount() == 12);
	}

	@Test
	public void aNewSearchAfterAnEmptyPageOffersMorePagesAgain() throws Exception {
		for (int i = 1; i <= 11; i++) {
			contact("东方" + i, "139000000" + (10 + i), 1);
			contact("南山" + i, "139000001" + (10 + i), 1);
		}
		((EditText) search.findViewById(R.id.search_plate)).setText("东方");
		search.findViewById(R.id.cancel_search).performClick();
		final ContactsSearchResultActivity result = app.start(ContactsSearchResultActivity.class, app.nextStarted(search));
		final ListView found = (ListView) result.findViewById(R.id.contacts_search_result_list);
		shownResults(result);
		final String more = result.getString(R.string.more_data);
		app.dragUpUntil(found, () -> AppRunner.shownText(found).contains(more));
		// Two of the twelve results are deleted, so the second page comes back empty.
		final int first = found.getHeaderViewsCount();
		for (int n = 0; n < 2; n++) {
			// Each round long-presses the first item, confirms item 0 of the dialog, and waits
			// until another contact takes that position.
			final Contact gone = (Contact) found.getItemAtPosition(first);
			found.getOnItemLongClickListener().onItemLongClick(found, null, first, 0);
			((MySingleChooseListDialog) lastDialog()).listView.performItemClick(null, 0, 0);
			app.waitUntil(() -> found.getItemAtPosition(first) != gone);
		}
		((View) ReflectionHelpers.getField(result, "mFooterViewLoading")).performClick();
		waitShown(found, result.getString(R.string.no_data_more));

		((EditText) result.findViewById(R.id.search_plate)).setText("南山");
		result.findViewById(R.id.cancel_search_result).performClick();
		waitShown(found, "南山");
		app.dragUpUntil(found, () -> AppRunner.shownText(found).contains(more));
	}

	private static int count(String text, String part) {
		// Splitting with limit -1 keeps trailing empty pieces, so the piece count minus one is the
		// number of occurrences; for example "王五 | 王五 |" splits into three pieces, giving 2.
		return text.split(part, -1).length - 1;
	}
}
