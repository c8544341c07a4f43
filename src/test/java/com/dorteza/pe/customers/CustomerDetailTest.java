/*
 * Runs CustomerDetailActivity against a customer stored on the server and follows each action to
 * the screen or request it leads to. The actions covered are favourite toggling, calling, editing,
 * signing in at a typed or nearby place, the contacts, follow-up and work lists, map routes and
 * navigation. stock() seeds one hotel customer with coordinates, address, status, level, phone and
 * one contact. open() starts the detail with the same extras the nearby list passes. Screens
 * started from the detail run with the intent it fired, and their results return by receiveResult
 * when the detail must see them.
 */
package com.dorteza.pe.customers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.dorteza.pe.R;
import com.dorteza.pe.activity.BNavigatorActivity;
import com.dorteza.pe.activity.CusEditManageActivity;
import com.dorteza.pe.activity.CustomerDetailActivity;
import com.dorteza.pe.activity.DetailMapActivity;
import com.dorteza.pe.activity.DetailRouteActivity;
import com.dorteza.pe.activity.FollowManageActivity;
import com.dorteza.pe.activity.LocaAddrListActivity;
import com.dorteza.pe.activity.OpptyWorkListActivity;
import com.dorteza.pe.activity.RoutePlanActivity;
import com.dorteza.pe.activity.SignContentActivity;
import com.dorteza.pe.activity.TargetActivity;
import com.dorteza.pe.provider.DBProvider;
import com.dorteza.pe.view.MyListDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CustomerDetailTest extends CustomersTestBase {

	/**
	 * Set by stock(), which each test calls before open().
	 */
	private JSONObject hotel;

	/** Opens the detail as the nearby list does, with the row's JSON. */
	private CustomerDetailActivity open(JSONObject customer) throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomerDetailActivity.class);
		// detailJson is read back from the server, so it includes the contact that stock() linked.
		intent.putExtra("detailJson", customers.find(customer.getIntValue("id")).toJSONString());
		intent.putExtra("cus_id", customer.getString("id"));
		intent.putExtra("cus_name", customer.getString("name"));
		CustomerDetailActivity detail = app.start(CustomerDetailActivity.class, intent);
		settle();
		return detail;
	}

	private void stock() {
		// The coordinates are used later by the sign-in, map and navigation checks; status 2 and
		// level 4 are the values checked after an edit.
		hotel = customer("锦江宾馆", "lat", "30.5740", "lng", "104.0670", "companyAddr", "红星路二段80号",
				"companyType", "四川省", "statusId", "2", "levelId", "4", "phone", "028-86661234");
		// One contact is linked to the hotel, so its contact list and call dialog have it.
		contact(hotel, "王经理", "13900000001");
	}

	@Test
	public void favouriteOnAndOff() throws Exception {
		stock();
		CustomerDetailActivity detail = open(hotel);
		detail.findViewById(R.id.btfavorite).performClick();
		settle();
		// The first tap adds the favourite and shows the success tip.
		assertEquals(detail.getString(R.string.favoriatesuccess), message());
		assertTrue(customers.isFavourite(me, 0, hotel.getIntValue("id")));

		detail.findViewById(R.id.btfavorite).performClick();
		settle();
		// A second tap shows favoriateRepeat, and the favourite is gone afterwards.
		assertEquals(detail.getString(R.string.favoriateRepeat), message());
		assertFalse(customers.isFavourite(me, 0, hotel.getIntValue("id")));
	}

	@Test
	public void callRecordsAFollowUpAndTheLocalCallLog() throws Exception {
		stock();
		CustomerDetailActivity detail = open(hotel);
		// The contact row shows name and mobile joined by " | ".
		assertTrue(shown(detail).contains("王经理 | 13900000001"));
		detail.findViewById(R.id.calltel).performClick();
		MyListDialog phones = (MyListDialog) ShadowDialog.getLatestDialog();
		// The dialog holds two numbers, and entry 0 is the contact's mobile, as the dial URI
		// shows.
		assertEquals(2, phones.listView.getAdapter().getCount());
		phones.listView.performItemClick(null, 0, 0);
		assertEquals("tel:13900000001", started(detail).getDataString());

		// The outgoing-call broadcast is what makes the app post a follow-up and a call record and
		// write its local call log.
		Intent dialled = new Intent(Intent.ACTION_NEW_OUTGOING_CALL);
		dialled.putExtra(Intent.EXTRA_PHONE_NUMBER, "13900000001");
		RuntimeEnvironment.getApplication().sendBroadcast(dialled);
		settle();
		String requests = app.server.requests().toString();
		assertTrue(requests.contains("POST /HYB/rest/customer/follow/add/" + hotel.getString("id")));
		assertTrue(requests.contains("POST /HYB/rest/contact/call/add"));
		// The call raises the contact's count on the server to "1".
		assertEquals("1", customers.find(hotel.getIntValue("id")).getJSONArray("contacts").getJSONObject(0).getString("count"));
		// The local call record is stored under the contact's name.
		assertEquals("王经理", DBProvider.selectPhoneNumRecord(0).get(0).getContactName());
	}

	@Test
	public void editChangesTheCustomerButNotIntoAnotherOnesName() throws Exception {
		stock();
		// A second customer whose name the edit then tries to take.
		customer("春熙路商场");
		CustomerDetailActivity detail = open(hotel);
		detail.findViewById(R.id.cusedit).performClick();
		CusEditManageActivity edit = app.start(CusEditManageActivity.class, started(detail));
		((EditText) edit.findViewById(R.id.manage_customer_baseinfo_name)).setText("春熙路商场");
		edit.findViewById(R.id.customer_describe_save).performClick();
		settle();
		// Taking another customer's name is refused with a tip, and the edit screen stays open.
		assertEquals(edit.getString(R.string.edit_customer_failure_tip), message());
		assertFalse(edit.isFinishing());

		((EditText) edit.findViewById(R.id.manage_customer_baseinfo_name)).setText("锦江宾馆（新楼）");
		((EditText) edit.findViewById(R.id.manage_customer_baseinfo_addr)).setText("红星路二段82号");
		edit.findViewById(R.id.customer_describe_save).performClick();
		settle();
		assertTrue(edit.isFinishing());
		JSONObject stored = customers.find(hotel.getIntValue("id"));
		assertEquals("锦江宾馆（新楼）", stored.getString("name"));
		assertEquals("红星路二段82号", stored.getString("address"));
		// Fields the edit did not touch keep their values: the status for id 2, level 4 and the
		// latitude.
		assertEquals("见面拜访", stored.getString("statusName"));
		assertEquals(4, stored.getIntValue("cusLevel"));
		assertEquals(30.5740, stored.getDoubleValue("lat"), 0);

		// The result is handed to the detail with a new intent, and the detail then shows the
		// edited name.
		shadowOf(detail).receiveResult(new Intent(detail, CusEditManageActivity.class), Activity.RESULT_OK,
				shadowOf(edit).getResultIntent());
		assertEquals("锦江宾馆（新楼）", ((TextView) detail.findViewById(R.id.customer_info_name)).getText().toString());
	}

	@Test
	public void signInAtAPlaceNamedByHand() throws Exception {
		stock();
		CustomerDetailActivity detail = open(hotel);
		detail.findViewById(R.id.cus_sigin_btn).performClick();
		Intent signing = started(detail);
		SignContentActivity sign = app.start(SignContentActivity.class, signing);
		settle();
		sign.findViewById(R.id.sign_content_save_btn).performClick();
		// Saving before any place or content is given shows sign_info_empty.
		assertEquals(sign.getString(R.string.sign_info_empty), message());

		sign.findViewById(R.id.locat_Layout).performClick();
		Intent pick = started(sign);
		LocaAddrListActivity places = app.start(LocaAddrListActivity.class, pick);
		((EditText) places.findViewById(R.id.search_plate)).setText("锦江宾馆大堂");
		settle();
		// The first row of the place list is the name typed above.
		tapRow((ListView) places.findViewById(R.id.list), 0);
		shadowOf(sign).receiveResult(pick, Activity.RESULT_OK, shadowOf(places).getResultIntent());

		((EditText) sign.findViewById(R.id.sign_content_title_edit)).setText("拜访王经理");
		sign.findViewById(R.id.sign_content_save_btn).performClick();
		settle();
		assertEquals(sign.getString(R.string.sign_susses), message());
		JSONObject in = customers.signInsOf(me).get(0);
		assertEquals("锦江宾馆大堂", in.getString("address"));
		assertEquals(hotel.getString("id"), in.getString("targetId"));
		assertEquals("拜访王经理", in.getString("content"));
		// The stored latitude is 30.5728, not the hotel's 30.5740, for a place named by hand.
		assertEquals(30.5728, in.getDoubleValue("lat"), 0);
		shadowOf(detail).receiveResult(signing, Activity.RESULT_OK, shadowOf(sign).getResultIntent());
	}

	/**
	 * Builds one nearby-search result with its name, address and location.
	 */
	private static PoiInfo place(String name, String address, double lat, double lng) {
		PoiInfo place = new PoiInfo();
		place.name = name;
		place.address = address;
		place.location = new LatLng(lat, lng);
		return place;
	}

	@Test
	public void signInAtAPlaceFoundNearby() throws Exception {
		stock();
		// Three places: two near the hotel and one about 0.12 degrees of longitude to its west,
		// which the list must leave out.
		PoiSearch.setMockPlaces(place("春熙路商场", "春熙路1号", 30.5800, 104.0700),
				place("锦江宾馆", "红星路二段80号", 30.5740, 104.0670), place("双流机场", "双流区", 30.5785, 103.9471));
		CustomerDetailActivity detail = open(hotel);
		detail.findViewById(R.id.cus_sigin_btn).performClick();
		SignContentActivity sign = app.start(SignContentActivity.class, started(detail));
		settle();
		sign.findViewById(R.id.locat_Layout).performClick();
		Intent pick = started(sign);
		LocaAddrListActivity places = app.start(LocaAddrListActivity.class, pick);
		settle();
		String listed = shown(places);
		// The listed order puts the place at the hotel's own coordinates before 春熙路商场, nearest
		// first.
		assertTrue(listed, listed.matches(".*锦江宾馆 \\| 红星路二段80号 \\| 春熙路商场 \\| 春熙路1号.*") && !listed.contains("双流"));
		tapRow((ListView) places.findViewById(R.id.list), 0);
		shadowOf(sign).receiveResult(pick, Activity.RESULT_OK, shadowOf(places).getResultIntent());

		((EditText) sign.findViewById(R.id.sign_content_title_edit)).setText("拜访王经理");
		sign.findViewById(R.id.sign_content_save_btn).performClick();
		settle();
		JSONObject in = customers.signInsOf(me).get(0);
		// For a nearby place, the stored address is the place name and the latitude is the place's
		// own.
		assertEquals("锦江宾馆", in.getString("address"));
		assertEquals(30.5740, in.getDoubleValue("lat"), 0);
	}

	@Test
	public void contactsFollowUpsAndRouteOfThisCustomer() throws Exception {
		stock();
		CustomerDetailActivity detail = open(hotel);
		detail.findViewById(R.id.cus_detail_cantact_layout).performClick();
		TargetActivity contacts = app.start(TargetActivity.class, started(detail));
		ListView list = (ListView) contacts.findViewById(R.id.country_lvcountry);
		// The customer's contact screen lists exactly the one contact stock() linked.
		assertEquals(1, list.getCount());
		assertTrue(shown(contacts).contains("王经理"));

		detail.findViewById(R.id.followbtnwrap).performClick();
		// The follow button opens a popup, and its entry 0 starts FollowManageActivity with the
		// customer in its extra.
		PopupWindow modes = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		((ListView) modes.getContentView().findViewById(R.id.listView)).performItemClick(null, 0, 0);
		Intent follow = started(detail);
		assertEquals(FollowManageActivity.class.getName(), follow.getComponent().getClassName());
		assertTrue(follow.getStringExtra("customer").contains("锦江宾馆"));

		detail.findViewById(R.id.follow_title_layout).performClick();
		app.start(OpptyWorkListActivity.class, started(detail));
		settle();
		// The work list request names the customer with cusId and befrom=0.
		assertTrue(app.server.requests().toString().contains("work/list?befrom=0&cusId=" + hotel.getString("id")));

		detail.findViewById(R.id.detail_address_map).performClick();
		DetailMapActivity map = app.start(DetailMapActivity.class, started(detail));
		settle();
		// The map screen first shows a route of 0 minutes over 135 metres.
		assertEquals("0分钟   135米", ((TextView) map.findViewById(R.id.metros)).getText().toString().trim());
		map.findViewById(R.id.list_view_item_walk_click).performClick();
		settle();
		map.findViewById(R.id.metro_route).performClick();
		String steps = shown(app.start(DetailRouteActivity.class, started(map)));
		// After the walk tab, the route screen lists the steps from 成都市天府广场 to the hotel.
		assertTrue(steps, steps.matches(".*成都市天府广场.*1分钟 +135米 \\| 从起点步行135米到达终点 \\| 锦江宾馆.*"));

		map.findViewById(R.id.list_view_item_rate_click).performClick();
		settle();
		map.findViewById(R.id.metro_route).performClick();
		RoutePlanActivity plans = app.start(RoutePlanActivity.class, started(map));
		settle();
		// After the rate tab, the plan screen lists 方案1 with the same 135 metres.
		assertTrue(shown(plans).contains("方案1 | 0分钟     135米"));
	}

	@Test
	public void navigationOpensTheNavigatorUntilBack() throws Exception {
		stock();
		CustomerDetailActivity detail = open(hotel);
		detail.findViewById(R.id.detail_address_map).performClick();
		DetailMapActivity map = app.start(DetailMapActivity.class, started(detail));
		settle();
		map.findViewById(R.id.list_view_item_comment_click).performClick();
		settle();
		map.findViewById(R.id.route_navigation).performClick();
		Intent navigate = started(map);
		assertEquals(BNavigatorActivity.class.getName(), navigate.getComponent().getClassName());
		// The navigation intent carries the hotel's name and the coordinates stock() gave it.
		assertEquals("锦江宾馆", navigate.getStringExtra("end_name"));
		assertEquals(30.5740, navigate.getDoubleExtra("end_latitude", 0), 0);
		assertEquals(104.0670, navigate.getDoubleExtra("end_longitude", 0), 0);

		BNavigatorActivity navigator = app.start(BNavigatorActivity.class, navigate);
		settle();
		// The navigator stays open after starting and finishes only on back.
		assertFalse(navigator.isFinishing());
		navigator.onBackPressed();
		assertTrue(navigator.isFinishing());
	}
}
