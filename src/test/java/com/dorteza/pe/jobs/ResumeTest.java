/*
 * Drives the résumé screens end to end under Robolectric against the test base's fake server. Each
 * test seeds or reads the signed-in person's server record through me(), then opens screens by
 * clicking and calling follow() on the started intent. It checks both the stored JSON and the
 * joined view text from shown(). openMyResume keeps its controller in the resume field, so
 * reloadedResume works only after openMyResume or openEditor has run in the same test. Changes
 * from the detail screens reach the record only after returnResult hands them back, so tests wait
 * on the record instead of reading it at once.
 */
package com.dorteza.pe.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dorteza.pe.R;
import com.dorteza.pe.activity.MeActivity;
import com.dorteza.pe.activity.MeManageActivity;
import com.dorteza.pe.activity.MyEducationDetailActivity;
import com.dorteza.pe.activity.MyEducationExperience;
import com.dorteza.pe.activity.MyProjectDetailActivity;
import com.dorteza.pe.activity.MyProjectExperience;
import com.dorteza.pe.activity.MyWorkDetailActivity;
import com.dorteza.pe.activity.MyWorkExperience;
import com.dorteza.pe.activity.OpportunityChooseActivity;
import com.dorteza.pe.activity.PersonDetailInfoActivity;
import com.dorteza.pe.activity.PersonDetailResumeActivity;
import com.dorteza.pe.api.model.ModelManager;
import com.dorteza.pe.view.MyInputDialog;
import com.dorteza.pe.view.MySingleChooseListDialog;
import com.dorteza.pe.view.wheelview.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class ResumeTest extends JobsTestBase {

	/**
	 * Fixture merged into the person's server record. Its ids 55, 56 and 57 and its resume_id 9
	 * let tests check that edits keep them. The résumé renders emolumentId 4 and type 1 as the
	 * 8K-12K salary and the full-time job type.
	 */
	private static final String RESUME = "{\"jobExpects\":[{\"name\":\"销售总监\",\"emolumentId\":4,\"type\":1}],"
			+ "\"jobExperiences\":[{\"id\":55,\"name\":\"大华科技\",\"post\":\"销售\",\"startdateStr\":\"2012-01-01\","
			+ "\"enddateStr\":\"2015-01-01\",\"resume_id\":9}],"
			+ "\"edus\":[{\"id\":56,\"name\":\"复旦大学\",\"major\":\"市场营销\",\"edu_id\":3,\"educationname\":\"本科\","
			+ "\"start_date\":\"2008-09-01\",\"end_date\":\"2012-07-01\",\"resume_id\":9}],"
			+ "\"projects\":[{\"id\":57,\"name\":\"华东渠道\",\"role\":\"负责人\",\"note\":\"开拓渠道\","
			+ "\"startdateStr\":\"2013-01-01\",\"enddateStr\":\"2014-01-01\"}],"
			+ "\"resumeskills\":[{\"skillname\":\"谈判\",\"type\":3}],\"jResumeAttitude\":[{\"attitude\":{\"name\":\"沟通\"},\"type\":4}],"
			+ "\"resume_id\":9,\"educationName\":\"本科\",\"jobMentalityMark\":\"稳定发展\"}";

	/**
	 * Returns the live server record for the signed-in account, so putAll on it seeds data and
	 * later reads see whatever the app saved.
	 */
	private JSONObject me() {
		return app.server.findByMobile("13800000000");
	}

	/**
	 * Casts to TextView, so the id must name a TextView or a subclass of it.
	 */
	private static String text(android.app.Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/**
	 * Set by openMyResume and reused by reloadedResume to pause and resume that same screen.
	 */
	private ActivityController<PersonDetailResumeActivity> resume;

	/** Opens my résumé from the "more" tab and waits for it to show me. */
	private PersonDetailResumeActivity openMyResume() throws Exception {
		MeActivity more = app.start(MeActivity.class);
		more.findViewById(R.id.relative_resume).performClick();
		resume = follow(more, PersonDetailResumeActivity.class);
		// Waiting for the name keeps the caller's reads from running before the résumé data is on
		// screen.
		waitFor(() -> "张三".equals(text(resume.get(), R.id.person_name)));
		return resume.get();
	}

	/** Opens the résumé editor from my résumé and waits for it to show me. */
	private ActivityController<MeManageActivity> openEditor() throws Exception {
		PersonDetailResumeActivity mine = openMyResume();
		mine.findViewById(R.id.right_edit_btn).performClick();
		final ActivityController<MeManageActivity> editor = follow(mine, MeManageActivity.class);
		waitFor(() -> "张三".equals(text(editor.get(), R.id.me_info_user_name)));
		return editor;
	}

	/** Reloads the résumé as it does when the user comes back to it. */
	private String reloadedResume(final String showing) throws Exception {
		// The pause and resume stand in for the user coming back. Waiting for showing keeps the
		// method from returning text from before the refetch lands.
		resume.pause().resume();
		waitFor(() -> shown(resume.get()).contains(showing));
		return shown(resume.get());
	}

	@Test
	public void myResumeShowsTheStoredResume() throws Exception {
		me().putAll(JSON.parseObject(RESUME));
		String shown = shown(openMyResume());
		assertTrue(shown, shown.contains("编辑"));
		// The salary and job type cells hold the fixture's ids already mapped to labels, as noted
		// on RESUME.
		assertTrue(shown, shown.contains("期望职位 | 销售总监 | 期望薪资 | 8K-12K | 工作类型 | 全职 | 求职心态 | 稳定发展"));
		assertTrue(shown, shown.contains("工作经历 | 大华科技 | 2012-2015 | 销售"));
		assertTrue(shown, shown.contains("教育经历 | 复旦大学 | 2008-2012 | 本科 | 市场营销"));
		assertTrue(shown, shown.contains("项目经验 | 华东渠道 | 2013-2014 | 负责人 | 开拓渠道"));
		assertTrue(shown, shown.contains("专业技能 | 谈判 | 掌握 | 评价 | 沟通"));
	}

	@Test
	public void aNewWorkExperienceIsSavedToTheResume() throws Exception {
		ActivityController<MeManageActivity> editor = openEditor();
		editor.get().findViewById(R.id.me_info_work_exp).performClick();
		ActivityController<MyWorkExperience> works = follow(editor.get(), MyWorkExperience.class);
		works.get().findViewById(R.id.add_work_exp).performClick();
		MyWorkDetailActivity detail = follow(works.get(), MyWorkDetailActivity.class).get();

		// Saving with every field empty must toast that the company name is required and leave the
		// screen open.
		detail.findViewById(R.id.title_bar_right_btn).performClick();
		assertEquals("公司名称不能为空", toast());
		assertFalse(detail.isFinishing());

		((EditText) detail.findViewById(R.id.my_work_company)).setText("远山贸易");
		((EditText) detail.findViewById(R.id.my_work_post)).setText("销售经理");
		pickYears(detail, R.id.me_info_work_time_layout, R.id.me_info_work_time);
		// pickYears sets the wheels to eight and five years back. In a current year Y the field
		// therefore reads (Y-8)-(Y-5), which is from-(from+3).
		int from = Calendar.getInstance().get(Calendar.YEAR) - 8;
		assertEquals(from + "-" + (from + 3), text(detail, R.id.me_info_work_time));
		detail.findViewById(R.id.save).performClick();
		// returnResult hands the finished detail's result to the list, which adds the row that the
		// next wait looks for.
		returnResult(detail, works);
		final String row = "远山贸易 | " + from + "-" + (from + 3);
		waitFor(() -> shown(works.get()).contains(row));

		works.get().findViewById(R.id.search_back_btn).performClick();
		returnResult(works.get(), editor);
		// The record gains jobExperiences only after the list has returned to the editor, so the
		// save is awaited here.
		waitFor(() -> me().getJSONArray("jobExperiences") != null);
		JSONObject saved = me().getJSONArray("jobExperiences").getJSONObject(0);
		assertEquals("销售经理", saved.getString("post"));
		// Only years are picked, so the stored start is January 1 of the start year. The server
		// assigns a positive id and ties the row to the person's resume_id.
		assertEquals(from + "-01-01", saved.getString("startdateStr"));
		assertTrue(saved.getLongValue("id") > 0);
		assertEquals(me().getInteger("resume_id"), saved.getInteger("resume_id"));
		// The editor's work row shows the number of experiences, which is 1 after this first save.
		assertEquals("1", text(editor.get(), R.id.me_info_work_exp));
		assertTrue(reloadedResume("远山贸易").contains("远山贸易 | " + from + "-" + (from + 3) + " | 销售经理"));
	}

	@Test
	public void anEditedWorkExperienceKeepsItsIdAndYears() throws Exception {
		me().putAll(JSON.parseObject(RESUME));
		ActivityController<MeManageActivity> editor = openEditor();
		editor.get().findViewById(R.id.me_info_work_exp).performClick();
		ActivityController<MyWorkExperience> works = follow(editor.get(), MyWorkExperience.class);
		tapRow((ListView) works.get().findViewById(R.id.my_work_list), "大华科技");
		MyWorkDetailActivity detail = follow(works.get(), MyWorkDetailActivity.class).get();
		// The detail opens with the fixture's full dates shortened to years.
		assertEquals("2012-2015", text(detail, R.id.me_info_work_time));
		((EditText) detail.findViewById(R.id.my_work_post)).setText("销售主管");
		detail.findViewById(R.id.title_bar_right_btn).performClick();
		returnResult(detail, works);
		works.get().onBackPressed();
		returnResult(works.get(), editor);

		// Only the post changes. The id 55 and both dates must survive the round trip, since the
		// year picker is never opened.
		waitFor(() -> "销售主管".equals(me().getJSONArray("jobExperiences").getJSONObject(0).getString("post")));
		JSONObject saved = me().getJSONArray("jobExperiences").getJSONObject(0);
		assertEquals(55, saved.getIntValue("id"));
		assertEquals("2012-01-01", saved.getString("startdateStr"));
		assertEquals("2015-01-01", saved.getString("enddateStr"));
	}

	@Test
	public void anotherPersonsResumeOpensFromTheirProfileWithoutEditing() throws Exception {
		JSONObject other = app.server.addAccount("13900000000", "secret", "李四");
		other.putAll(JSON.parseObject(RESUME));
		android.content.Intent intent = new android.content.Intent();
		// Passing uid makes the profile screen open the other account, not the signed-in one.
		intent.putExtra("uid", other.getString("id"));
		PersonDetailInfoActivity profile = app.start(PersonDetailInfoActivity.class, intent);
		profile.findViewById(R.id.relative_resume).performClick();
		final PersonDetailResumeActivity theirs = follow(profile, PersonDetailResumeActivity.class).get();
		waitFor(() -> "李四".equals(text(theirs, R.id.person_name)));
		assertTrue(shown(theirs).contains("大华科技 | 2012-2015 | 销售"));
		// On someone else's résumé the edit button is gone.
		assertEquals(View.GONE, theirs.findViewById(R.id.right_edit_btn).getVisibility());
		// The fetched path carries the viewer's id first, then the viewed account's id.
		assertTrue(app.server.requests().toString().contains("/person/appone/" + personId + "/" + other.getString("id")));
	}

	/** Picks eight to five years ago in the year picker that the tap on id opens; returns what shown shows. */
	private String pickYears(android.app.Activity screen, int id, int shown) {
		screen.findViewById(id).performClick();
		// The picker is found as Robolectric's latest dialog, so it must be the one opened by the
		// click just before.
		View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		((WheelView) picker.findViewById(R.id.follow_plantime_year)).setCurrentItem(22);
		((WheelView) picker.findViewById(R.id.follow_plantime_year_two)).setCurrentItem(25);
		// Confirming writes the picked range into the field that the caller reads back.
		picker.findViewById(R.id.confirm).performClick();
		return text(screen, shown);
	}

	/** Picks the year that is back years before this one in the month picker that the tap opens. */
	private String pickMonth(android.app.Activity screen, int id, int back) {
		screen.findViewById(id).performClick();
		// The year wheel is set to item 50 minus back; for example, back 6 selects item 44.
		View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		((WheelView) picker.findViewById(R.id.follow_date_year)).setCurrentItem(50 - back);
		picker.findViewById(R.id.confirm).performClick();
		// Reads back the tapped field itself, which shows the picked year and month.
		return text(screen, id);
	}

	@Test
	public void aNewEducationIsSavedToTheResume() throws Exception {
		ActivityController<MeManageActivity> editor = openEditor();
		editor.get().findViewById(R.id.me_info_edu_exp).performClick();
		ActivityController<MyEducationExperience> edus = follow(editor.get(), MyEducationExperience.class);
		edus.get().findViewById(R.id.add_edu_exp).performClick();
		MyEducationDetailActivity detail = follow(edus.get(), MyEducationDetailActivity.class).get();
		((EditText) detail.findViewById(R.id.my_edu_school)).setText("交通大学");
		((EditText) detail.findViewById(R.id.my_edu_major)).setText("金融");
		// Position 2 in the education choice list is stored as edu_id 4 and shown as the degree
		// asserted at the end.
		detail.findViewById(R.id.me_info_education_background).performClick();
		((MySingleChooseListDialog) ShadowDialog.getLatestDialog()).listView.performItemClick(null, 2, 2);
		String start = pickMonth(detail, R.id.me_info_starttime, 6);
		String end = pickMonth(detail, R.id.me_info_endtime, 4);
		detail.findViewById(R.id.title_bar_right_btn).performClick();
		returnResult(detail, edus);
		edus.get().onBackPressed();
		returnResult(edus.get(), editor);

		waitFor(() -> me().getJSONArray("edus") != null);
		JSONObject saved = me().getJSONArray("edus").getJSONObject(0);
		assertEquals(4, saved.getIntValue("edu_id"));
		// The stored start is the picked year-month with a day of 01 appended. The résumé line
		// uses only the first four characters of each picked value.
		assertEquals(start + "-01", saved.getString("startDateStr"));
		String shown = reloadedResume("交通大学");
		assertTrue(shown, shown.contains("交通大学 | " + start.substring(0, 4) + "-" + end.substring(0, 4) + " | 硕士 | 金融"));
	}

	@Test
	public void aNewProjectIsSavedToTheResume() throws Exception {
		ActivityController<MeManageActivity> editor = openEditor();
		editor.get().findViewById(R.id.me_info_job_exp).performClick();
		ActivityController<MyProjectExperience> projects = follow(editor.get(), MyProjectExperience.class);
		projects.get().findViewById(R.id.add_edu_exp).performClick();
		MyProjectDetailActivity detail = follow(projects.get(), MyProjectDetailActivity.class).get();
		((EditText) detail.findViewById(R.id.my_pro_name)).setText("华南渠道");
		detail.findViewById(R.id.save).performClick();
		// Saving with a name but no post toasts that the project role is required.
		assertEquals("项目职务不能为空", toast());
		((EditText) detail.findViewById(R.id.my_pro_post)).setText("负责人");
		// The same id is tapped and read back, since the project's start field shows the whole
		// year range.
		String years = pickYears(detail, R.id.my_pro_start_time, R.id.my_pro_start_time);
		idle();
		detail.findViewById(R.id.save).performClick();
		returnResult(detail, projects);
		projects.get().findViewById(R.id.search_back_btn).performClick();
		returnResult(projects.get(), editor);

		waitFor(() -> me().getJSONArray("projects") != null);
		assertEquals("负责人", me().getJSONArray("projects").getJSONObject(0).getString("role"));
		// The project line on the reloaded résumé shows the range exactly as the picker wrote it.
		assertTrue(reloadedResume("华南渠道").contains("项目经验 | 华南渠道 | " + years + " | 负责人"));
	}

	@Test
	public void aNewProjectWithoutYearsAsksForThem() throws Exception {
		me().putAll(JSON.parseObject(RESUME));
		ActivityController<MeManageActivity> editor = openEditor();
		editor.get().findViewById(R.id.me_info_job_exp).performClick();
		ActivityController<MyProjectExperience> projects = follow(editor.get(), MyProjectExperience.class);
		projects.get().findViewById(R.id.add_edu_exp).performClick();
		MyProjectDetailActivity detail = follow(projects.get(), MyProjectDetailActivity.class).get();
		((EditText) detail.findViewById(R.id.my_pro_name)).setText("华南渠道");
		((EditText) detail.findViewById(R.id.my_pro_post)).setText("负责人");
		detail.findViewById(R.id.save).performClick();
		// With name and role filled but no years picked, saving toasts that the project time is
		// required, and the detail stays open.
		assertEquals("项目时间不能为空", toast());
		assertFalse(detail.isFinishing());
	}

	@Test
	public void hopesAndJobStatusAreSavedOneByOne() throws Exception {
		final ActivityController<MeManageActivity> editor = openEditor();
		// Position 3 in the salary dialog is saved as emolumentId 4 and shown as 8K-12K.
		editor.get().findViewById(R.id.me_info_expect_salary).performClick();
		((MySingleChooseListDialog) ShadowDialog.getLatestDialog()).listView.performItemClick(null, 3, 3);
		// The editor takes the server's copy of the person back before the next change.
		waitFor(() -> ModelManager.getUserModel().getJPerson().getJobExpects() != null
				&& ModelManager.getUserModel().getJPerson().getJobExpects().get(0).getEmolumentId() == 4
				&& "8K-12K".equals(text(editor.get(), R.id.me_info_expect_salary)));
		// The wanted title comes from a text dialog, and OK saves it into the first job
		// expectation.
		editor.get().findViewById(R.id.me_info_hope_post).performClick();
		MyInputDialog input = (MyInputDialog) ShadowDialog.getLatestDialog();
		input.message.setText("销售总监");
		input.findViewById(R.id.dialog_button_ok).performClick();
		waitFor(() -> "销售总监".equals(me().getJSONArray("jobExpects").getJSONObject(0).getString("name")));
		// Position 1 in the job type dialog stores type 2, which the editor shows as part-time.
		editor.get().findViewById(R.id.me_info_job_type).performClick();
		((MySingleChooseListDialog) ShadowDialog.getLatestDialog()).listView.performItemClick(null, 1, 1);
		waitFor(() -> me().getJSONArray("jobExpects").getJSONObject(0).getIntValue("type") == 2
				&& "兼职".equals(text(editor.get(), R.id.me_info_job_type)));

		editor.get().findViewById(R.id.me_info_job_att).performClick();
		OpportunityChooseActivity status = follow(editor.get(), OpportunityChooseActivity.class).get();
		// Two status rows are tapped. The stored curr_status_id 2 and its label belong to the
		// second tap, as the next test confirms with a different pair.
		status.findViewById(R.id.no_job_ll).performClick();
		status.findViewById(R.id.nobother_ll).performClick();
		status.findViewById(R.id.title_bar_right_btn).performClick();
		returnResult(status, editor);
		waitFor(() -> me().getIntValue("curr_status_id") == 2);
		waitFor(() -> "暂不考虑，请勿打扰".equals(text(editor.get(), R.id.me_info_job_att)));
		// Changing the job status must leave the title saved earlier in place.
		assertEquals("销售总监", me().getJSONArray("jobExpects").getJSONObject(0).getString("name"));
		assertTrue(reloadedResume("8K-12K").contains("期望职位 | 销售总监 | 期望薪资 | 8K-12K | 工作类型 | 兼职"));
	}

	@Test
	public void theLastPickedJobStatusIsTheOneSavedAndShown() throws Exception {
		ActivityController<MeManageActivity> editor = openEditor();
		editor.get().findViewById(R.id.me_info_job_att).performClick();
		OpportunityChooseActivity status = follow(editor.get(), OpportunityChooseActivity.class).get();
		// Of two tapped statuses only the last is kept, so curr_status_id becomes 6 and the editor
		// shows that status's label.
		status.findViewById(R.id.nobother_ll).performClick();
		status.findViewById(R.id.whatever_ll).performClick();
		status.findViewById(R.id.title_bar_right_btn).performClick();
		returnResult(status, editor);
		waitFor(() -> me().getIntValue("curr_status_id") == 6);
		assertEquals("随便看看", text(editor.get(), R.id.me_info_job_att));
	}
}
