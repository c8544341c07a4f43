/*
 * Exercises the work log screens against the fake server, with 张三 logged in for every test:
 * adding, editing and deleting follow-ups, the rate chart, the date query, paging of the log, and
 * uploading calls recorded while offline. Follow-ups are seeded through the app's client with
 * WorkScreens.follow and checked on the server with stored. Screens that must receive a result are
 * built as ActivityControllers, so returnResult can pause them, deliver the result and resume
 * them. Position 0 and one further adapter entry are not records: a log showing n records has n +
 * 2 entries and the first record is at position 1.
 */
package com.dorteza.pe.work;

import static com.dorteza.pe.work.WorkScreens.choose;
import static com.dorteza.pe.work.WorkScreens.follow;
import static com.dorteza.pe.work.WorkScreens.returnResult;
import static com.dorteza.pe.work.WorkScreens.row;
import static com.dorteza.pe.work.WorkScreens.stored;
import static com.dorteza.pe.work.WorkScreens.tip;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.dorteza.pe.AppRunner;
import com.dorteza.pe.MyApplication;
import com.dorteza.pe.R;
import com.dorteza.pe.activity.FollowContentDis;
import com.dorteza.pe.activity.FollowCustomerSeachActivity;
import com.dorteza.pe.activity.FollowEditManageActivity;
import com.dorteza.pe.activity.OpptyWorkListActivity;
import com.dorteza.pe.activity.WorkQueryAcitivity;
import com.dorteza.pe.activity.FollowManageActivity;
import com.dorteza.pe.activity.GroupActivity;
import com.dorteza.pe.activity.WorkHostActivity;
import com.dorteza.pe.api.model.entity.ContactPhone;
import com.dorteza.pe.api.model.entity.FollowInfo;
import com.dorteza.pe.provider.DBProvider;
import com.dorteza.pe.util.CallPhoneInsertUtil;
import com.dorteza.pe.server.Customers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.time.LocalDate;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WorkLogTest {

	private AppRunner app;
	/**
	 * Server id of 张三, returned by logIn and used as the owner of customers seeded directly on the
	 * server.
	 */
	private int me;

	@Before
	public void setUp() throws Exception {
		app = new AppRunner();
		app.server.addAccount("13800000000", "secret", "张三");
		app.pointAtServer();
		me = app.logIn("13800000000", "secret");
	}

	/**
	 * Builds a one-entry parameter map for the client and server calls.
	 */
	private static HashMap<String, String> map(String key, String value) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put(key, value);
		return map;
	}

	@After
	public void tearDown() {
		app.stop();
	}

	/**
	 * Opens the work log the way a user does, from the discover screen; the host is built through
	 * a controller so results can be handed back to it.
	 */
	private ActivityController<WorkHostActivity> openWorkLog() throws Exception {
		GroupActivity discover = app.start(GroupActivity.class);
		discover.findViewById(R.id.relative_follow).performClick();
		return Robolectric.buildActivity(WorkHostActivity.class, app.nextStarted(discover)).setup();
	}

	/**
	 * The list lives in the host's current inner screen, so it is looked up there each time.
	 */
	private ListView workList(WorkHostActivity host) {
		return (ListView) host.getCurrentActivity().findViewById(R.id.list);
	}

	@Test
	public void addFollowUpFromTheWorkLog() throws Exception {
		// Two of the three customers contain 大华, so the keyword search below lists only those;
		// only the 大华物流 id is kept for checking the stored record.
		Customers.of(app.server).add(me, map("companyName", "大华公司"));
		int customer = Customers.of(app.server).add(me, map("companyName", "大华物流")).getIntValue("id");
		Customers.of(app.server).add(me, map("companyName", "远东公司"));
		ActivityController<WorkHostActivity> hc = openWorkLog();
		WorkHostActivity host = hc.get();
		host.findViewById(R.id.add_follow).performClick();
		Intent add = app.nextStarted(host);
		ActivityController<FollowManageActivity> fc = Robolectric.buildActivity(FollowManageActivity.class, add).setup();
		FollowManageActivity form = fc.get();

		form.findViewById(R.id.manage_follow_cusotmer_choose).performClick();
		// The first option of the customer dialog leads to the search screen; the form gets the
		// picked customer only after returnResult.
		choose(0);
		Intent search = shadowOf(form).getNextStartedActivity();
		final FollowCustomerSeachActivity picker = app.start(FollowCustomerSeachActivity.class, search);
		((EditText) picker.findViewById(R.id.comm_customer_et_keyword)).setText("大华");
		final ListView found = (ListView) picker.findViewById(R.id.comm_cusotmer_lv_list);
		// Two matches give three adapter entries, and position 1 must be 大华物流, since the record is
		// later looked up by that customer's id.
		app.waitUntil(() -> found.getAdapter().getCount() == 3);
		found.performItemClick(row(found, 1), 1, 1);
		returnResult(fc, search, shadowOf(picker).getResultIntent());

		form.findViewById(R.id.manage_follow_baseinfo_way_container).performClick();
		// Option 2 of the way picker is expected to be stored and shown as 拜访.
		choose(2);
		form.findViewById(R.id.manage_follow_baseinfo_content_container).performClick();
		Intent contentIntent = shadowOf(form).getNextStartedActivity();
		FollowContentDis content = app.start(FollowContentDis.class, contentIntent);
		((EditText) content.findViewById(R.id.content_title_edit)).setText("谈了报价");
		((EditText) content.findViewById(R.id.content_describe_edit)).setText("下周送样品");
		content.findViewById(R.id.title_bar_right_btn).performClick();
		returnResult(fc, contentIntent, shadowOf(content).getResultIntent());

		// Saving finishes the form; its result must reach the host before the log reloads to one
		// record.
		form.findViewById(R.id.title_bar_right_btn).performClick();
		app.waitUntil(() -> form.isFinishing());
		returnResult(hc, add, shadowOf(form).getResultIntent());

		app.waitUntil(() -> workList(host).getAdapter().getCount() == 3);
		String shown = AppRunner.shownText(row(workList(host), 1));
		assertTrue(shown, shown.contains("拜访") && shown.contains("大华物流") && shown.contains("内容：谈了报价")
				&& shown.contains("下一步计划：下周送样品"));
		// No rate is picked in the form, and the stored follow-up is expected to carry 2星.
		FollowInfo saved = stored("cusId", customer + "").get(0);
		assertEquals("张三", saved.getOperator());
		assertEquals("2星", saved.getRate().getName());
	}

	/**
	 * Waits until the first load shows exactly rows records, plus the two extra entries; the null
	 * check covers the time before an adapter is set.
	 */
	private WorkHostActivity openWorkLogShowing(int rows) throws Exception {
		final WorkHostActivity host = openWorkLog().get();
		app.waitUntil(() -> workList(host).getAdapter() != null && workList(host).getAdapter().getCount() == rows + 2);
		return host;
	}

	private static String today() {
		return LocalDate.now().toString();
	}

	@Test
	public void editFollowUpFromTheWorkLog() throws Exception {
		int id = follow("甲公司", 5, today(), 1, 3, "初次电话");
		WorkHostActivity host = openWorkLogShowing(1);
		row(workList(host), 1).findViewById(R.id.lib_edit_button).performClick();
		final FollowEditManageActivity edit = app.start(FollowEditManageActivity.class, app.nextStarted(host));
		assertEquals("初次电话", ((EditText) edit.findViewById(R.id.content_title_edit)).getText().toString());
		((EditText) edit.findViewById(R.id.content_title_edit)).setText("再次电话");
		edit.findViewById(R.id.manage_follow_baseinfo_followAssess_container).performClick();
		// Position 4 of the assessment picker is expected to store 5星, while the mode stays the
		// one seeded with modeId 1, shown as 打电话.
		choose(4);
		edit.findViewById(R.id.title_bar_right_btn).performClick();
		app.waitUntil(() -> edit.isFinishing());

		// The edit must change the seeded record in place, so the stored id is the one follow
		// returned.
		assertEquals("修改跟进成功", tip());
		FollowInfo saved = stored().get(0);
		assertEquals(id, (int) saved.getId());
		assertEquals("再次电话", saved.getContent());
		assertEquals("5星", saved.getRate().getName());
		assertEquals("打电话", saved.getMode().getName());
	}

	@Test
	public void deleteFollowUpFromTheWorkLog() throws Exception {
		follow("甲公司", 5, today(), 1, 3, "留下的");
		follow("乙公司", 6, today(), 1, 3, "删掉的");
		WorkHostActivity host = openWorkLogShowing(2);
		assertTrue(AppRunner.shownText(row(workList(host), 1)).contains("删掉的"));
		row(workList(host), 1).findViewById(R.id.lib_del_button).performClick();
		// Position 0 of the dialog confirms the delete; the log then drops to one record and 留下的
		// moves to position 1.
		choose(0);
		app.waitUntil(() -> workList(host).getAdapter().getCount() == 3);

		assertEquals("操作成功", tip());
		assertTrue(AppRunner.shownText(row(workList(host), 1)).contains("留下的"));
		assertEquals(1, stored().size());
	}

	@Test
	public void followUpsOfSomeoneElseStayWhenDeleted() throws Exception {
		// A follow-up stored by 李四 still appears in 张三's log, but 张三's delete is refused with 操作失败
		// and the server keeps it.
		app.server.addAccount("13900000000", "secret", "李四");
		app.logIn("13900000000", "secret");
		follow("乙公司", 6, today(), 1, 3, "李四的");
		app.logIn("13800000000", "secret");
		WorkHostActivity host = openWorkLogShowing(1);
		row(workList(host), 1).findViewById(R.id.lib_del_button).performClick();
		choose(0);
		app.waitUntil(() -> tip().equals("操作失败"));
		assertEquals(1, stored().size());
	}

	@Test
	public void chartCountsTheMonthByRateAndOpensThatRatesFollowUps() throws Exception {
		// This month: two follow-ups rated 3 and one rated 5, out of three; last month: one rated
		// 3, on its first day. The log shows all four.
		follow("甲公司", 5, today(), 1, 3, "一");
		follow("乙公司", 6, today(), 2, 3, "二");
		follow("丙公司", 7, today(), 3, 5, "三");
		follow("丁公司", 8, LocalDate.now().minusMonths(1).withDayOfMonth(1).toString(), 1, 3, "上月的");
		WorkHostActivity host = openWorkLogShowing(4);
		host.getCurrentActivity().findViewById(R.id.chart_work_layout).performClick();
		final ListView chart = (ListView) host.getCurrentActivity().findViewById(R.id.work_rate_list);
		// The chart is expected to list five rates, with 3星 at position 2: 2 of 3 this month is
		// 66.7%, against one rated-3 follow-up last month; 5星 at position 4 has 1 of 3, 33.3%.
		app.waitUntil(() -> chart.getAdapter().getCount() == 5);
		String three = AppRunner.shownText(row(chart, 2));
		assertTrue(three, three.startsWith("3星 | 2 | 66.7% | 环比： | 100.0% | 同比： | 100% |"));
		assertTrue(AppRunner.shownText(row(chart, 4)).startsWith("5星 | 1 | 33.3% | 环比： | 100% |"));

		// Opening the 3星 row lists this month's two rated-3 follow-ups, 甲公司 and 乙公司, at positions
		// 1 and 2.
		chart.performItemClick(row(chart, 2), 2, 2);
		final OpptyWorkListActivity rated = app.start(OpptyWorkListActivity.class, app.nextStarted(host));
		final ListView list = (ListView) rated.findViewById(R.id.list);
		app.waitUntil(() -> list.getAdapter().getCount() == 4);
		String shown = AppRunner.shownText(row(list, 1)) + AppRunner.shownText(row(list, 2));
		assertTrue(shown, shown.contains("甲公司") && shown.contains("乙公司"));
	}

	@Test
	public void queryNarrowsTheLogToTheChosenRange() throws Exception {
		follow("甲公司", 5, today(), 1, 3, "今天的");
		follow("乙公司", 6, LocalDate.now().minusDays(1).toString(), 1, 3, "昨天的");
		ActivityController<WorkHostActivity> hc = openWorkLog();
		final WorkHostActivity host = hc.get();
		app.waitUntil(() -> workList(host).getAdapter().getCount() == 4);
		host.findViewById(R.id.guide_search_btn).performClick();
		Intent queryIntent = app.nextStarted(host);
		WorkQueryAcitivity query = app.start(WorkQueryAcitivity.class, queryIntent);
		query.findViewById(R.id.layoutTimeShortcuts).performClick();
		// The first time shortcut narrows the log from today's and yesterday's record to today's
		// alone.
		choose(0);
		query.findViewById(R.id.title_bar_right_btn).performClick();
		returnResult(hc, queryIntent, shadowOf(query).getResultIntent());

		app.waitUntil(() -> workList(host).getAdapter().getCount() == 3);
		assertTrue(AppRunner.shownText(row(workList(host), 1)).contains("今天的"));
	}

	@Test
	public void theLogPagesOnAfterAnEmptyPageAndAfterAFailedOne() throws Exception {
		// Twelve records fill a first page of ten, leaving two for a second page.
		int[] ids = new int[12];
		for (int i = 0; i < 12; i++) {
			ids[i] = follow("甲公司", 5, today(), 1, 3, "记录" + i);
		}
		WorkHostActivity host = openWorkLogShowing(10);
		final ListView list = workList(host);
		// The footer is a private field of the inner screen, read through reflection; tapping it
		// loads the next page.
		final View footer = ReflectionHelpers.getField(host.getCurrentActivity(), "mFooterViewLoading");
		// Two follow-ups are deleted elsewhere, so the second page comes back empty.
		MyApplication.getApiManager().deleteFollow(map("id", ids[0] + ""));
		MyApplication.getApiManager().deleteFollow(map("id", ids[1] + ""));
		// After two deletes the server holds only the ten records already shown, so the next page
		// is empty and the footer must show the no-data text.
		footer.performClick();
		final String noMore = host.getString(R.string.work_no_data);
		app.waitUntil(() -> AppRunner.shownText(footer).contains(noMore));

		follow("甲公司", 5, today(), 1, 3, "新记录");
		// Calls the list's refresh directly in place of a pull-down gesture, so the reload from
		// the first page brings in the new record.
		ReflectionHelpers.callInstanceMethod(list, "onRefresh"); // pulled down
		app.waitUntil(() -> AppRunner.shownText(list).contains("新记录"));
		final String more = host.getString(R.string.more_data);
		app.dragUpUntil(list, () -> AppRunner.shownText(footer).contains(more));
		app.tapAgainAfterAFailedTap(footer);
		// The server now holds eleven records (ten left plus the new one), so after the next page
		// loads the list has 11 + 2 entries.
		app.waitUntil(() -> list.getAdapter().getCount() == 11 + 2);
	}

	@Test
	public void callsFollowedUpOfflineAreUploadedWhenTheNetworkReturns() throws Exception {
		int customer = Customers.of(app.server).add(me, map("companyName", "大华公司")).getIntValue("id");
		Context context = RuntimeEnvironment.getApplication();
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The current network info is kept so it can be restored; with none active the app counts
		// as offline.
		NetworkInfo online = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);

		ContactPhone phone = new ContactPhone();
		phone.setCusid(customer + "");
		phone.setContactId("5");
		phone.setContactName("王五");
		phone.setPhone("138-1111-2222");
		phone.setJson("{\"id\":" + customer + ",\"name\":\"大华公司\",\"contacts\":"
				+ "[{\"id\":5,\"name\":\"王五\",\"role\":{\"id\":2,\"name\":\"采购\"}}]}");
		Activity screen = app.start(GroupActivity.class);
		// Registers the phone to watch, then the outgoing-call broadcast carries that number
		// without its hyphens; offline, the follow-up stays in the local table and nothing reaches
		// the server.
		CallPhoneInsertUtil.CallPhoneInsert(phone, screen);
		screen.sendBroadcast(new Intent(Intent.ACTION_NEW_OUTGOING_CALL).putExtra(Intent.EXTRA_PHONE_NUMBER, "13811112222"));
		app.waitUntil(() -> DBProvider.selectRecordFollow().size() == 1);
		assertEquals(0, stored().size());

		shadowOf(cm).setActiveNetworkInfo(online);
		// Restoring the network and sending the connectivity broadcast must empty the local table
		// and upload one follow-up: the customer's name, mode 打电话, contact 王五, and a date whose
		// first ten characters parse as today.
		context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		app.waitUntil(() -> DBProvider.selectRecordFollow().isEmpty());
		List<FollowInfo> uploaded = stored("cusId", customer + "");
		assertEquals(1, uploaded.size());
		assertEquals("大华公司", uploaded.get(0).getFbelongName());
		assertEquals("打电话", uploaded.get(0).getMode().getName());
		assertEquals("王五", uploaded.get(0).getConrole().get(0).getFcontactName());
		assertEquals(LocalDate.now(), LocalDate.parse(uploaded.get(0).getDate().substring(0, 10)));
	}
}
