/*
 * Shows entries fetched page by page from SocialModelManager.devinCollect in a BaseListView, with
 * rows drawn by DevinCollectAdapter. onCreate sets the layout, binds collectList, adds the title
 * bar and then configures the list. onResume reloads the list without animation. Tapping a row
 * opens RewardDetailInfoActivity for that row's submitinfo.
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

public class DevinCollectActivity extends BaseActivity{
	@InjectView(R.id.devin_collect_list)
	BaseListView<DevinCollectModel> collectList;
	
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_devin_collect);
		// Must follow setContentView and come before initview, because collectList is null until
		// the layout exists and is bound here.
		ButterKnife.inject(this);
		new DevinTopBarView(activity,"收藏");
		initview();
	}

	@Override
	protected void onResume() {
	   super.onResume();
	   collectList.refreshWithoutAnim();
	}
	
	
	private void initview(){
		collectList.init(new BaseListView.DataFactory<DevinCollectModel>(){
			@Override
			public List<DevinCollectModel> getDatas(int skip, int limit,List<DevinCollectModel> datas) throws Exception{
				Logger.Log("skip = "+skip/10);
				Logger.Log("limit = "+limit);
				
				
				// The page number sent is skip plus one, so skip 0 sends pageNo "1". Source is
				// always "1".
				int page=skip+1;
				HashMap<String,String> map=new HashMap<String,String>();
				map.put("source", "1");
				map.put("pageNo", page+"");
				return SocialModelManager.getIntance().devinCollect(map);
			}
		}, new DevinCollectAdapter(ctx));
		
		collectList.setItemListener(new BaseListView.ItemListener<DevinCollectModel>() {
			@Override
			public void onItemSelected(DevinCollectModel item) {
				RewardDetailInfoActivity.startActivity(activity, item.getSubmitinfo());
			}
		});
		// Both flags are false here, while DevinRewardActivity sets both to true.
		collectList.setToastIfEmpty(false);
		collectList.setPullLoadEnable(false);
	}
}
