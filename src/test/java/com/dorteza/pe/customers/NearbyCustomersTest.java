/*
 * Checks the nearby-customers screens reached from the discover tab: the distance-sorted list, the
 * all-customers tab for the signed-in province, typed and spoken search, the map cards and
 * long-press deletion. stock seeds customers at several distances from the fixed position set by
 * CustomersTestBase, along with customers that have no coordinates, one in another province and
 * one owned by a second account. openFromDiscoverTab opens the host, takes its current child list
 * and refreshes it, so each test reads a list loaded after the position is known. The host field
 * is kept so tests can switch tabs, search and open the map.
 */
package com.dorteza.pe.customers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dorteza.pe.R;
import com.dorteza.pe.activity.GroupActivity;
import com.dorteza.pe.activity.NearByCustomerHostActivity;
import com.dorteza.pe.activity.NearByCustomerListActivity;
import com.dorteza.pe.api.model.entity.Customer;
import com.dorteza.pe.view.MySingleChooseListDialog;
import com.iflytek.ui.RecognizerDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class NearbyCustomersTest extends CustomersTestBase {

	/**
	 * Set by openFromDiscoverTab. The host owns the tab group, search box and map button, while
	 * the list is its current child activity.
	 */
	private NearByCustomerHostActivity host;

	private void stock() {
		// From the fixed position, the hotel is about 130 m away (0.0012° of latitude), the mall
		// about 350 m and the third customer about 3.1 km. The fourth has no coordinates and the
		// fifth is in another province.
		customer("锦江宾馆", "lat", "30.5740", "lng", "104.0670", "companyType", "四川省", "statusId", "2", "levelId", "4");
		customer("春熙路商场", "lat", "30.5702", "lng", "104.0647", "companyType", "四川省", "levelId", "2");
		customer("天府软件园", "lat", "30.5450", "lng", "104.0650", "companyType", "四川省");
		customer("绵阳工厂", "companyType", "四川省");
		customer("广州公司", "companyType", "广东省");
		// A second account's customer, which none of my lists may show.
		app.server.addAccount("13900000000", "secret", "李四");
		customers.add(app.server.findByMobile("13900000000").getIntValue("id"),
				java.util.Collections.singletonMap("companyName", "别人的客户"));
	}

	private NearByCustomerListActivity openFromDiscoverTab() throws Exception {
		GroupActivity discover = app.start(GroupActivity.class);
		discover.findViewById(R.id.relative_customer).performClick();
		host = app.start(NearByCustomerHostActivity.class, app.nextStarted(discover));
		settle();
		// The first load may go out before the first fix; pulling the list down loads it again.
		NearByCustomerListActivity list = (NearByCustomerListActivity) host.getCurrentActivity();
		list.refreshData();
		settle();
		return list;
	}

	@Test
	public void discoverTabListsMyCustomersWithinRangeNearestFirst() throws Exception {
		stock();
		NearByCustomerListActivity screen = openFromDiscoverTab();
		String list = shown(screen);
		// The hotel comes first, with its status text between name and distance. Leaving out the
		// third customer puts the range somewhere between about 350 m and 3.1 km.
		assertTrue(list, list.matches(".*锦江宾馆 \\| 见面拜访 \\| \\d+米 .*春熙路商场 .*\\d+米.*"));
		assertFalse(list.contains("天府软件园"));
		assertFalse(list.contains("绵阳工厂"));
		assertFalse(list.contains("别人的客户"));
		// The list request must carry the fixed position from CustomersTestBase.
		assertTrue(app.server.requests().toString().contains("lat=30.5728&lng=104.0668"));

		tapRow((ListView) screen.findViewById(R.id.list), 0);
		Customer opened = JSON.parseObject(app.nextStarted(screen).getStringExtra("detailJson"), Customer.class);
		assertEquals("锦江宾馆", opened.getName());
		// The levelId of 4 sent to customer/add must arrive as the customer's level in the
		// detailJson extra.
		assertEquals(4, opened.getCusLevel().intValue());
	}

	@Test
	public void allCustomersTabListsTheProvinceWithoutDistance() throws Exception {
		stock();
		NearByCustomerListActivity list = openFromDiscoverTab();
		((RadioGroup) host.findViewById(R.id.nearBygroup)).check(R.id.allCustomer);
		settle();
		// The all-customers tab lists the four customers of the signed-in province in the order
		// they were added, with no distances, and leaves out the other province and the other
		// account.
		assertEquals("锦江宾馆 春熙路商场 天府软件园 绵阳工厂", names((ListView) list.findViewById(R.id.list)));
		assertFalse(shown(list).matches(".*\\d+米.*"));
		// The province goes out URL-encoded, alongside page 1 and a page size of 10.
		assertTrue(app.server.requests().toString().contains("nearKey=1&page=1&page_size=10&province=%E5%9B%9B%E5%B7%9D"));
	}

	@Test
	public void typedAndSpokenNamesNarrowTheList() throws Exception {
		stock();
		NearByCustomerListActivity list = openFromDiscoverTab();
		// The list narrows as the text changes, with no submit tap.
		host.findViewById(R.id.btsearch).performClick();
		((EditText) host.findViewById(R.id.search_plate)).setText("春熙");
		settle();
		ListView rows = (ListView) list.findViewById(R.id.list);
		assertEquals("春熙路商场", names(rows));

		((EditText) host.findViewById(R.id.search_plate)).setText("");
		host.findViewById(R.id.voice_search_button).performClick();
		// The trailing full stop of the spoken text must be stripped before it lands in the search
		// box and filters the list.
		assertTrue(RecognizerDialog.deliverRecognizedText("锦江。"));
		settle();
		assertEquals("锦江", ((EditText) host.findViewById(R.id.search_plate)).getText().toString());
		assertEquals("锦江宾馆", names(rows));
	}

	@Test
	public void mapShowsTheSameCustomersOnCards() throws Exception {
		stock();
		openFromDiscoverTab();
		// The map button swaps the host's current child for the map, whose cards number the
		// customers from 1 and keep the same range as the list.
		host.findViewById(R.id.searchhost_list_map_btn).performClick();
		settle();
		Activity map = host.getCurrentActivity();
		String cards = shown(map);
		assertTrue(cards, cards.contains("1. 锦江宾馆"));
		assertTrue(cards, cards.contains("春熙路商场"));
		assertFalse(cards.contains("天府软件园"));
	}

	@Test
	public void longPressDeletesTheCustomer() throws Exception {
		JSONObject gone = customer("锦江宾馆", "lat", "30.5740", "lng", "104.0670");
		NearByCustomerListActivity list = openFromDiscoverTab();
		ListView rows = (ListView) list.findViewById(R.id.list);
		// Position headerCount is the first data row, here the only customer.
		rows.getOnItemLongClickListener().onItemLongClick(rows, null, rows.getHeaderViewsCount(), 0);
		MySingleChooseListDialog menu = (MySingleChooseListDialog) ShadowDialog.getLatestDialog();
		menu.listView.performItemClick(null, 0, 0);
		settle();
		assertNull(customers.find(gone.getIntValue("id")));
		assertFalse(shown(list).contains("锦江宾馆"));
	}
}
