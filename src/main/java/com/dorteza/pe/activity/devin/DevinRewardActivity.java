/*
 * Lists entries fetched page by page from SocialModelManager.DevinReward in a BaseListView, with
 * rows drawn by DevinRewardAdapter. Tapping a row opens RewardDetailInfoActivity for that row's
 * reward info. It works like DevinCollectActivity, except that setToastIfEmpty and
 * setPullLoadEnable are set to true. onCreate binds and configures rewardList, and onResume
 * reloads it without animation.
 */
package com.dorteza.pe.activity.devin;

import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dorteza.pe.R;
import com.dorteza.pe.activity.BaseActivity;
import com.dorteza.pe.chat.api.model.SocialModelManager;
import com.dorteza.pe.chat.view.BaseListView;
import com.dorteza.pe.reward.activity.RewardDetailInfoActivity;
import com.dorteza.pe.util.Logger;

import java.util.HashMap;
import java.util.List;

public class DevinRewardActivity extends BaseActivity{
	@InjectView(R.id.devin_reward_list)
	BaseListView<DevinCollectModel> rewardList;
	
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_devin_reward);
		new DevinTopBarView(activity,"悬赏");
		// Binding happens after the title bar is built but before initview, which needs rewardList
		// to be set.
		ButterKnife.inject(this);
		initview();
	}
	
	private void initview(){
		rewardList.init(new BaseListView.DataFactory<DevinCollectModel>(){
			@Override
			public List<DevinCollectModel> getDatas(int skip, int limit,List<DevinCollectModel> datas) throws Exception{
				Logger.Log("skip = "+skip/10);
				Logger.Log("limit = "+limit);
				
				
				// skip 2 gives pageNo "3". The log above prints skip/10 with integer division, so
				// skip 25 logs 2.
				int page=skip+1;
				HashMap<String,String> map=new HashMap<String,String>();
				map.put("source", "1");
				map.put("pageNo", page+"");
				return SocialModelManager.getIntance().DevinReward(map);
			}
		}, new DevinRewardAdapter(ctx));
		
		rewardList.setItemListener(new BaseListView.ItemListener<DevinCollectModel>() {
			@Override
			public void onItemSelected(DevinCollectModel item) {
				RewardDetailInfoActivity.startActivity(activity, item.getSubmitinfo());
			}
		});
		rewardList.setToastIfEmpty(true);
		rewardList.setPullLoadEnable(true);
	}
	
	@Override
	protected void onResume() {
	   super.onResume();
		// onResume also runs once right after onCreate, so this reload follows the list setup
		// every time the screen starts or returns.
		rewardList.refreshWithoutAnim();
	}
}
