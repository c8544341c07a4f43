/*
 * Drives the favourites list, the recently viewed customers on the CRM menu and the call log
 * through their screens, against the server that AppRunner runs, with each test signed in by
 * CustomersTestBase. Tests seed data in one of three ways: straight into the server (customer,
 * contact), through the app's own API manager (mark), or into the local database
 * (DBProvider.insertPhoneRecord). Each test then starts a screen, calls settle so background loads
 * finish, and reads the lists through reflected fields. Deleting rows goes through the long-press
 * single-choice dialog, and call syncing is run by building LocationSynServices from the intent
 * the log screen starts.
 */
package com.dorteza.pe.customers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.dorteza.pe.MyApplication;
import com.dorteza.pe.R;
import com.dorteza.pe.activity.BroseCustomerActivity;
import com.dorteza.pe.activity.CustomerDetailActivity;
import com.dorteza.pe.activity.FavoriateCustomerActivity;
import com.dorteza.pe.activity.MoreMenuActivity;
import com.dorteza.pe.activity.PhoneDetailRecordActivity;
import com.dorteza.pe.activity.PhoneRecordActivity;
import com.dorteza.pe.api.model.entity.ContactPhone;
import com.dorteza.pe.api.model.entity.FavoriateCus;
import com.dorteza.pe.api.model.entity.HomeBrowse;
import com.dorteza.pe.provider.DBProvider;
import com.dorteza.pe.serivce.LocationSynServices;
import com.dorteza.pe.view.MySingleChooseListDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FavouritesHistoryCallsTest extends CustomersTestBase {

	/**
	 * Records a favourite when path is "favoriate" and a browse for any other path, going through
	 * the app's API manager so the request takes the same route the screens use.
	 */
	private void mark(String path, JSONObject customer) throws Exception {
		final HashMap<String, String> map = new HashMap<String, String>();
		map.put("cusId", customer.getString("id"));
		map.put("befrom", "0");
		if (path.equals("favoriate")) {
			MyApplication.getApiManager().addFavoriate(map);
		} else {
			MyApplication.getApiManager().addBrowse(map);
		}
	}

	/**
	 * Counts index past the headers as tapRow does, opens that row's long-press menu and taps the
	 * dialog's first choice, which in these tests removes the row.
	 */
	private static void longPress(ListView list, int index) {
		list.getOnItemLongClickListener().onItemLongClick(list, null, list.getHeaderViewsCount() + index, 0);
		((MySingleChooseListDialog) ShadowDialog.getLatestDialog()).listView.performItemClick(null, 0, 0);
	}

	@Test
	public void favouritesListOpensAndForgetsMyFavourites() throws Exception {
		// The hotel is marked first and the mall second.
		JSONObject hotel = customer("锦江宾馆");
		mark("favoriate", hotel);
		mark("favoriate", customer("春熙路商场"));
		FavoriateCustomerActivity favourites = app.start(FavoriateCustomerActivity.class);
		settle();
		ListView list = ReflectionHelpers.getField(favourites, "mlistViewCus");
		assertEquals(2, list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
		// Position headers + 1 is the second data row, and it must be the hotel, so later
		// favourites are expected above earlier ones.
		FavoriateCus last = (FavoriateCus) list.getItemAtPosition(list.getHeaderViewsCount() + 1);
		assertEquals(hotel.getString("id"), last.getCusId());

		tapRow(list, 1);
		Intent detail = started(favourites);
		assertEquals(CustomerDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("锦江宾馆", detail.getStringExtra("cus_name"));

		// Removing through the long-press menu must clear the favourite on the server and also
		// drop the row from the open list, without the list being reopened.
		longPress(list, 1);
		settle();
		assertFalse(customers.isFavourite(me, 0, hotel.getIntValue("id")));
		assertEquals(1, list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
	}

	@Test
	public void aFailedNextPageOfFavouritesIsAskedForAgainByTheNextTap() throws Exception {
		// Eleven favourites, so the first load is expected to leave some for a further page that
		// the footer asks for.
		for (int i = 1; i <= 11; i++) {
			mark("favoriate", customer("宾馆" + i));
		}
		FavoriateCustomerActivity favourites = app.start(FavoriateCustomerActivity.class);
		settle();
		final ListView list = ReflectionHelpers.getField(favourites, "mlistViewCus");
		final View footer = ReflectionHelpers.getField(favourites, "cusFooterViewLoading");
		// The footer is tapped through AppRunner.tapAgainAfterAFailedTap. Waiting until all eleven
		// rows show proves that the page is loaded in the end rather than skipped.
		app.tapAgainAfterAFailedTap(footer);
		app.waitUntil(() -> list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 11);
	}

	@Test
	public void crmMenuListsWhatIViewedLastFirst() throws Exception {
		JSONObject hotel = customer("锦江宾馆");
		JSONObject mall = customer("春熙路商场");
		// Browsing hotel, mall, hotel must yield one entry per customer, with the latest view
		// first: hotel then mall, two entries.
		mark("browse", hotel);
		mark("browse", mall);
		mark("browse", hotel);
		MoreMenuActivity menu = app.start(MoreMenuActivity.class);
		settle();
		ListView list = (ListView) menu.findViewById(R.id.list);
		List<HomeBrowse> viewed = ReflectionHelpers.getField(menu, "mdatas");
		assertEquals(hotel.getString("id"), viewed.get(0).getCusId());
		assertEquals(mall.getString("id"), viewed.get(1).getCusId());
		assertEquals(2, viewed.size());

		// Positions here are raw list positions, one more than the index in mdatas. Position 2
		// opens the mall (index 1), and the long press at position 1 removes the hotel (index 0).
		list.performItemClick(null, 2, 0);
		assertEquals("春熙路商场", started(menu).getStringExtra("cus_name"));
		list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 0);
		((MySingleChooseListDialog) ShadowDialog.getLatestDialog()).listView.performItemClick(null, 0, 0);
		settle();
		assertEquals(1, viewed.size());
		assertEquals(mall.getString("id"), viewed.get(0).getCusId());

		// customer_loading starts the full browse list. Its adapter holds one row beyond the
		// single remaining entry, hence the minus one.
		menu.findViewById(R.id.customer_loading).performClick();
		BroseCustomerActivity all = app.start(BroseCustomerActivity.class, started(menu));
		settle();
		assertEquals(1, ((ListView) all.findViewById(R.id.favoriateList)).getAdapter().getCount() - 1);
		// The menu measures its tiles for the guide half a second after it shows; let that happen here.
		final MoreMenuActivity shown = menu;
		app.waitUntil(() -> !(Boolean) ReflectionHelpers.getField(shown, "isGuai"));
	}

	@Test
	public void callLogIsSyncedWithTheServer() throws Exception {
		// The customer and its contact live on the server, while the call itself is written only
		// to the local database, carrying the server's copy of the customer as JSON.
		JSONObject hotel = customer("锦江宾馆", "phone", "028-86661234");
		JSONObject manager = contact(hotel, "王经理", "13900000001");
		ContactPhone call = new ContactPhone();
		call.setCusid(hotel.getString("id"));
		call.setContactId(manager.getString("id"));
		call.setContactName("王经理");
		call.setPhone("13900000001");
		call.setTime("2024-05-06 10:00:00");
		call.setJson(customers.find(hotel.getIntValue("id")).toJSONString());
		DBProvider.insertPhoneRecord(call);

		PhoneRecordActivity log = app.start(PhoneRecordActivity.class);
		settle();
		assertTrue(shown(log), shown(log).contains("王经理"));
		// The title bar's right button is expected to start LocationSynServices. The test runner
		// does not run started services, so the test builds the service from that same intent.
		log.findViewById(R.id.title_bar_right_btn).performClick();
		Intent sync = shadowOf(log).getNextStartedService();
		assertEquals(LocationSynServices.class.getName(), sync.getComponent().getClassName());
		Robolectric.buildService(LocationSynServices.class, sync).create().startCommand(0, 1);
		settle();
		assertEquals("13900000001", customers.callsOf(me).get(0).getString("phone"));
		// A second start with a new start id must not upload the call again, so the server still
		// holds one call.
		Robolectric.buildService(LocationSynServices.class, sync).create().startCommand(0, 2);
		settle();
		assertEquals(1, customers.callsOf(me).size());

		ListView list = ReflectionHelpers.getField(log, "cusListView");
		// The detail screen is expected to show the customer name followed by a call count of one,
		// plus the call's time.
		tapRow(list, 0);
		PhoneDetailRecordActivity detail = app.start(PhoneDetailRecordActivity.class, started(log));
		assertTrue(shown(detail), shown(detail).contains("锦江宾馆 | (1)"));
		assertTrue(shown(detail).contains("2024-05-06 10:00:00"));
	}

	@Test
	public void leavingTheCallLogAfterSyncingTwiceLeavesNoSyncListener() throws Exception {
		// Built through a controller so the screen can be taken through pause, stop and destroy.
		ActivityController<PhoneRecordActivity> log = Robolectric.buildActivity(PhoneRecordActivity.class).setup();
		settle();
		// Two sync taps, then leaving the screen. No registered receiver may still listen for the
		// refresh action, so every registration the taps cause must be undone when the screen
		// goes.
		log.get().findViewById(R.id.title_bar_right_btn).performClick();
		log.get().findViewById(R.id.title_bar_right_btn).performClick();
		log.pause().stop().destroy();
		for (ShadowApplication.Wrapper w : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
			assertFalse("sync listener left registered", w.intentFilter.hasAction("com.dorteza.pe.serivce.PHONE_SUCCES_REFRESH"));
		}
	}

	@Test
	public void callLogListsACustomerCallThatCarriesNoCustomerJson() throws Exception {
		// A call placed from the nearby map: its customer comes without a "json" copy.
		ContactPhone call = new ContactPhone();
		// Only the customer id is set, with no json and no contact id, yet the row must still show
		// the contact name and phone joined by two spaces.
		call.setCusid("7");
		call.setContactName("李经理");
		call.setPhone("13900000002");
		call.setTime("2024-05-07 09:00:00");
		DBProvider.insertPhoneRecord(call);

		PhoneRecordActivity log = app.start(PhoneRecordActivity.class);
		settle();
		assertTrue(shown(log), shown(log).contains("李经理  13900000002"));
	}
}
