/*
 * Exercises the CRM home screen and the searches it opens: each dashboard tile's target, the city
 * chooser and how the chosen city reaches later requests, customer search by typed text, voice and
 * region, and product search by condition and by paging. tap() clicks a view on the current home
 * and returns the intent it started. Most checks therefore read that intent rather than run the
 * screen. Where a screen's behaviour matters, it is started with that intent, and settle() runs
 * before its results are read.
 */
package com.dorteza.pe.customers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dorteza.pe.AppRunner;
import com.dorteza.pe.R;
import com.dorteza.pe.activity.*;
import com.dorteza.pe.api.model.ModelManager;
import com.dorteza.pe.api.model.entity.Product;
import com.iflytek.ui.RecognizerDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class CrmHomeTest extends CustomersTestBase {

	/**
	 * Set at the start of each test and read by tap(), so it must point at the home screen being
	 * used.
	 */
	private HomePageActivity home;

	/**
	 * Clicks a view on home and returns the intent that click started.
	 */
	private Intent tap(int tile) {
		home.findViewById(tile).performClick();
		return started(home);
	}

	@Test
	public void dashboardTilesOpenTheirScreens() throws Exception {
		home = app.start(HomePageActivity.class);
		// Each pair holds a view id and the activity class its tap must start.
		Object[][] tiles = { { R.id.home_index_addcustomer, CustomerManageActivity.class },
				{ R.id.home_index_nearbycustomermap, NearByCustomerHostActivity.class },
				{ R.id.home_index_searchcustomermap, CustomerHostActivity.class },
				{ R.id.home_index_addfollow, FollowManageActivity.class },
				{ R.id.home_index_searchproduct, SearchProductActivity.class },
				{ R.id.home_index_calllog, OpptyCustomerHostActivity.class },
				{ R.id.home_index_sign, SignContentActivity.class },
				{ R.id.home_index_more, MoreActivity.class },
				{ R.id.home_planAlert, PlanAlertActivity.class },
				{ R.id.home_title_wrok, WorkHostActivity.class },
				{ R.id.select_city_btn, SelectCityActivity.class } };
		for (Object[] tile : tiles) {
			// The pairs are Object arrays, so the id and the class are cast back before use.
			assertEquals(((Class<?>) tile[1]).getName(), tap((Integer) tile[0]).getComponent().getClassName());
		}
		// The bottom call tile starts an intent whose data is the tel URI shown.
		assertEquals("tel:400-000-0000", tap(R.id.home_index_bottom_call_layout).getDataString());
	}

	@Test
	public void cityChosenOnTheDashboardIsShownAndSentWithRequests() throws Exception {
		home = app.start(HomePageActivity.class);
		SelectCityActivity provinces = app.start(SelectCityActivity.class, tap(R.id.select_city_btn));
		ListView list = (ListView) provinces.findViewById(R.id.select_city_list);
		// The first SelectCityActivity lists provinces; choosing one starts a second
		// SelectCityActivity that lists its cities.
		list.performItemClick(null, indexOf(list, "四川"), 0);
		SelectCityActivity cities = app.start(SelectCityActivity.class, started(provinces));
		list = (ListView) cities.findViewById(R.id.select_city_list);
		list.performItemClick(null, indexOf(list, "成都"), 0);
		// Choosing a city leads back to MainTabActivity.
		assertEquals(MainTabActivity.class.getName(), started(cities).getComponent().getClassName());

		// A fresh home instance must show the city chosen before, so the choice outlives the first
		// screen.
		home = app.start(HomePageActivity.class);
		assertEquals("成都", ((TextView) home.findViewById(R.id.select_city_btn)).getText().toString());
		app.start(SearchProductActivity.class, tap(R.id.home_index_searchproduct));
		settle();
		// The product list request must carry the chosen city's id, 510100.
		assertTrue(app.server.requests().toString().contains("product/list?cityid=510100"));
	}

	/**
	 * Finds the adapter position whose item equals the name, or -1 if none does.
	 */
	private static int indexOf(ListView list, String name) {
		for (int i = 0; i < list.getCount(); i++) {
			// Items are compared with equals, so this finds only lists whose items are the name
			// strings themselves.
			if (name.equals(list.getItemAtPosition(i))) {
				return i;
			}
		}
		return -1;
	}

	@Test
	public void customerSearchFindsMyCustomersByTypedOrSpokenName() throws Exception {
		customer("锦江宾馆");
		// The expected order puts levelId 1 before levelId 5 and both before the customer without
		// a level.
		customer("春熙路商场", "levelId", "5");
		customer("天府软件园", "levelId", "1");
		home = app.start(HomePageActivity.class);
		CustomerHostActivity search = app.start(CustomerHostActivity.class, tap(R.id.home_index_searchcustomermap));
		settle();
		// The result list belongs to the host's current child activity, not to the host itself.
		Activity results = search.getCurrentActivity();
		ListView list = (ListView) results.findViewById(R.id.list);
		assertEquals("天府软件园 春熙路商场 锦江宾馆", names(list));

		((EditText) search.findViewById(R.id.search_plate)).setText("春熙");
		// Typed search narrows the same list object to matches of 春熙.
		search.findViewById(R.id.text_search_button).performClick();
		settle();
		assertEquals("春熙路商场", names(list));

		((EditText) search.findViewById(R.id.search_plate)).setText("");
		search.findViewById(R.id.voice_search_button).performClick();
		// The spoken text ends with a full stop, and the search still matches 天府软件园.
		assertTrue(RecognizerDialog.deliverRecognizedText("软件园。"));
		settle();
		assertEquals("天府软件园", names(list));
	}

	@Test
	public void theRegionFilterNarrowsTheCustomerSearch() throws Exception {
		// The region 510100 is registered under the name 成都, which the region filter lists.
		customers.addRegion("510100", "成都");
		customer("锦江宾馆", "companyType", "四川", "companyCity", "成都");
		customer("解放碑商场", "companyType", "重庆");
		home = app.start(HomePageActivity.class);
		CustomerHostActivity search = app.start(CustomerHostActivity.class, tap(R.id.home_index_searchcustomermap));
		settle();
		ListView list = (ListView) search.getCurrentActivity().findViewById(R.id.list);
		// Before any filter both customers are listed.
		assertEquals("解放碑商场 锦江宾馆", names(list));

		// The region picker view is read by reflection; its first list holds provinces, its second
		// the cities of the chosen one.
		View region = ReflectionHelpers.getField(search, "viewRegion");
		tapRow((ListView) region.findViewById(R.id.listView), "四川");
		tapRow((ListView) region.findViewById(R.id.listView2), "成都");
		settle();
		// Filtering on 四川 then 成都 leaves only the customer stored with that province and city.
		assertEquals("锦江宾馆", names(list));
	}

	/** Taps the row of the region picker's list that shows the name. */
	private static void tapRow(ListView list, String name) {
		// The row is built through the adapter and its view is clicked; indexOf gives -1 when the
		// name is absent.
		list.getAdapter().getView(indexOf(list, name), null, list).performClick();
	}

	@Test
	public void productsAreSearchedByPriceNameAndType() throws Exception {
		customers.addProduct("办公椅", 89.0, "家具");
		customers.addProduct("办公桌", 150.0, "家具");
		customers.addProduct("打印机", 1200.0, "设备");
		home = app.start(HomePageActivity.class);
		SearchProductActivity products = app.start(SearchProductActivity.class, tap(R.id.home_index_searchproduct));
		settle();
		ListView list = (ListView) products.findViewById(R.id.productList);
		// Data rows are the count minus header and footer views; all three products show at first.
		assertEquals(3, list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());

		products.findViewById(R.id.search_index_product).performClick();
		Intent ask = started(products);
		SearchProductCondition condition = app.start(SearchProductCondition.class, ask);
		// The price button opens a list dialog; picking entry 1 and typing 家具 is expected to leave
		// only 办公桌 at 150.0.
		condition.findViewById(R.id.btn_price).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 0);
		((EditText) condition.findViewById(R.id.pro_type_text)).setText("家具");
		condition.findViewById(R.id.search_pro_btn).performClick();
		// The condition screen's result is handed to the product list by hand, as when it
		// finishes.
		shadowOf(products).receiveResult(ask, Activity.RESULT_OK, shadowOf(condition).getResultIntent());
		settle();
		assertEquals(1, list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
		// The first data row sits right after the header views.
		assertEquals("办公桌", ((Product) list.getItemAtPosition(list.getHeaderViewsCount())).getProductName());
	}

	@Test
	public void aFailedNextProductPageLeavesTheFooterOfferingMoreAndATapLoadsIt() throws Exception {
		// Twelve products, priced 10.0 to 120.0, so that the list needs a next page.
		for (int i = 1; i <= 12; i++) {
			customers.addProduct("产品" + i, 10.0 * i, "家具");
		}
		home = app.start(HomePageActivity.class);
		SearchProductActivity products = app.start(SearchProductActivity.class, tap(R.id.home_index_searchproduct));
		settle();
		ListView list = (ListView) products.findViewById(R.id.productList);
		// The saved address is changed to one at which the next-page request fails, as this test
		// expects.
		ModelManager.getUserModel().saveString("ipaddress", "http://127.0.0.1:1/HYB/rest/");
		AppRunner.dragUp(list);
		settle();
		TextView more = (TextView) products.findViewById(R.id.product_loading);
		// The footer is taken as the grandparent of the loading text, and it must stay clickable
		// after the failure.
		View footer = (View) more.getParent().getParent();
		// After the failed page, the footer offers loading more again.
		assertEquals("点击加载更多", more.getText().toString());
		assertTrue(footer.isClickable());

		// The server address is restored, so the footer tap now loads all 12 products.
		app.pointAtServer();
		footer.performClick();
		settle();
		assertEquals(12, list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
	}
}
