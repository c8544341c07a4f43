package com.dorteza.pe.customers;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.dorteza.pe.AppRunner;
import com.dorteza.pe.R;
import com.dorteza.pe.api.model.entity.Customer;
import com.dorteza.pe.server.Contacts;
import com.dorteza.pe.server.Customers;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.Map;

/** A signed-in person at a fixed place in Chengdu, with the customers part of the stand-in at hand. */
public abstract class CustomersTestBase {

	protected AppRunner app;
	protected Customers customers;
	protected int me;

	@Before
	public void signIn() throws Exception {
		app = new AppRunner();
		customers = Customers.of(app.server);
		app.server.addAccount("13800000000", "secret", "张三");
		app.pointAtServer();
		me = app.logIn("13800000000", "secret");
		BDLocation here = new BDLocation();
		here.setLatitude(30.5728);
		here.setLongitude(104.0668);
		here.setProvince("四川省");
		here.setCity("成都市");
		here.setAddrStr("成都市天府广场");
		LocationClient.setMockLocation(here);
		shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
				.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
	}

	@After
	public void stop() {
		LocationClient.setMockLocation(null);
		PoiSearch.setMockPlaces();
		// The stand-in keeps started clients in a static list, which outlives this test's screens.
		ReflectionHelpers.<java.util.List<?>>getStaticField(LocationClient.class, "startedClients").clear();
		app.stop();
	}

	/** Stores my customer; fields are key, value pairs of customer/add's names (and lat, lng). */
	protected JSONObject customer(String name, String... fields) {
		Map<String, String> f = new HashMap<String, String>();
		f.put("companyName", name);
		for (int i = 0; i < fields.length; i += 2) {
			f.put(fields[i], fields[i + 1]);
		}
		return customers.add(me, f);
	}

	protected JSONObject contact(JSONObject customer, String name, String mobile) {
		Map<String, String> f = new HashMap<String, String>();
		f.put("name", name);
		f.put("mobile", mobile);
		f.put("cusId", customer.getString("id"));
		f.put("cusName", customer.getString("name"));
		return Contacts.of(app.server).add(me, f);
	}

	/** Runs the main looper until no background task is left and nothing more is posted. */
	protected void settle() throws Exception {
		final ThreadPoolExecutor tasks = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		final int[] quiet = new int[1];
		app.waitUntil(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				Thread.sleep(30);
				boolean idle = tasks.getActiveCount() == 0 && tasks.getQueue().isEmpty()
						&& shadowOf(Looper.getMainLooper()).isIdle();
				quiet[0] = idle ? quiet[0] + 1 : 0;
				return quiet[0] >= 5;
			}
		});
	}

	protected static String shown(Activity screen) {
		return AppRunner.shownText(screen.getWindow().getDecorView());
	}

	/** The text of the message DialogBoxUtil showed last. */
	protected static String message() {
		View view = ShadowToast.getLatestToast().getView();
		return ((TextView) view.findViewById(R.id.popwindow_text)).getText().toString();
	}

	protected static Intent started(Activity from) {
		return shadowOf(from).getNextStartedActivity();
	}

	/** The names of the customers (or other named rows) the list holds, in order. */
	protected static String names(ListView list) {
		StringBuilder sb = new StringBuilder();
		for (int i = list.getHeaderViewsCount(); i < list.getCount() - list.getFooterViewsCount(); i++) {
			Object row = list.getItemAtPosition(i);
			sb.append(row instanceof Customer ? ((Customer) row).getName() : String.valueOf(row)).append(' ');
		}
		return sb.toString().trim();
	}

	/** Taps the row at index (headers not counted) of the list. */
	protected static void tapRow(ListView list, int index) {
		list.performItemClick(null, list.getHeaderViewsCount() + index, 0);
	}
}
