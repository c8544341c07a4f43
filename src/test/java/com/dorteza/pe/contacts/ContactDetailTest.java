/*
 * Exercises a contact's detail screen and what is done from it. Each test stores contacts, labels
 * and roles, opens the detail by name with openDetail, and acts from there. Edits and tag changes
 * are checked twice: on screen, once the editing activity's result is passed back to the detail,
 * and in the stored JSON read with contacts.find. Weak ties, the favourite mark, a logged call and
 * a sign-in are each checked by the request waited on and the record it leaves on the server.
 */
package com.dorteza.pe.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.alibaba.fastjson.JSONObject;
import com.dorteza.pe.AppRunner;
import com.dorteza.pe.R;
import com.dorteza.pe.activity.ContactDetailActivity;
import com.dorteza.pe.activity.ContactEditManageActivity;
import com.dorteza.pe.activity.ContactsResActivity;
import com.dorteza.pe.activity.MyWeakListActivity;
import com.dorteza.pe.activity.OpptyWorkListActivity;
import com.dorteza.pe.activity.SignContentActivity;
import com.dorteza.pe.api.model.entity.Contact;
import com.dorteza.pe.server.Customers;
import com.dorteza.pe.view.MyListDialog;
import com.dorteza.pe.view.MyResChooseListDialog;
import com.dorteza.pe.view.MySingleChooseListDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** A contact's detail and what is done from it: edit, tags, weak ties, favourite, call, sign-in. */
@RunWith(RobolectricTestRunner.class)
public class ContactDetailTest extends ContactsTestBase {

	@Test
	public void detailShowsTheContactAndEditingSavesIt() throws Exception {
		contacts.addLabel("pos", "管理", "p1", "总经理");
		contacts.addLabel("industry", "金融业", "i1", "银行业");
		contacts.addRole(1, "决策者");
		// After name, mobile and relation (1 strong, 2 weak), contact takes key and value pairs;
		// JSON-valued fields such as profession are passed as strings.
		int id = contact("李四", "13900000001", 1, "role", "1", "cusId", customer("东方公司"), "cusName", "东方公司", "email", "li@example.com",
				"profession", "[{\"code\":\"p1\",\"name\":\"总经理\"}]", "industryCode", "i1", "industryName", "银行业")
				.getIntValue("id");
		ContactDetailActivity detail = openDetail("李四");
		assertEquals("决策者", text(detail, R.id.con_detail_role));
		assertEquals("东方公司", text(detail, R.id.con_detail_company));
		// Profession p1 shows as parent/child, 管理/总经理, from the label added above; industry i1
		// shows the same way.
		assertEquals("管理/总经理", text(detail, R.id.con_detail_profession_value));
		assertEquals("金融业/银行业", text(detail, R.id.con_industry));
		assertEquals("li@example.com", text(detail, R.id.con_detail_email));

		detail.findViewById(R.id.cusedit).performClick();
		Intent started = app.nextStarted(detail);
		ContactEditManageActivity edit = app.start(ContactEditManageActivity.class, started);
		assertEquals("东方公司", text(edit, R.id.contact_choose_cus_value));
		((EditText) edit.findViewById(R.id.contact_name_value)).setText("李四光");
		((EditText) edit.findViewById(R.id.contact_moble_value)).setText("13900000009");
		edit.findViewById(R.id.title_bar_right_btn).performClick();
		waitFor("contact/edit/" + id);
		app.waitUntil(() -> edit.isFinishing());
		// The detail shows the new name and number only after the edit's result is passed back to
		// it.
		returnResult(edit, started, detail);

		assertEquals("李四光", text(detail, R.id.con_detail_name));
		assertEquals("13900000009", text(detail, R.id.con_detail_cellphone_num));
		JSONObject stored = contacts.find(id);
		assertEquals("李四光", stored.getString("name"));
		assertEquals("13900000009", stored.getString("mobile"));
		// Fields not touched in the edit keep their values: role, industry sub-label and customer
		// name.
		assertEquals("决策者", stored.getJSONObject("role").getString("name"));
		assertEquals("银行业", stored.getJSONObject("industry").getJSONObject("subLable").getString("name"));
		assertEquals("东方公司", stored.getString("cusName"));
	}

	@Test
	public void aStrongContactShowsAStrongRelation() throws Exception {
		contact("李四", "13900000001", 1);
		assertEquals("强关系", text(openDetail("李四"), R.id.contant_strong_weak));
	}

	@Test
	public void aContactEditedWithoutLabelsStillLists() throws Exception {
		contacts.addRole(1, "决策者");
		// This contact has a role but no profession or industry labels; the edit must still save,
		// and the list must show the new name.
		int id = contact("李四", "13900000001", 1, "role", "1").getIntValue("id");
		ContactDetailActivity detail = openDetail("李四");
		detail.findViewById(R.id.cusedit).performClick();
		ContactEditManageActivity edit = app.start(ContactEditManageActivity.class, app.nextStarted(detail));
		((EditText) edit.findViewById(R.id.contact_name_value)).setText("李四光");
		edit.findViewById(R.id.title_bar_right_btn).performClick();
		waitFor("contact/edit/" + id);
		app.waitUntil(() -> edit.isFinishing());
		waitShown(list(openMyContacts(), "mlistViewStrong"), "李四光");
	}

	@Test
	public void aContactWithoutARoleIsGivenOneOnEdit() throws Exception {
		int id = contact("李四", "13900000001", 1).getIntValue("id");
		ContactDetailActivity detail = openDetail("李四");
		detail.findViewById(R.id.cusedit).performClick();
		ContactEditManageActivity edit = app.start(ContactEditManageActivity.class, app.nextStarted(detail));
		edit.findViewById(R.id.contact_role_layout).performClick();
		((MySingleChooseListDialog) lastDialog()).listView.performItemClick(null, 0, 0);
		edit.findViewById(R.id.title_bar_right_btn).performClick();
		waitFor("contact/edit/" + id);
		app.waitUntil(() -> edit.isFinishing());
		assertEquals(1, contacts.find(id).getJSONObject("role").getIntValue("id"));
	}

	@Test
	public void resourceTagsChangedOnTheDetailAreSaved() throws Exception {
		contacts.addLabel("res", "金融", "r1", "银行");
		contacts.addLabel("res", "金融", "r2", "保险");
		int id = contact("李四", "13900000001", 1, "resource", "[{\"code\":\"r1\",\"name\":\"银行\"}]").getIntValue("id");
		ContactDetailActivity detail = openDetail("李四");
		ViewGroup tags = (ViewGroup) detail.findViewById(R.id.contacts_search_group);
		assertEquals("银行 |", AppRunner.shownText(tags));

		detail.findViewById(R.id.contacts_detail_resource_edit).performClick();
		Intent started = app.nextStarted(detail);
		ContactsResActivity edit = app.start(ContactsResActivity.class, started);
		ViewGroup chosen = (ViewGroup) edit.findViewById(R.id.contacts_search_group);
		// Tapping the first chosen tag drops 银行; the last child opens the tag chooser, whose child
		// 1 is 保险, so only r2 stays stored.
		chosen.getChildAt(0).performClick();
		chosen.getChildAt(chosen.getChildCount() - 1).performClick();
		MyResChooseListDialog chooser = (MyResChooseListDialog) lastDialog();
		waitShown(chooser.myGroup, "保险");
		chooser.myGroup.getChildAt(1).performClick();
		edit.findViewById(R.id.title_bar_right_btn).performClick();
		waitFor("contact/resource/" + id);
		app.waitUntil(() -> edit.isFinishing());
		returnResult(edit, started, detail);

		assertEquals("保险 |", AppRunner.shownText(tags));
		// One tag remains, stored as resourceLable with its code under resourceCode.
		JSONArray stored = contacts.find(id).getJSONArray("resourceLable");
		assertEquals(1, stored.size());
		assertEquals("r2", stored.getJSONObject(0).getString("resourceCode"));
	}

	@Test
	public void weakTiesOfAStrongContactCanBeCut() throws Exception {
		String li = contact("李四", "13900000001", 1).getString("id");
		// 王五 is a weak tie of 李四 through con_id; 钱七 is weak but tied to no one and must not be
		// listed.
		int wang = contact("王五", "13900000002", 2, "con_id", li).getIntValue("id");
		contact("钱七", "13900000003", 2);
		ContactDetailActivity detail = openDetail("李四");
		detail.findViewById(R.id.contact_strong_weak_title_layout).performClick();
		MyWeakListActivity ties = app.start(MyWeakListActivity.class, app.nextStarted(detail));
		final ListView list = (ListView) ties.findViewById(R.id.my_weak_list);
		waitShown(list, "王五");
		assertFalse(AppRunner.shownText(list).contains("钱七"));

		int row = rowOf(list, "王五");
		// A long press opens a dialog whose item 0 cuts the tie; the row goes and 王五's strongs
		// list empties.
		list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(row), row, 0);
		((MySingleChooseListDialog) lastDialog()).listView.performItemClick(null, 0, 0);
		waitFor("contact/relevance/con/del");
		app.waitUntil(() -> !AppRunner.shownText(list).contains("王五"));
		assertEquals(0, contacts.find(wang).getJSONArray("strongs").size());
	}

	@Test
	public void aFailedNextPageOfWeakTiesLeavesTheFooterToTapAgain() throws Exception {
		String li = contact("李四", "13900000001", 1).getString("id");
		for (int i = 1; i <= 11; i++) {
			// Eleven weak ties with mobiles 13900000111 to 13900000121; for example i = 1 gives
			// "139000001" + 11.
			contact("弱" + i, "139000001" + (10 + i), 2, "con_id", li);
		}
		ContactDetailActivity detail = openDetail("李四");
		detail.findViewById(R.id.contact_strong_weak_title_layout).performClick();
		MyWeakListActivity ties = app.start(MyWeakListActivity.class, app.nextStarted(detail));
		final ListView list = (ListView) ties.findViewById(R.id.my_weak_list);
		final String more = ties.getString(R.string.more_data);
		// The test drags until the more footer shows, so the list's last child is that footer.
		app.dragUpUntil(list, () -> AppRunner.shownText(list).contains(more));
		final View footer = list.getChildAt(list.getChildCount() - 1);
		// After a failed tap the footer must stay tappable, so that tapping again loads the
		// eleventh tie.
		app.tapAgainAfterAFailedTap(footer);
		// Eleven rows, not counting headers and footers, means both loads arrived.
		app.waitUntil(() -> list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 11);
	}

	@Test
	public void aResourceTagOfAStrongContactListsItsWeakTiesWithThatTag() throws Exception {
		contacts.addLabel("res", "金融", "r1", "银行");
		String bank = "[{\"code\":\"r1\",\"name\":\"银行\"}]";
		// 王五 is tied and tagged, 钱七 tied but untagged, and 孙八 tagged but untied; only 王五 has both
		// and may be listed.
		String li = contact("李四", "13900000001", 1, "resource", bank).getString("id");
		contact("王五", "13900000002", 2, "con_id", li, "resource", bank);
		contact("钱七", "13900000003", 2, "con_id", li);
		contact("孙八", "13900000005", 2, "resource", bank);
		ContactDetailActivity detail = openDetail("李四");
		((ViewGroup) detail.findViewById(R.id.contacts_search_group)).getChildAt(0).performClick();
		MyWeakListActivity ties = app.start(MyWeakListActivity.class, app.nextStarted(detail));
		assertTrue(text(ties, R.id.title_text).contains("银行"));
		ListView list = (ListView) ties.findViewById(R.id.my_weak_list);
		waitShown(list, "王五");
		String shown = AppRunner.shownText(list);
		assertFalse(shown, shown.contains("钱七") || shown.contains("孙八"));
	}

	@Test
	public void theFavouriteMarkIsSetAndTakenOff() throws Exception {
		int id = contact("李四", "13900000001", 1).getIntValue("id");
		ContactDetailActivity detail = openDetail("李四");
		detail.findViewById(R.id.btfavorite).performClick();
		waitFor("customer/favoriate/add");
		app.waitUntil(() -> detail.getString(R.string.favoriatesuccess).equals(message()));
		assertTrue(Customers.of(app.server).isFavourite(me, 1, id));
		// The detail's mcontact object is replaced when the contact reloads, so a different object
		// shows that the resume has reloaded it.
		Contact before = ReflectionHelpers.getField(detail, "mcontact");
		resume(detail);
		app.waitUntil(() -> ReflectionHelpers.getField(detail, "mcontact") != before);
		assertTrue(((Contact) ReflectionHelpers.getField(detail, "mcontact")).isFavoriate());

		detail.findViewById(R.id.btfavorite).performClick();
		waitFor("customer/favoriate/del");
		// The second tap takes the mark off: the del request is sent and the favoriateRepeat
		// message is shown.
		app.waitUntil(() -> detail.getString(R.string.favoriateRepeat).equals(message()));
		assertFalse(Customers.of(app.server).isFavourite(me, 1, id));
	}

	@Test
	public void aCallFromTheDetailIsLoggedAmongItsFollowUps() throws Exception {
		int id = contact("李四", "13900000001", 1).getIntValue("id");
		ContactDetailActivity detail = openDetail("李四");
		detail.findViewById(R.id.calltel).performClick();
		((MyListDialog) lastDialog()).listView.performItemClick(null, 0, 0);
		detail.sendBroadcast(new Intent(Intent.ACTION_NEW_OUTGOING_CALL).putExtra(Intent.EXTRA_PHONE_NUMBER, "13900000001"));
		waitFor("customer/follow/add/" + id);
		waitFor("contact/call/add");

		detail.findViewById(R.id.follow_title_layout).performClick();
		OpptyWorkListActivity follows = app.start(OpptyWorkListActivity.class, app.nextStarted(detail));
		waitShown(follows.findViewById(R.id.list), "李四");
	}

	@Test
	public void aSignInIsMadeAtTheContact() throws Exception {
		int id = contact("李四", "13900000001", 1).getIntValue("id");
		// The mock location is handed to LocationClient so the sign screen shows this address.
		BDLocation here = new BDLocation();
		here.setLatitude(30.5728);
		here.setLongitude(104.0668);
		here.setAddrStr("成都市天府大道1号");
		LocationClient.setMockLocation(here);
		ContactDetailActivity detail = openDetail("李四");
		detail.findViewById(R.id.cus_sigin_btn).performClick();
		SignContentActivity sign = app.start(SignContentActivity.class, app.nextStarted(detail));
		waitShown(sign.findViewById(R.id.locat_name_txt), "天府大道");
		assertEquals("李四", text(sign, R.id.sign_target_value));
		((EditText) sign.findViewById(R.id.sign_content_title_edit)).setText("拜访了");
		sign.findViewById(R.id.sign_content_save_btn).performClick();
		waitFor("customer/cuscon/sigin/add");
		app.waitUntil(() -> sign.isFinishing());
		JSONObject signIn = Customers.of(app.server).signInsOf(me).get(0);
		// The sign-in stores the contact id as a string, hence id + "", and befrom as "1".
		assertEquals(id + "", signIn.getString("targetId"));
		assertEquals("1", signIn.getString("befrom"));
	}
}
