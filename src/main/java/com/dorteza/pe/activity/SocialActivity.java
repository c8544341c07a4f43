/*
 * Shows a paged social feed through BaseListView and SocailAdapter, where a data factory builds
 * each page request from the page position, group and city. Taps are routed by item type to the
 * news detail or reward detail screen. Praise taps update the row locally at once and then call
 * the add or delete task in the background. Events from the event bus only set a refresh flag,
 * which onResume consumes to reload the list.
 */
package com.dorteza.pe.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import com.dorteza.pe.R;
import com.dorteza.pe.api.model.ModelManager;
import com.dorteza.pe.chat.api.model.SocialModelManager;
import com.dorteza.pe.chat.entity.JNews;
import com.dorteza.pe.chat.entity.JNewsPraise;
import com.dorteza.pe.chat.view.BaseListView;
import com.dorteza.pe.event.MainEvent;
import com.dorteza.pe.reward.activity.RewardDetailInfoActivity;
import com.dorteza.pe.util.DialogBoxUtil;
import com.dorteza.pe.util.Logger;
import com.dorteza.pe.view.adapter.SocailAdapter;

import java.util.HashMap;
import java.util.List;

public class SocialActivity extends EventBaseActivity {

	private BaseListView<JNews> socialListView;
	private SocailAdapter adapter;
	private int groupid = 1;
	private boolean isRefresh = false;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_socials_list);
		initViewSocial();
	}

	private void initViewSocial() {
		adapter = new SocailAdapter(ctx);
		socialListView = (BaseListView) findViewById(R.id.social_list);
		socialListView.init(new BaseListView.DataFactory<JNews>() {
			@Override
			public List<JNews> getDatas(int skip, int limit,List<JNews> datas) throws Exception {

				// skip is turned into a 1-based page number: skip 0 requests pageNo 1.
				int page = skip + 1;
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("pageNo", "" + page);
				map.put("pageSize", "" + limit);
				map.put("type", "0");
				// groupid is fixed at 1 here; the city comes from the nearby-customer model.
				map.put("groupid", "" + groupid);
				map.put("city",
						ModelManager.getNearByCusModel().getCity());
				return SocialModelManager.getIntance().queryNewsAndRerward(map);
			}
		}, adapter);
		socialListView.setItemListener(new BaseListView.ItemListener<JNews>() {
			@Override
			public void onItemSelected(JNews item) {

				// Type 0 opens the news detail with its id, type 1 opens the reward detail with
				// the item's submit list, and any other type does nothing.
				if (item != null && item.getType() == 0) {
					Intent intent = new Intent(ctx, SocialTrendsActivity.class);
					intent.putExtra("newid", "" + item.getId());
					startActivity(intent);
				} else if (item != null && item.getType() == 1) {
				    RewardDetailInfoActivity.startActivity(ctx, item.getSubmitList());
				}
			}

		});
		// Empty results show no toast, and pull-to-load-more is disabled.
		socialListView.setToastIfEmpty(false);
		socialListView.setPullLoadEnable(false);


		adapter.setOkBtnLintener(new SocailAdapter.OnOkBtnLintener() {
            @Override
            public void OnPraise(JNews jNews, int pos) {
                Logger.Log("---------" + jNews.getIspraise());
                // The count changes before the request: a praised item with 5 praises shows 4 and
                // starts the delete task, while an unpraised one shows 6 and starts the add task
                // with type 0. A failed request does not roll the count back.
                if (jNews.getIspraise() == 1) {
                    jNews.setIspraise(0);
                    adapter.datas.get(pos).setTotalPraise(jNews.getTotalPraise() - 1);
                    adapter.notifyDataSetChanged();
                    new PostPraiseDataTask().execute(jNews.getId());
                } else {
                    jNews.setIspraise(1);
                    adapter.datas.get(pos).setTotalPraise(jNews.getTotalPraise() + 1);
                    adapter.notifyDataSetChanged();
                    new GetPraiseDataTask().execute(jNews.getId(), 0);
                }
            }

            @Override
            public void onComment(JNews jNews, int pos) {
                    // Scrolls to the tapped row, then opens the detail with "enter" set to true.
                    socialListView.setSelection(pos);
                    Intent intent=new Intent(ctx,SocialTrendsActivity.class);
                    intent.putExtra("newid", ""+jNews.getId());
                    intent.putExtra("enter", true);
                    startActivity(intent);
            }

            @Override
            public void onUserImage(JNews jNews) {
                Intent intent= new Intent(ctx,PersonDetailInfoActivity.class);
                final String uid=""+jNews.getUid();
                if(null!=jNews && null!=jNews.getPerson())
                {
                    // 点击的是自己时不带 uid 打开
                    if(ModelManager.getUserModel().getUserState("userid").equalsIgnoreCase(uid))
                    {
                        startActivity(intent);
                        return;
                    }
                        intent.putExtra("uid",uid);
                        intent.putExtra("isfriend",jNews.getPerson().getIsfriend());
                        startActivity(intent);
                        return;
                }
            }
        });
		// Loads the first page once everything is wired.
		socialListView.onRefresh();

	}
	private int selection = 0;

	public void onEventMainThread(MainEvent event) {
		Log.e("TRACE", "TYPE ===" + event.getType());
		// Every event type sets isRefresh. Type 2 also scrolls to the top and sets selection to 2,
		// so the next onResume reloads with onRefresh instead of refreshWithoutAnim.
		if (event.getType() == 0) {
			isRefresh = true;
		}
		if (event.getType() == 2) {
			socialListView.setSelection(0);
			selection = 2;
			isRefresh = true;
		} else {
			isRefresh = true;
		}

	}

	protected void onResume() {
		// The flag is cleared after one refresh, so later resumes don't reload until another event
		// arrives.
		if (isRefresh) {
			if (selection == 2) {
				socialListView.onRefresh();
				selection = 0;
			} else {
				socialListView.refreshWithoutAnim();
			}
			isRefresh = false;
		}
		super.onResume();
	}

    class GetPraiseDataTask extends AsyncTask<Integer, Void, JNewsPraise> {
        @Override
        protected JNewsPraise doInBackground(Integer... params) {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("newid", "" + params[0]);
            map.put("type", "" + params[1]);
            return SocialModelManager.getIntance().addPraise(map);
        }

        @Override
        protected void onPostExecute(JNewsPraise result) {
            if(null!=result){
                // A null result is ignored; a result with fstatus false shows the tip dialog.
                if (!result.isFstatus()) {
                    DialogBoxUtil.showDialog(ctx.getString(R.string.person_noExist_tip));
                }
            }
        }
    }

    /**
     * Sends the news id to delPraise and has no result handling.
     */
    class PostPraiseDataTask extends AsyncTask<Integer, Void, JNewsPraise> {
        @Override
        protected JNewsPraise doInBackground(Integer... params) {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("newid", "" + params[0]);
            return SocialModelManager.getIntance().delPraise(map);
        }
    }
}
