/*
 * Tests for the job list and its search form. Posts are seeded through publish, with each choice
 * given as an "id:name" pair. The list opens from GroupActivity. The fields jobs and form keep the
 * controllers, so returnResult can hand a finished screen's result back to them. waitForList polls
 * the list's private loading flag after each load.
 */
package com.dorteza.pe.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorteza.pe.R;
import com.dorteza.pe.activity.ChooseCityActivity;
import com.dorteza.pe.activity.FindJobActivity;
import com.dorteza.pe.activity.GroupActivity;
import com.dorteza.pe.activity.PostDetailsActivity;
import com.dorteza.pe.activity.PostSearchActivity;
import com.dorteza.pe.chat.entity.JPost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FindJobTest extends JobsTestBase {

	/**
	 * Set by openJobs; every helper that calls jobs.get() needs openJobs to have run first.
	 */
	private ActivityController<FindJobActivity> jobs;
	private ActivityController<PostSearchActivity> form;

	private void post(String name, String company, String city, String salary, String years, String industry)
			throws Exception {
		// Each "id:name" is split into an id field and a name field; "2:上海" gives city_id 2 and
		// cityname 上海. A value without a colon throws an index error.
		publish("name", name, "comppanyname", company, "city_id", city.split(":")[0], "cityname", city.split(":")[1],
				"emolument_id", salary.split(":")[0], "emolumentname", salary.split(":")[1],
				"job_year_id", years.split(":")[0], "jobyearname", years.split(":")[1],
				"industry_id", industry.split(":")[0], "jindustryname", industry.split(":")[1], "educationname", "本科");
	}

	private void postThree() throws Exception {
		// Only the Android post is in city 2 with salary 3 and a name containing the searched
		// text; the search test relies on that.
		post("Java工程师", "大华科技", "1:北京", "3:8K-12K", "2:3-5年", "7:互联网");
		post("Android工程师", "远山科技", "2:上海", "3:8K-12K", "1:1-3年", "7:互联网");
		post("销售经理", "远山贸易", "2:上海", "2:5K-8K", "1:1-3年", "8:贸易");
	}

	/** Opens the job list from the discover tab and waits for its first load. */
	private FindJobActivity openJobs() throws Exception {
		GroupActivity group = app.start(GroupActivity.class);
		group.findViewById(R.id.relative_job).performClick();
		jobs = follow(group, FindJobActivity.class);
		waitForList();
		return jobs.get();
	}

	private void waitForList() throws Exception {
		final ListView list = (ListView) jobs.get().findViewById(R.id.focus_list);
		// Reads the list's private loading field through reflection until it turns false.
		waitFor(() -> !(Boolean) ReflectionHelpers.getField(list, "loading"));
	}

	/** The names of the posts that the list holds, in order. */
	private List<String> listed() {
		ListView list = (ListView) jobs.get().findViewById(R.id.focus_list);
		List<String> names = new ArrayList<String>();
		// Header and footer views are skipped, so only post positions are read.
		for (int i = list.getHeaderViewsCount(); i < list.getCount() - list.getFooterViewsCount(); i++) {
			names.add(((JPost) list.getItemAtPosition(i)).getName());
		}
		return names;
	}

	private PostSearchActivity openSearch() throws Exception {
		jobs.get().findViewById(R.id.search_btn).performClick();
		form = follow(jobs.get(), PostSearchActivity.class);
		final PostSearchActivity search = form.get();
		// A filled salary grid shows the form's options have loaded.
		waitFor(() -> ((GridView) search.findViewById(R.id.gv_salary)).getCount() > 0);
		return search;
	}

	/** Searches with the form as filled and waits for the list to load again. */
	private void search(PostSearchActivity search, String name) throws Exception {
		((EditText) search.findViewById(R.id.post_search_et)).setText(name);
		search.findViewById(R.id.post_search_search).performClick();
		// Searching finishes the form; returnResult delivers its result to the list, which then
		// loads again.
		assertTrue(search.isFinishing());
		returnResult(search, jobs);
		waitForList();
	}

	private String hint() {
		TextView hint = (TextView) jobs.get().findViewById(R.id.post_search_hit);
		// Returns null while the hint is hidden.
		return hint.getVisibility() == View.VISIBLE ? hint.getText().toString() : null;
	}

	@Test
	public void jobListShowsThePostsNewestFirst() throws Exception {
		postThree();
		String shown = shown(openJobs());
		// The posts come back in reverse order of publishing.
		assertEquals(Arrays.asList("销售经理", "Android工程师", "Java工程师"), listed());
		assertTrue(shown, shown.contains("销售经理 | 【上海】 | 远山贸易 | 5K-8K | 1-3年 | 本科"));
		assertNull(hint());
	}

	@Test
	public void searchByCitySalaryAndNameNarrowsTheList() throws Exception {
		postThree();
		openJobs();
		PostSearchActivity search = openSearch();
		tap(search.getWindow().getDecorView(), "8K-12K");
		search.findViewById(R.id.post_search_city).performClick();
		ChooseCityActivity cities = follow(search, ChooseCityActivity.class).get();
		// Only cities that have posts are offered, 上海 before 北京.
		assertEquals("上海 | 北京 |", shown(cities));
		GridView grid = (GridView) cities.findViewById(R.id.gv_choose_city);
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		// The city screen's result goes back to the form, not to the list.
		returnResult(cities, form);
		assertEquals("上海", ((TextView) search.findViewById(R.id.post_search_city)).getText().toString());

		search(search, "工程师");
		assertEquals(Arrays.asList("Android工程师"), listed());
		// The hint joins name, city and salary with "/".
		assertEquals("工程师/上海/8K-12K", hint());
	}

	@Test
	public void clearingTheFormListsEveryPostAgain() throws Exception {
		postThree();
		openJobs();
		PostSearchActivity search = openSearch();
		tap(search.getWindow().getDecorView(), "5K-8K");
		tap(search.getWindow().getDecorView(), "贸易");
		// Clearing drops both choices, so the empty search lists all three posts with no hint.
		search.findViewById(R.id.post_search_empty).performClick();
		search(search, "");
		assertEquals(3, listed().size());
		assertNull(hint());
	}

	@Test
	public void aSearchThatMatchesNothingShowsAnEmptyListQuietly() throws Exception {
		postThree();
		openJobs();
		search(openSearch(), "厨师");
		assertTrue(listed().isEmpty());
		assertEquals("厨师", hint());
		// An empty result shows no toast.
		assertNull(toast());
	}

	@Test
	public void tappingAPostShowsItsPage() throws Exception {
		postThree();
		openJobs();
		tapRow((ListView) jobs.get().findViewById(R.id.focus_list), "销售经理");
		PostDetailsActivity details = follow(jobs.get(), PostDetailsActivity.class).get();
		String url = shadowOf((WebView) details.findViewById(R.id.post_webView)).getLastLoadedUrl();
		// The page URL is built from the server's address, the post's id and the signed-in
		// personId.
		assertTrue(url, url.startsWith("http://127.0.0.1:" + app.server.port() + "/app/postInfo.html?id="));
		assertTrue(url, url.endsWith("&personId=" + personId));
	}
}
