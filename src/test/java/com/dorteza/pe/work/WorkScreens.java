package com.dorteza.pe.work;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.dorteza.pe.AppRunner;
import com.dorteza.pe.MyApplication;
import com.dorteza.pe.api.model.WorkStore;
import com.dorteza.pe.api.model.entity.FollowInfo;
import com.dorteza.pe.api.model.entity.PostSuFail;
import com.dorteza.pe.view.MySingleChooseListDialog;

import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;

/** What the work-area tests share: seeding through the app's own client and driving pickers and lists. */
final class WorkScreens {

	private WorkScreens() {
	}

	/** Stores a follow-up of the customer as the signed-in user, through the app's client. */
	static int follow(String customer, int cusId, String date, int modeId, int rateId, String content) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("id", cusId + "");
		map.put("fName", customer);
		map.put("befrom", "0");
		map.put("date", date);
		map.put("modeId", modeId + "");
		map.put("rateId", rateId + "");
		map.put("content", content);
		PostSuFail r = MyApplication.getApiManager().follow(map);
		if (r.isStatus()) {
			throw new AssertionError("not stored");
		}
		return r.getId();
	}

	/** The follow-ups stored on the server that the query finds (work/list). */
	static List<FollowInfo> stored(String... keyValues) {
		HashMap<String, String> map = new HashMap<String, String>();
		for (int i = 0; i < keyValues.length; i += 2) {
			map.put(keyValues[i], keyValues[i + 1]);
		}
		WorkStore store = MyApplication.getApiManager().works(map);
		if (store.isStatus()) {
			throw new AssertionError("work/list failed");
		}
		return store.getRows();
	}

	/** Picks the item at position in the single-choice dialog shown last. */
	static void choose(int position) {
		MySingleChooseListDialog d = (MySingleChooseListDialog) ShadowDialog.getLatestDialog();
		d.listView.performItemClick(d.listView.getAdapter().getView(position, null, d.listView), position, 0);
	}

	/** Hands a result back to a screen as Android does: the screen pauses, gets the result, resumes. */
	static void returnResult(ActivityController<? extends Activity> c, Intent started, Intent data) {
		c.pause().stop();
		shadowOf(c.get()).receiveResult(started, Activity.RESULT_OK, data);
		c.restart().resume();
	}

	/** The text of the app's last tip (DialogBoxUtil shows it as a toast with its own view). */
	static String tip() {
		return ShadowToast.getLatestToast() == null ? ""
				: AppRunner.shownText(ShadowToast.getLatestToast().getView()).replaceAll(" \\|$", "");
	}

	/** The row view at position of a list, as the list would show it. */
	static View row(ListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}
}
