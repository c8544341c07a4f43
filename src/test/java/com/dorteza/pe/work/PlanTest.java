/*
 * Tests plan reminders. Plans are created either with plan through the app's API client or through
 * PlanManageActivity, and they are listed in PlanAlertActivity, opened from MoreActivity. Each
 * test checks the result on screen and with stored, which queries plans by their isfinish flag: 0
 * for open plans, 1 for finished ones. Alarms are inspected through ShadowAlarmManager, which
 * exposes the next scheduled alarm's trigger time and lets its PendingIntent be fired. Dialog
 * choices and the latest tip come from WorkScreens.choose and tip, and returnResult delivers
 * results to screens built with an ActivityController.
 */
package com.dorteza.pe.work;

import static com.dorteza.pe.work.WorkScreens.choose;
import static com.dorteza.pe.work.WorkScreens.returnResult;
import static com.dorteza.pe.work.WorkScreens.row;
import static com.dorteza.pe.work.WorkScreens.tip;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dorteza.pe.AppRunner;
import com.dorteza.pe.MyApplication;
import com.dorteza.pe.R;
import com.dorteza.pe.activity.AlarmMsgActivity;
import com.dorteza.pe.activity.AlarmPlanDetailActivity;
import com.dorteza.pe.activity.MoreActivity;
import com.dorteza.pe.activity.PlanAlertActivity;
import com.dorteza.pe.activity.PlanManageActivity;
import com.dorteza.pe.activity.PlanWarnListActivity;
import com.dorteza.pe.api.model.PlanStore;
import com.dorteza.pe.api.model.entity.PlanAlater;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlanTest {

	private AppRunner app;

	@Before
	public void setUp() throws Exception {
		app = new AppRunner();
		app.server.addAccount("13800000000", "secret", "张三");
		app.pointAtServer();
		app.logIn("13800000000", "secret");
	}

	@After
	public void tearDown() {
		app.stop();
	}

	/**
	 * The plan entry on MoreActivity only records an intent. The list is built from that intent
	 * with a controller, so that returnResult can later deliver results to it.
	 */
	private ActivityController<PlanAlertActivity> openPlans() throws Exception {
		MoreActivity more = app.start(MoreActivity.class);
		more.findViewById(R.id.more_plan_date).performClick();
		return Robolectric.buildActivity(PlanAlertActivity.class, app.nextStarted(more)).setup();
	}

	private static ListView planList(PlanAlertActivity plans, int id) {
		return (ListView) plans.findViewById(id);
	}

	private static List<PlanAlater> stored(String isfinish) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("isfinish", isfinish);
		PlanStore store = MyApplication.getApiManager().selPlanAlter(map);
		// Fails the test at once if the store reports status true, instead of returning its rows.
		assertFalse(store.isStatus());
		return store.getRows();
	}

	/** Stores a plan for customer 77 through the app's client; returns its id. */
	private static int plan(String content, String alarmTime, int alarmType) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("name", "大华公司");
		map.put("cusid", "77");
		map.put("befrom", "0");
		map.put("content", content);
		// As the tests show, modeId 3 is displayed as 拜访. alarmType 3 displays as 提前10分钟 and
		// alarmType 1 as 准时提醒.
		map.put("modeId", "3");
		map.put("alarmTime", alarmTime);
		map.put("alarmType", alarmType + "");
		map.put("add_edit", "0");
		map.put("id", "0");
		return MyApplication.getApiManager().plan(map).getId();
	}

	/**
	 * The shadow of the application's AlarmManager, through which the scheduled alarms can be
	 * read.
	 */
	private ShadowAlarmManager alarms() {
		return shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
	}

	@Test
	public void addPlanFromMoreSetsItsAlarm() throws Exception {
		SimpleDateFormat minute = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		ActivityController<PlanAlertActivity> pc = openPlans();
		final PlanAlertActivity plans = pc.get();
		plans.findViewById(R.id.plan_add).performClick();
		Intent add = app.nextStarted(plans);
		ActivityController<PlanManageActivity> mc = Robolectric.buildActivity(PlanManageActivity.class, add).setup();
		final PlanManageActivity form = mc.get();
		// The alarm time the form fills in by default, read before saving so it can be compared
		// with the stored plan.
		String time = ((TextView) form.findViewById(R.id.manage_follow_baseinfo_alarm_text)).getText().toString();
		form.findViewById(R.id.manage_follow_cusotmer_choose).performClick();
		choose(0);
		// The customer picker's answer is supplied directly: detailJson with id 77, delivered as
		// the result of the intent the form started.
		returnResult(mc, shadowOf(form).getNextStartedActivity(),
				new Intent().putExtra("detailJson", "{\"id\":77,\"name\":\"大华公司\"}"));
		form.findViewById(R.id.manage_follow_baseinfo_alarm_mode_layout).performClick();
		// Option 4 of the alarm-mode dialog is the one stored as 提前30分钟 below.
		choose(4);
		((EditText) form.findViewById(R.id.manage_follow_baseinfo_content)).setText("带合同");
		form.findViewById(R.id.title_bar_right_btn).performClick();
		app.waitUntil(() -> form.isFinishing());
		// The list screen receives the result of its add intent and then lists the new plan.
		returnResult(pc, add, new Intent());

		final ListView list = planList(plans, R.id.planAlertList_one);
		// In these tests the adapter count is one more than the number of plans: 2 for one plan, 3
		// for two, and 1 after the last open plan is deleted.
		app.waitUntil(() -> list.getAdapter().getCount() == 2);
		assertEquals("大华公司 | 打电话 | 带合同 |", AppRunner.shownText(row(list, 0)));
		PlanAlater saved = stored("0").get(0);
		assertEquals(time, saved.getAlarmTimey());
		assertEquals("提前30分钟", saved.getAlarmType());
		// The alarm fires 30 minutes before the plan, 30 * 60 * 1000 = 1800000 ms earlier, so a
		// plan at 09:30 rings at 09:00.
		long at = minute.parse(time).getTime() - 30 * 60 * 1000;
		assertEquals(at, alarms().getNextScheduledAlarm().triggerAtTime);
	}

	@Test
	public void editPlanFromTheList() throws Exception {
		plan("带合同", "2030-05-06 09:30", 3);
		ActivityController<PlanAlertActivity> pc = openPlans();
		PlanAlertActivity plans = pc.get();
		final ListView list = planList(plans, R.id.planAlertList_one);
		app.waitUntil(() -> list.getAdapter().getCount() == 2);
		list.performItemClick(row(list, 0), 0, 0);
		Intent edit = app.nextStarted(plans);
		final PlanManageActivity form = app.start(PlanManageActivity.class, edit);
		// The stored alarmType 3 and modeId 3 come back on the edit form as 提前10分钟 and 拜访.
		assertEquals("提前10分钟", ((TextView) form.findViewById(R.id.manage_follow_baseinfo_alarm_mode_text)).getText().toString());
		assertEquals("拜访", ((TextView) form.findViewById(R.id.manage_follow_baseinfo_way)).getText().toString());
		((EditText) form.findViewById(R.id.manage_follow_baseinfo_content)).setText("带合同和样品");
		form.findViewById(R.id.title_bar_right_btn).performClick();
		app.waitUntil(() -> form.isFinishing());

		assertEquals("操作成功", tip());
		List<PlanAlater> saved = stored("0");
		assertEquals(1, saved.size());
		assertEquals("带合同和样品", saved.get(0).getContent());
		// The plan was stored as 2030-05-06 09:30, and getAlarmTime returns it in the 年月日时分 form.
		assertEquals("2030年05月06日 09时30分", saved.get(0).getAlarmTime());
	}

	@Test
	public void finishingAPlanMovesItToTheFinishedTabAndDeletingRemovesIt() throws Exception {
		plan("先做的", "2030-05-06 09:30", 0);
		plan("后做的", "2030-05-07 09:30", 0);
		PlanAlertActivity plans = openPlans().get();
		final ListView open = planList(plans, R.id.planAlertList_one);
		app.waitUntil(() -> open.getAdapter().getCount() == 3);
		assertTrue(AppRunner.shownText(row(open, 0)).contains("先做的"));
		// Long-clicks the first open plan through its listener. In the menu that opens, choice 0
		// finishes the plan, and later choice 1 deletes it.
		open.getOnItemLongClickListener().onItemLongClick(open, row(open, 0), 0, 0);
		choose(0);
		// The finished plan leaves the open list, so the count drops from 3 to 2.
		app.waitUntil(() -> open.getAdapter().getCount() == 2);
		assertEquals("操作成功", tip());

		plans.findViewById(R.id.plan_tab_layout_title_two).performClick();
		final ListView done = planList(plans, R.id.planAlertList_two);
		app.waitUntil(() -> done.getAdapter().getCount() == 2);
		assertTrue(AppRunner.shownText(row(done, 0)).contains("先做的"));

		plans.findViewById(R.id.plan_tab_layout_title_one).performClick();
		open.getOnItemLongClickListener().onItemLongClick(open, row(open, 0), 0, 0);
		choose(1);
		app.waitUntil(() -> open.getAdapter().getCount() == 1);
		assertEquals("删除成功", tip());
		// The deleted open plan is gone from the server, while the finished plan remains.
		assertEquals(0, stored("0").size());
		assertEquals(1, stored("1").size());
	}

	@Test
	public void theAlarmRingsAndThePlanShowsItsDetail() throws Exception {
		// One hour ahead, 3600000 ms, so the plan's alarm time lies in the future.
		String time = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(System.currentTimeMillis() + 3600000));
		int id = plan("带合同", time, 1);
		PlanAlertActivity plans = openPlans().get();
		final ListView list = planList(plans, R.id.planAlertList_one);
		app.waitUntil(() -> list.getAdapter().getCount() == 2);
		list.performItemClick(row(list, 0), 0, 0);
		final PlanManageActivity form = app.start(PlanManageActivity.class, app.nextStarted(plans));
		form.findViewById(R.id.title_bar_right_btn).performClick();
		app.waitUntil(() -> form.isFinishing());

		// Fires the PendingIntent of the next scheduled alarm, which should start the ringing
		// screen.
		alarms().getNextScheduledAlarm().operation.send();
		app.waitUntil(() -> true);
		Intent ring = app.nextStarted(form);
		assertEquals(AlarmMsgActivity.class.getName(), ring.getComponent().getClassName());
		// The ringing screen carries the plan's id as the string extra pid, which is then used to
		// open the detail screen.
		assertEquals(id + "", ring.getStringExtra("pid"));

		final AlarmPlanDetailActivity detail = app.start(AlarmPlanDetailActivity.class,
				new Intent().putExtra("pid", ring.getStringExtra("pid")));
		app.waitUntil(() -> AppRunner.shownText(detail.getWindow().getDecorView()).contains("带合同"));
		String shown = AppRunner.shownText(detail.getWindow().getDecorView());
		assertTrue(shown, shown.contains("大华公司") && shown.contains("拜访") && shown.contains("准时提醒"));
	}

	@Test
	public void planWithoutCustomerIsRefusedBeforeAnyRequest() throws Exception {
		PlanManageActivity form = app.start(PlanManageActivity.class);
		// Counts the server's requests before saving, so an equal count afterwards shows the form
		// sent none.
		int before = app.server.requests().size();
		form.findViewById(R.id.title_bar_right_btn).performClick();
		assertEquals("请选择跟进的客户", tip());
		assertEquals(before, app.server.requests().size());
		assertFalse(form.isFinishing());
	}

	@Test
	public void warningsListThePlans() throws Exception {
		plan("将来的", "2030-05-06 09:30", 1);
		PlanWarnListActivity warnings = app.start(PlanWarnListActivity.class);
		final ListView list = (ListView) warnings.findViewById(R.id.list);
		// One plan gives 3 rows on this screen, and the plan's text is checked in row 1, not row
		// 0.
		app.waitUntil(() -> list.getAdapter().getCount() == 3);
		String shown = AppRunner.shownText(row(list, 1));
		assertTrue(shown, shown.contains("大华公司") && shown.contains("将来的"));
	}
}
