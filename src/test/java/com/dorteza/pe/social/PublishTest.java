/*
 * Walks one publish flow that starts on MainActivity. The publish button opens
 * SocailPublishActivity, and the picture button shows a popup whose photo item opens
 * AlbumActivity. The album hands the chosen picture to a new publish screen, which sends the post.
 * The photo classes keep their selection in static fields, Bimp, PublicWay and the AliYunUtil
 * instance, which outlive any single activity and so are reset first. The album's picture comes
 * from FakeMediaStore, and at the end both the stored post and its image file are checked.
 */
package com.dorteza.pe.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSONObject;
import com.dorteza.pe.R;
import com.dorteza.pe.activity.MainActivity;
import com.dorteza.pe.activity.SocailPublishActivity;
import com.dorteza.pe.chat.util.AliYunUtil;
import com.dorteza.pe.photo.Bimp;
import com.dorteza.pe.photo.PublicWay;
import com.dorteza.pe.photo.activity.AlbumActivity;
import com.dorteza.pe.server.Social;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.Callable;

/** Publishing a post with text and a picture chosen in the album, from the drawer main screen. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ActiveInputShadow.class)
public class PublishTest extends SocialTestBase {

	/**
	 * Writes a 40 by 30 ARGB PNG into the app's cache directory and returns its path, so the album
	 * has a real image file to list.
	 */
	private String picture() throws Exception {
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "beach.png");
		FileOutputStream out = new FileOutputStream(file);
		Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return file.getPath();
	}

	@Test
	public void postWithTextAndAPictureFromTheAlbum() throws Exception {
		// The static selection state is cleared so that nothing left from an earlier test counts
		// as already chosen.
		Bimp.tempSelectBitmap.clear();
		Bimp.clearNews();
		Bimp.max = 0;
		PublicWay.activityList.clear();
		ReflectionHelpers.setStaticField(AliYunUtil.class, "instance", null);
		FakeMediaStore.pictures.clear();
		FakeMediaStore.pictures.add(picture());
		// Registers FakeMediaStore under the media authority, so queries against that authority
		// reach the single listed picture.
		Robolectric.buildContentProvider(FakeMediaStore.class).create("media");
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_MEDIA_IMAGES");

		MainActivity main = app.start(MainActivity.class);
		main.findViewById(R.id.btsearch).performClick();
		Intent publishIntent = shadowOf(main).getNextStartedActivity();
		SocailPublishActivity publish = app.start(SocailPublishActivity.class, publishIntent);
		((EditText) publish.findViewById(R.id.publish_content)).setText("海边真美");
		// The counter shows the typed length over the limit: 海边真美 has 4 characters, which gives
		// 4/140.
		assertEquals("4/140", text(publish.getWindow().getDecorView(), R.id.text_size));

		publish.findViewById(R.id.picture_btn).performClick();
		// The popup only appears after the click, so the test polls Robolectric's latest popup
		// until it is showing.
		app.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
				return pop != null && pop.isShowing();
			}
		});
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.item_popupwindows_Photo).performClick();
		Intent albumIntent = shadowOf(publish).getNextStartedActivity();
		assertEquals(AlbumActivity.class.getName(), screen(albumIntent));
		// Opening the album finishes the publish screen. A new publish screen is started later,
		// and the test checks that the typed text comes back in it.
		assertTrue(publish.isFinishing());

		AlbumActivity album = app.start(AlbumActivity.class, albumIntent);
		final GridView grid = (GridView) album.findViewById(R.id.myGrid);
		app.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				// Waits until the grid has laid out exactly the one picture that FakeMediaStore
				// holds.
				return grid.getChildCount() == 1;
			}
		});
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		album.findViewById(R.id.ok_button).performClick();

		final SocailPublishActivity again = app.start(SocailPublishActivity.class, shadowOf(album).getNextStartedActivity());
		assertEquals("海边真美", ((EditText) again.findViewById(R.id.publish_content)).getText().toString());
		// With one picture chosen, the image grid reports two items.
		assertEquals(2, ((GridView) again.findViewById(R.id.image_girdView)).getCount());
		again.findViewById(R.id.btsearch).performClick();
		// Sending is asynchronous, so the screen finishing is what marks the post as sent.
		app.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return again.isFinishing();
			}
		});

		List<JSONObject> posts = Social.postsBy(app.server, me);
		assertEquals(1, posts.size());
		assertEquals("海边真美", posts.get(0).getString("text"));
		String key = posts.get(0).getString("images");
		// The images field holds a 32-character key. A file with that name must exist under
		// oss/dorteza in the app's files directory.
		assertEquals(32, key.length());
		assertTrue(new File(RuntimeEnvironment.getApplication().getFilesDir(), "oss/dorteza/" + key).isFile());
		assertEquals(Activity.RESULT_OK, shadowOf(again).getResultCode());
		// Publishing leaves the shared static selection empty.
		assertTrue(Bimp.tempSelectBitmap.isEmpty());

		// Robolectric does not route results to android.app fragments: hand it over as the framework does.
		Fragment feed = main.getFragmentManager().findFragmentById(R.id.content_frame);
		// The request code is read from the fragment's own SOCIAL_ACITVITY field, so the call
		// matches the code the fragment expects. After the call, the feed shows the new post.
		feed.onActivityResult(ReflectionHelpers.<Integer>getField(feed, "SOCIAL_ACITVITY"), Activity.RESULT_OK, null);
		waitShown(main, "海边真美");
	}
}
