/*
 * Drives the follow-up rating path end to end against the fake server: two users seed follow-ups,
 * a rate-3 filter is set on the shared search model, and the per-person ranking is opened. The
 * test then walks from the ranking to one person's records, to one record's tabs, rates it,
 * comments on it, and checks both the stored rating and the comment shown.
 */
package com.dorteza.pe.work;

import static com.dorteza.pe.work.WorkScreens.follow;
import static com.dorteza.pe.work.WorkScreens.row;
import static com.dorteza.pe.work.WorkScreens.tip;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dorteza.pe.AppRunner;
import com.dorteza.pe.R;
import com.dorteza.pe.activity.WorkApproveActivity;
import com.dorteza.pe.activity.WorkPersonAvgActivity;
import com.dorteza.pe.activity.WorkPersonListActivity;
import com.dorteza.pe.activity.WorkTabActivity;
import com.dorteza.pe.api.model.ModelManager;
import com.dorteza.pe.api.model.entity.Rates;
import com.dorteza.pe.view.MyRateDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RatingTest {

	/**
	 * The harness holding the fake server and the app pointed at it; a new one is built for each
	 * test and stopped after it.
	 */
	private AppRunner app;

	/**
	 * Both accounts are registered on the fake server before the app is pointed at it and anyone
	 * logs in.
	 */
	@Before
	public void setUp() throws Exception {
		app = new AppRunner();
		app.server.addAccount("13800000000", "secret", "张三");
		app.server.addAccount("13900000000", "secret", "李四");
		app.pointAtServer();
	}

	@After
	public void tearDown() {
		app.stop();
	}

	@Test
	public void rateAndCommentAFollowUpFromThePersonRanking() throws Exception {
		String today = LocalDate.now().toString();
		// 李四 stores three follow-ups (rates 3, 3 and 5), then 张三 stores one rated 3; 张三 stays
		// logged in, so 张三 is the rater below.
		app.logIn("13900000000", "secret");
		follow("甲公司", 5, today, 1, 3, "李四一");
		follow("乙公司", 6, today, 1, 3, "李四二");
		follow("丙公司", 7, today, 1, 5, "李四三");
		app.logIn("13800000000", "secret");
		follow("丁公司", 8, today, 1, 3, "张三一");
		// The ranking screen reads its filter from this shared search model, so rate 3 and the
		// range from the month's first day to today must be set before it starts.
		ModelManager.getSearchWorkModel().setRateMeId("3");
		ModelManager.getSearchWorkModel().setStartDate(LocalDate.now().withDayOfMonth(1).toString());
		ModelManager.getSearchWorkModel().setEndDate(today);

		WorkPersonAvgActivity ranking = app.start(WorkPersonAvgActivity.class);
		final ListView people = (ListView) ranking.findViewById(R.id.work_person_list);
		// Only people with rated-3 follow-ups in range are listed: 李四 has 2 of 3, shown as 66.7%,
		// and 张三 has 1 of 1, shown as 100.0%; shownText joins a row's texts with " | ".
		app.waitUntil(() -> people.getAdapter().getCount() == 2);
		assertEquals("所有方式+3星", ((TextView) ranking.findViewById(R.id.title)).getText().toString());
		assertTrue(AppRunner.shownText(row(people, 0)).startsWith("李四 | 2 | 66.7%"));
		assertTrue(AppRunner.shownText(row(people, 1)).startsWith("张三 | 1 | 100.0%"));

		people.performItemClick(row(people, 0), 0, 0);
		WorkPersonListActivity list = app.start(WorkPersonListActivity.class, app.nextStarted(ranking));
		final ListView records = (ListView) list.findViewById(R.id.list);
		// The records list is expected to hold four adapter entries for 李四's two rated-3
		// follow-ups, with 李四二 at position 1.
		app.waitUntil(() -> records.getAdapter().getCount() == 4);
		assertTrue(AppRunner.shownText(row(records, 1)).contains("李四二"));

		records.performItemClick(row(records, 1), 1, 1);
		Intent detail = app.nextStarted(list);
		final WorkTabActivity tabs = app.start(WorkTabActivity.class, detail);
		((RadioButton) tabs.findViewById(R.id.radio_button1)).setChecked(true);
		// Checking the first tab shows the rating dialog; choosing 4 stars and confirming must end
		// in the success tip.
		MyRateDialog rate = (MyRateDialog) ShadowDialog.getLatestDialog();
		((RatingBar) rate.findViewById(R.id.message)).setRating(4);
		rate.findViewById(R.id.dialog_button_ok).performClick();
		app.waitUntil(() -> "提交成功".equals(tip()));

		((RadioButton) tabs.findViewById(R.id.radio_button2)).setChecked(true);
		// Checking the second tab starts the comment screen, and saving there starts the tab
		// screen again.
		Intent comment = app.nextStarted(tabs);
		final WorkApproveActivity approve = app.start(WorkApproveActivity.class, comment);
		((EditText) approve.findViewById(R.id.sign_content_title_edit)).setText("跟得好");
		approve.findViewById(R.id.customer_describe_save).performClick();
		Intent back = app.nextStarted(approve);
		assertEquals(WorkTabActivity.class.getName(), back.getComponent().getClassName());

		// The follow-up's id is read from the JSON extra the tab screen was opened with, then its
		// one rating must carry rate id 4 from 张三.
		String followId = JSON.parseObject(detail.getStringExtra("detailJson")).getString("followId");
		List<Rates> rates = ModelManager.getSearchRatesModel().searchRateInList(new String[] { followId });
		assertEquals(1, rates.size());
		assertEquals(4, rates.get(0).getRateId());
		assertEquals("张三", rates.get(0).getUersName());
		// Reopening the tabs with the returned intent must list the comment as "user | text".
		final WorkTabActivity again = app.start(WorkTabActivity.class, back);
		final ListView remarks = (ListView) again.getCurrentActivity().findViewById(R.id.list);
		app.waitUntil(() -> AppRunner.shownText(remarks).contains("跟得好"));
		assertTrue(AppRunner.shownText(remarks).contains("张三 | 跟得好"));
	}
}
