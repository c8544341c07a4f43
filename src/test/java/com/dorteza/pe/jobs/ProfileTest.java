/*
 * Tests for the profile screen, MeInfoActivity, opened from MeActivity. me() returns the server's
 * record for the account; tests edit it before opening the profile and read it after each save to
 * check what was stored. Sex is chosen in MySingleChooseListDialog, city through
 * ChooseCityActivity, and the avatar through the camera intent, with follow and returnResult
 * passing intents and results between screens. Several waits compare the private jPerson field
 * against an earlier value, so they end only after the profile has reloaded from the server.
 */
package com.dorteza.pe.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dorteza.pe.R;
import com.dorteza.pe.activity.ChooseCityActivity;
import com.dorteza.pe.activity.MeActivity;
import com.dorteza.pe.activity.MeInfoActivity;
import com.dorteza.pe.activity.MeInfoEditActivity;
import com.dorteza.pe.chat.entity.JPerson;
import com.dorteza.pe.view.MySingleChooseListDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest extends JobsTestBase {

	/**
	 * The tests edit the returned object and expect the profile to show the edits, so this is the
	 * server's own stored record.
	 */
	private JSONObject me() {
		return app.server.findByMobile("13800000000");
	}

	private String text(MeInfoActivity info, int id) {
		return ((TextView) info.findViewById(id)).getText().toString();
	}

	/** Opens my profile from the "more" tab and waits for it to show the stored person. */
	private ActivityController<MeInfoActivity> openProfile() throws Exception {
		final MeActivity more = app.start(MeActivity.class);
		// The name on the "more" tab shows the person has loaded before the profile row is tapped.
		waitFor(() -> "张三".equals(((TextView) more.findViewById(R.id.me_name)).getText().toString()));
		more.findViewById(R.id.linear_userinfo).performClick();
		final ActivityController<MeInfoActivity> info = follow(more, MeInfoActivity.class);
		waitFor(() -> "张三".equals(text(info.get(), R.id.me_info_user_name)));
		return info;
	}

	@Test
	public void profileShowsTheStoredPerson() throws Exception {
		// sex 1 is expected to show as 先生 in the check below.
		me().fluentPut("email", "zs@example.com").fluentPut("company", "大华科技").fluentPut("post", "销售/经理")
				.fluentPut("sex", 1).fluentPut("city", "上海").fluentPut("industry_name", "互联网")
				.fluentPut("sig_mark", "认真做事");
		MeInfoActivity info = openProfile().get();
		String shown = shown(info);
		assertTrue(shown, shown.contains("姓名 | 张三 | 性别 | 先生 |"));
		assertTrue(shown, shown.contains("手机 | 13800000000 | 邮箱 | zs@example.com | 公司 | 大华科技 | 职位 | 销售/经理"
				+ " | 行业 | 互联网 | 城市 | 上海 | 个性签名 | 认真做事"));

		info.findViewById(R.id.layout_email).performClick();
		// When an email is already set, tapping its row starts no editor.
		assertNull("a set email is not edited again", shadowOf(info).getNextStartedActivity());
	}

	@Test
	public void theSexAndEmailRowsDoNothingWhileTheProfileCannotLoad() throws Exception {
		// With the server stopped, the profile never loads, so the rows have no person to act on.
		app.stop(); // the server is out of reach, so the profile never loads
		MeInfoActivity info = app.start(MeInfoActivity.class);
		info.findViewById(R.id.layout_email).performClick();
		idle();
		info.findViewById(R.id.layout_sex).performClick();
		// The sex row opens no choice dialog, and the email row starts nothing.
		assertFalse(ShadowDialog.getLatestDialog() instanceof MySingleChooseListDialog);
		assertNull(shadowOf(info).getNextStartedActivity());
		assertFalse(info.isFinishing());
	}

	@Test
	public void editedCompanyIsSavedAndShown() throws Exception {
		final MeInfoActivity info = openProfile().get();
		info.findViewById(R.id.layout_company).performClick();
		MeInfoEditActivity edit = follow(info, MeInfoEditActivity.class).get();
		assertEquals("公司", ((TextView) edit.findViewById(R.id.title_text)).getText().toString());
		((EditText) edit.findViewById(R.id.me_info_edit)).setText("远山贸易");
		edit.findViewById(R.id.title_bar_right_btn).performClick();
		// The edit screen finishes only after its save request ends.
		waitFor(() -> edit.isFinishing());

		assertEquals("远山贸易", me().getString("company"));
		// Saving the company leaves the other stored fields, such as the name, unchanged.
		assertEquals("张三", me().getString("name"));
		waitFor(() -> "远山贸易".equals(text(info, R.id.me_info_company)));
	}

	@Test
	public void chosenSexAndCityAreSaved() throws Exception {
		// Posts in two cities give the city screen its choices, listed after 全国.
		publish("name", "销售", "city_id", "1", "cityname", "北京");
		publish("name", "会计", "city_id", "2", "cityname", "上海");
		publish("name", "出纳", "city_id", "2", "cityname", "上海");
		final ActivityController<MeInfoActivity> info = openProfile();
		info.get().findViewById(R.id.layout_sex).performClick();
		((MySingleChooseListDialog) ShadowDialog.getLatestDialog()).listView.performItemClick(null, 1, 1);
		// Keeps the current jPerson so the wait can tell when a reload has replaced it.
		final Object edited = ReflectionHelpers.getField(info.get(), "jPerson");
		// A saved choice is followed by a refresh of the profile; the next choice waits for it, as a user
		// waits for the screen.
		waitFor(() -> "先生".equals(text(info.get(), R.id.me_info_sex)) && me().getIntValue("sex") == 1
				&& ReflectionHelpers.getField(info.get(), "jPerson") != edited);

		info.get().findViewById(R.id.layout_city).performClick();
		final ChooseCityActivity cities = follow(info.get(), ChooseCityActivity.class).get();
		waitFor(() -> "全国 | 上海 | 北京 |".equals(shown(cities)));
		GridView grid = (GridView) cities.findViewById(R.id.gv_choose_city);
		// Index 1 is 上海, stored as city_id 2.
		grid.performItemClick(grid.getChildAt(1), 1, 1);
		returnResult(cities, info);
		waitFor(() -> "上海".equals(me().getString("city")));
		assertEquals(2, me().getIntValue("city_id"));
		// Saving the city did not overwrite the sex saved before it.
		assertEquals(1, me().getIntValue("sex"));
	}

	@Test
	public void aPhotoTakenBecomesTheUploadedAvatar() throws Exception {
		ActivityController<MeInfoActivity> info = openProfile();
		info.get().findViewById(R.id.relative_image).performClick();
		PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		pop.getContentView().findViewById(R.id.item_popupwindows_camera).performClick();
		Intent camera = shadowOf(info.get()).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// The camera intent carries an output Uri; the test writes a 40x30 PNG there, as a camera
		// would.
		Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		try (FileOutputStream out = new FileOutputStream(photo.getPath())) {
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// Pausing and stopping before the result and resuming after it follow the order
		// returnResult uses.
		info.pause().stop();
		shadowOf(info.get()).receiveResult(camera, Activity.RESULT_OK, null);
		info.restart().resume();

		waitFor(() -> me().getString("handerUrl") != null);
		// The upload is expected as a file named by handerUrl under the app's files folder.
		File uploaded = new File(info.get().getFilesDir(), "oss/dorteza/" + me().getString("handerUrl"));
		assertTrue(uploaded.getPath(), uploaded.isFile());

		// A second shot that is cancelled leaves the avatar as it is.
		String avatar = ((JPerson) ReflectionHelpers.getField(info.get(), "jPerson")).getHanderUrl();
		info.get().findViewById(R.id.relative_image).performClick();
		pop.getContentView().findViewById(R.id.item_popupwindows_camera).performClick();
		shadowOf(info.get()).receiveResult(shadowOf(info.get()).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
		assertEquals(avatar, ((JPerson) ReflectionHelpers.getField(info.get(), "jPerson")).getHanderUrl());
	}

	@Test
	public void aPhotoThatFailsToUploadIsNotSavedAsTheAvatar() throws Exception {
		ActivityController<MeInfoActivity> info = openProfile();
		// A file where the image store's folder belongs makes the upload fail.
		assertTrue(new File(info.get().getFilesDir(), "oss").createNewFile());
		info.get().findViewById(R.id.relative_image).performClick();
		PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		pop.getContentView().findViewById(R.id.item_popupwindows_camera).performClick();
		Intent camera = shadowOf(info.get()).getNextStartedActivity();
		try (FileOutputStream out = new FileOutputStream(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath())) {
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		final Object before = ReflectionHelpers.getField(info.get(), "jPerson");
		shadowOf(info.get()).receiveResult(camera, Activity.RESULT_OK, null);
		// Waiting for jPerson to be replaced shows the profile reloaded after the failed upload.
		waitFor(() -> ReflectionHelpers.getField(info.get(), "jPerson") != before);
		// Neither the server record nor the screen's person gains an avatar.
		assertNull(me().getString("handerUrl"));
		assertNull(((JPerson) ReflectionHelpers.getField(info.get(), "jPerson")).getHanderUrl());
	}
}
