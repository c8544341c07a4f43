/*
 * Covers the opportunity screens against app.server. Stages, customers and opportunities are
 * seeded through Work and Customers, and screens are started with app.start or an
 * ActivityController, with each click followed by reading the intent the screen started. An edit
 * screen's result is fed back with WorkScreens.returnResult into the controller of the screen that
 * asked for it. The stored data is then read back through the app's own API client. The map tests
 * set a static mock location on LocationClient, clear it at the end, and inspect the decoded
 * opptyMap/list requests the server received.
 */
package com.dorteza.pe.work;

import static com.dorteza.pe.work.WorkScreens.returnResult;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.dorteza.pe.AppRunner;
import com.dorteza.pe.MyApplication;
import com.dorteza.pe.R;
import com.dorteza.pe.activity.OpptyCustomerHostActivity;
import com.dorteza.pe.activity.OpptyCustomerListActivity;
import com.dorteza.pe.activity.OpptyCustomerMapActivity;
import com.dorteza.pe.activity.OpptyDetailActivity;
import com.dorteza.pe.activity.OpptyEditCusActivity;
import com.dorteza.pe.activity.OpptyWorkListActivity;
import com.dorteza.pe.api.model.ModelManager;
import com.dorteza.pe.api.model.OpptyStore;
import com.dorteza.pe.map.baidu.CustomerOverlayItem;
import com.dorteza.pe.map.baidu.EnhancedMapView;
import com.dorteza.pe.server.Customers;
import com.dorteza.pe.server.Work;
import com.dorteza.pe.util.UtilManager;
import com.dorteza.pe.view.wheelview.WheelView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.net.URLDecoder;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OpptyTest {

	private AppRunner app;
	/**
	 * The id that logIn returns for the logged-in account; customers and opportunities are created
	 * under it.
	 */
	private int me;

	@Before
	public void setUp() throws Exception {
		app = new AppRunner();
		app.server.addAccount("13800000000", "secret", "张三");
		app.pointAtServer();
		me = app.logIn("13800000000", "secret");
	}

	@After
	public void tearDown() {
		app.stop();
	}

	/**
	 * Pairs alternating keys and values, so map("a", "1", "b", "2") gives {a=1, b=2} and map()
	 * gives an empty map. An odd number of arguments makes keyValues[i + 1] throw
	 * ArrayIndexOutOfBoundsException.
	 */
	private static HashMap<String, String> map(String... keyValues) {
		HashMap<String, String> map = new HashMap<String, String>();
		for (int i = 0; i < keyValues.length; i += 2) {
			map.put(keyValues[i], keyValues[i + 1]);
		}
		return map;
	}

	@Test
	public void departmentsAreFetchedAgainAfterAFailedRequest() throws Exception {
		// Starts with no cached departments and points the client at port 1 on the local host
		// instead of the server, so the first lookup returns null.
		UtilManager.getLoadCacheInstance().removerLoadDeptStoreCache();
		ModelManager.getUserModel().saveString("ipaddress", "http://127.0.0.1:1/HYB/rest/");
		assertNull(ModelManager.getOpptyCusModel().searchDeptInList());
		// Once the client points back at the server, the same lookup returns departments, so the
		// null from the failed attempt was not kept as the answer.
		app.pointAtServer();
		assertNotNull(ModelManager.getOpptyCusModel().searchDeptInList());
	}

	@Test
	public void opportunitiesByStageOpenAndEdit() throws Exception {
		Work work = Work.of(app.server);
		JSONObject first = work.addStage("初步接洽");
		JSONObject second = work.addStage("方案报价");
		JSONObject customer = Customers.of(app.server).add(me, map("companyName", "大华公司", "companyAddr", "长江路1号"));
		work.addOppty(map("cusId", customer.getString("id"), "cusName", "大华公司", "stageId", first.getString("id"),
				"yuprice", "50000", "operatorId", me + "", "opptySource", "展会"));

		WorkScreens.follow("大华公司", customer.getIntValue("id"), LocalDate.now().toString(), 1, 3, "大华的");
		// This second record uses the next customer id and another company name, so it belongs to
		// a different customer than the one being opened.
		WorkScreens.follow("远东公司", customer.getIntValue("id") + 1, LocalDate.now().toString(), 1, 3, "远东的");

		OpptyCustomerHostActivity host = app.start(OpptyCustomerHostActivity.class);
		final ExpandableListView list = (ExpandableListView) host.getCurrentActivity().findViewById(R.id.expandableList);
		// Two groups are expected, one per stage, even though only the first stage has an
		// opportunity. The first group reads the stage name with count (1) and the estimated
		// amount 50000 shown as 50000.0.
		app.waitUntil(() -> list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getGroupCount() == 2);
		assertTrue(AppRunner.shownText(list).startsWith("初步接洽(1) | 预估金额:50000.0"));
		list.expandGroup(0);
		// After group 0 is expanded, child 1 is its first opportunity, directly below the group
		// header at 0.
		list.performItemClick(list.getChildAt(1), 1, 0);
		Intent open = app.nextStarted(host.getCurrentActivity());
		// Built with a controller rather than app.start, so that returnResult can later deliver
		// the edit screen's result to it.
		ActivityController<OpptyDetailActivity> dc = Robolectric.buildActivity(OpptyDetailActivity.class, open).setup();
		OpptyDetailActivity detail = dc.get();
		String shown = AppRunner.shownText(detail.getWindow().getDecorView());
		// The detail shows the customer with the operator, the stage with the amount 50000.0, and
		// the address with the source.
		assertTrue(shown, shown.contains("大华公司 | 张三") && shown.contains("初步接洽 | 50000.0") && shown.contains("长江路1号 | 展会"));

		detail.findViewById(R.id.follow_title_layout).performClick();
		final OpptyWorkListActivity records = app.start(OpptyWorkListActivity.class, app.nextStarted(detail));
		final ListView list2 = (ListView) records.findViewById(R.id.list);
		// Waits until the records screen's adapter holds three rows, then checks that this
		// customer's record text is among them.
		app.waitUntil(() -> list2.getAdapter().getCount() == 3);
		assertTrue(AppRunner.shownText(list2).contains("大华的"));

		detail.findViewById(R.id.cusedit).performClick();
		Intent editIntent = app.nextStarted(detail);
		final OpptyEditCusActivity edit = app.start(OpptyEditCusActivity.class, editIntent);
		// Waits until the edit screen has loaded its stages before the stage wheel is opened.
		app.waitUntil(() -> edit.getLoadStage() != null);
		((EditText) edit.findViewById(R.id.manage_customer_yuprice)).setText("80000");
		((EditText) edit.findViewById(R.id.manage_customer_changeName)).setText("王五");
		edit.findViewById(R.id.manage_customer_baseinfo_stageName_container).performClick();
		Dialog wheel = ShadowDialog.getLatestDialog();
		((WheelView) wheel.findViewById(R.id.wheelview_left)).setCurrentItem(1);
		wheel.findViewById(R.id.confirm).performClick();
		edit.findViewById(R.id.customer_describe_save).performClick();
		app.waitUntil(() -> edit.isFinishing());
		// Hands the edit screen's result intent back to the detail screen as the answer to
		// editIntent. The detail then shows the new stage, amount and name.
		returnResult(dc, editIntent, shadowOf(edit).getResultIntent());

		shown = AppRunner.shownText(detail.getWindow().getDecorView());
		assertTrue(shown, shown.contains("方案报价 | 80000.0 | 王五"));
		OpptyStore store = MyApplication.getApiManager().oppty(map());
		// Read through the app's client: the first stage now has no opportunity customers, and the
		// second stage totals 80000.0.
		assertEquals(0, store.getRows().get(0).getOpptyCus().size());
		assertEquals(80000.0, store.getRows().get(1).getYupriceTatol(), 0);
	}

	@Test
	public void theMapButtonOfTheOpportunityCustomersKeepsTheList() throws Exception {
		OpptyCustomerHostActivity host = app.start(OpptyCustomerHostActivity.class);
		host.findViewById(R.id.searchhost_list_map_btn).performClick();
		// Tapping the map button leaves the list activity as the host's current screen.
		assertTrue(host.getCurrentActivity() instanceof OpptyCustomerListActivity);
	}

	@Test
	public void anOpportunityWithoutAStageIsEdited() throws Exception {
		JSONObject customer = Customers.of(app.server).add(me, map("companyName", "大华公司", "companyAddr", "长江路1号"));
		JSONObject oppty = Work.of(app.server).addOppty(map("cusId", customer.getString("id"), "cusName", "大华公司",
				"yuprice", "50000", "operatorId", me + ""));
		JSONObject info = (JSONObject) oppty.clone();
		info.put("customer", Customers.of(app.server).find(customer.getIntValue("id")));
		final OpptyEditCusActivity edit = app.start(OpptyEditCusActivity.class, new Intent().putExtra("opptyInfo", info.toJSONString()));
		((EditText) edit.findViewById(R.id.manage_customer_yuprice)).setText("80000");
		((EditText) edit.findViewById(R.id.manage_customer_changeName)).setText("王五");
		edit.findViewById(R.id.customer_describe_save).performClick();
		app.waitUntil(() -> edit.isFinishing());
		// oppty is the object the server stores, so the save shows up in it directly, with yuprice
		// now 80000.0.
		assertEquals(80000.0, oppty.getDoubleValue("yuprice"), 0);
	}

	@Test
	public void aNewCompanyPhoneOfACustomerWithoutContactsIsReturnedAsItsCompanyPhoneContact() throws Exception {
		JSONObject customer = Customers.of(app.server).add(me, map("companyName", "大华公司"));
		JSONObject oppty = Work.of(app.server).addOppty(map("cusId", customer.getString("id"), "cusName", "大华公司",
				"yuprice", "50000", "operatorId", me + ""));
		// As the opportunity list serves it, its customer has an id and a name but no contacts.
		final OpptyEditCusActivity edit = app.start(OpptyEditCusActivity.class, new Intent().putExtra("opptyInfo", oppty.toJSONString()));
		((EditText) edit.findViewById(R.id.manage_customer_baseinfo_phone_num)).setText("028-87654321");
		((EditText) edit.findViewById(R.id.manage_customer_changeName)).setText("王五");
		edit.findViewById(R.id.customer_describe_save).performClick();
		app.waitUntil(() -> edit.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
		// The result intent carries the whole opportunity as JSON in detailJson. Its customer
		// gains the phone number and a first contact with id 0, whose phones field is a JSON array
		// string holding that number.
		JSONObject saved = JSON.parseObject(shadowOf(edit).getResultIntent().getStringExtra("detailJson")).getJSONObject("customer");
		assertEquals("028-87654321", saved.getString("phone"));
		JSONObject companyPhone = saved.getJSONArray("contacts").getJSONObject(0);
		assertEquals(0, companyPhone.getIntValue("id"));
		assertEquals("[\"028-87654321\"]", companyPhone.getString("phones"));
	}

	@Test
	public void theOpportunityCustomersMapShowsTheirMarkers() throws Exception {
		Work work = Work.of(app.server);
		JSONObject stage = work.addStage("初步接洽");
		JSONObject customer = Customers.of(app.server).add(me, map("companyName", "大华公司", "lat", "30.5728", "lng", "104.0668"));
		work.addOppty(map("cusId", customer.getString("id"), "cusName", "大华公司", "stageId", stage.getString("id")));

		BDLocation here = new BDLocation();
		here.setLatitude(30.5728);
		here.setLongitude(104.0668);
		// Puts the device location at the customer's coordinates before the map screen starts.
		LocationClient.setMockLocation(here);
		OpptyCustomerMapActivity opptyMap = app.start(OpptyCustomerMapActivity.class);
		ViewGroup view = (ViewGroup) opptyMap.findViewById(R.id.customer_map_view);
		// Markers are children of the map view tagged with a CustomerOverlayItem. The wait ends
		// when one of them carries the seeded customer's name.
		app.waitUntil(() -> {
			for (int i = 0; i < view.getChildCount(); i++) {
				Object tag = view.getChildAt(i).getTag();
				if (tag instanceof CustomerOverlayItem && "大华公司".equals(((CustomerOverlayItem) tag).name)) {
					return true;
				}
			}
			return false;
		});
		// The mock is set on the class, not on this activity, so it is cleared so that later tests
		// do not inherit the location.
		LocationClient.setMockLocation(null);
	}

	@Test
	public void thePersonFilterListsTheDepartments() throws Exception {
		// Adds a department directly to the server's private depts list, with the logged-in
		// account as its only person.
		List<JSONObject> depts = ReflectionHelpers.getField(Work.of(app.server), "depts");
		depts.add(JSON.parseObject("{\"id\": 1, \"name\": \"销售部\", \"persons\": [" + me + "]}"));

		OpptyCustomerHostActivity host = app.start(OpptyCustomerHostActivity.class);
		// viewleft is the host's private filter panel, reached through reflection.
		View panel = ReflectionHelpers.getField(host, "viewleft");
		final ListView list = (ListView) panel.findViewById(R.id.listView);
		app.waitUntil(() -> list.getCount() == 1);
		// The single department's row view is a TextView holding the department's name.
		assertEquals("销售部", ((TextView) list.getAdapter().getView(0, null, list)).getText().toString());
	}

	@Test
	public void zoomingInThreeLevelsReloadsTheCustomersAroundTheCentreTheMapWasDraggedTo() throws Exception {
		BDLocation here = new BDLocation();
		here.setLatitude(30.5728);
		here.setLongitude(104.0668);
		LocationClient.setMockLocation(here);
		OpptyCustomerMapActivity opptyMap = app.start(OpptyCustomerMapActivity.class);
		EnhancedMapView map = (EnhancedMapView) opptyMap.findViewById(R.id.customer_map_view);
		// The first opptyMap/list request is the initial load around the mock location.
		app.waitUntil(() -> mapRequests().size() == 1);
		// The map reports zoom changes from its drawing, which the display does each frame.
		opptyMap.getWindow().getDecorView().draw(new Canvas());
		// Waits until the map's last_zoom field equals the current zoom level, so the drawn frame
		// has been taken as the starting zoom.
		app.waitUntil(() -> ReflectionHelpers.<Integer>getField(map, "last_zoom") == map.getZoomLevel());

		// A drag shorter than 100 pixels moves the map without reporting a pan.
		long t = SystemClock.uptimeMillis();
		// Drags from (20, 300) to (80, 360), which is 60 pixels on each axis and about 85 pixels
		// in all.
		map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 300, 0));
		map.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 80, 360, 0));
		map.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 80, 360, 0));
		// Child 1 of the zoom controls is tapped three times. The redraw that follows reports the
		// change, and the wait expects a second map request.
		for (int i = 0; i < 3; i++) {
			((ViewGroup) map.getZoomControls()).getChildAt(1).performClick();
		}
		opptyMap.getWindow().getDecorView().draw(new Canvas());
		app.waitUntil(() -> mapRequests().size() == 2);
		// The expected latitude is the map centre converted from E6 units, so 30572800 becomes
		// 30.5728. It appears as a quoted string value in the request's JSON.
		String centre = "\"lat\":\"" + map.getMapCenter().getLatitudeE6() / 1E6 + "\"";
		assertTrue(mapRequests().get(1), mapRequests().get(1).contains(centre));
		LocationClient.setMockLocation(null);
	}

	/** The opportunity-customer map requests the stand-in has had, decoded. */
	private List<String> mapRequests() throws Exception {
		List<String> found = new ArrayList<String>();
		// Of all the requests the server received, only the map list requests are kept,
		// URL-decoded so their JSON parameters can be searched as plain text.
		for (String request : app.server.requests()) {
			if (request.contains("opptyMap/list")) {
				found.add(URLDecoder.decode(request, "UTF-8"));
			}
		}
		return found;
	}
}
