/*
 * Shows the user's blacklisted friends in a BaseListView and lets them remove entries. The list
 * pulls pages through SocialModelManager.queryBlackList, with pull-to-refresh and load-more turned
 * off, and it reloads on every resume. Tapping an item opens a confirm dialog. Confirming runs
 * RemoveDataTask with the friend's fidy, which reloads the list on success or shows a message on
 * failure.
 */
package com.dorteza.pe.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.dorteza.pe.R;
import com.dorteza.pe.chat.api.model.SocialModelManager;
import com.dorteza.pe.chat.entity.JFriend;
import com.dorteza.pe.chat.view.BaseListView;
import com.dorteza.pe.util.DialogBoxUtil;
import com.dorteza.pe.view.MyDialog;
import com.dorteza.pe.view.adapter.BlackListAdapter;

import java.util.HashMap;
import java.util.List;

public class BlackListActivity extends BaseActivity {

	@InjectView(R.id.black_list)
	BaseListView<JFriend> myListView;

	private MyDialog myDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_black_list);
		// Must follow setContentView so the injected views exist; initView then relies on
		// myListView.
		ButterKnife.inject(this);
		initView();

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads on each resume, so changes made on other screens show up here.
		myListView.refreshWithoutAnim();

	}

	@OnClick(R.id.search_back_btn)
	public void onBack() {
		finish();
	}

	private void initView() {
		myListView.init(new BaseListView.DataFactory<JFriend>() {

			@Override
			public List<JFriend> getDatas(int skip, int limit,
					List<JFriend> beforeDatas) throws Exception {
				// Page numbers are skip plus one, so skip 0 requests pageno 1.
				int pageNo = skip + 1;
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("pageno", pageNo + "");
				List<JFriend> return_list = SocialModelManager.getIntance()
						.queryBlackList(params);
				return return_list;
			}

		}, new BlackListAdapter(ctx));

		myListView.setItemListener(new BaseListView.ItemListener<JFriend>() {
			@Override
			public void onItemSelected(final JFriend item) {
				showDailog(item);
			}

		});
		myListView.setToastIfEmpty(false);
		myListView.setPullLoadEnable(false);
		myListView.setPullRefreshEnable(false);
		myListView.setPullLoad(false);

	}

	private void showDailog(final JFriend item) {
		// One dialog is reused. Its texts and listeners are set again on every show, so OK always
		// removes the item tapped last.
		if (myDialog == null) {
			myDialog = new MyDialog(ctx);
		}
		myDialog.show();
		myDialog.setCanceledOnTouchOutside(false);
		myDialog.setTitle(ctx.getString(R.string.balck_dialog_title));
		myDialog.setMessage(this.getString(R.string.black_tip_msg));
		myDialog.setOkBtnText(ctx.getString(R.string.check_ok));
		myDialog.setCancelBtnText(ctx.getString(R.string.check_cancel));
		myDialog.setCancelBtnOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				myDialog.dismiss();

			}
		});
		myDialog.setOkBtnOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				new RemoveDataTask().execute(item.getFidy());
				myDialog.dismiss();
			}

		});

	}

	class RemoveDataTask extends AsyncTask<Integer, Void, Boolean> {
		@Override
		protected Boolean doInBackground(Integer... params) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("fidy", params[0] + "");
			return SocialModelManager.getIntance().removeBlack(map);
		}

		@Override
		protected void onPostExecute(Boolean result) {
			if (result) {
				// On success the list is reloaded from the server rather than the row being
				// dropped locally.
				myListView.refreshWithoutAnim();;
			} else {
				DialogBoxUtil.showDialog(ctx.getString(R.string.remove_black_msg));
			}

		}

	}
}
