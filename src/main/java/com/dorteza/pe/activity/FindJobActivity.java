package com.dorteza.pe.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dorteza.pe.R;
import com.dorteza.pe.chat.api.model.SocialModel;
import com.dorteza.pe.chat.api.model.SocialModelManager;
import com.dorteza.pe.chat.entity.JPost;
import com.dorteza.pe.chat.view.BaseListView;
import com.dorteza.pe.view.adapter.PostAdapter;

import java.util.HashMap;
import java.util.List;

/**
 * Lists job posts filtered by the criteria held in the SocialModel singleton; the search screen
 * edits those criteria and returns RESULT_OK so the list can reload.
 */
public class FindJobActivity extends BaseActivity {

	private BaseListView<JPost> postListView;
	private PostAdapter postAdapter;

	/**
	 * Request codes for startActivityForResult. Only SEARCH_ACITIVTY is handled in
	 * onActivityResult, so results from the details screen are ignored.
	 */
	private final int DETAILS_ACITVITY = 101;
	private final int SEARCH_ACITIVTY = 100;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_job_list);
		// initViewJob must run first: it assigns postListView and starts the first load, and
		// refreshPostInfo depends on postListView.
		initViewJob();
		init();
	}

	public void init() {
		findViewById(R.id.search_btn).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						Intent intent = new Intent(ctx, PostSearchActivity.class);
						startActivityForResult(intent, SEARCH_ACITIVTY);
					}
				});
		//搜索返回
		 findViewById(R.id.search_back_btn).setOnClickListener(new View.OnClickListener() {

			 @Override
			 public void onClick(View v) {
				 finish();
			 }
		 });
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case SEARCH_ACITIVTY:
			// A cancelled search leaves the current list and hint unchanged.
			if (resultCode == RESULT_OK) {
				refreshPostInfo();
			}
			break;
		}
	}

	public void refreshPostInfo() {// 搜索后刷新职位
		// Both the reload and the hint read SocialModel at call time, so they show the same
		// criteria.
		postListView.refreshWithoutAnim();
		initPostData();
	}

	public void initPostData() {// 显示搜索条件
		TextView hit = (TextView) findViewById(R.id.post_search_hit);
		StringBuffer buffer = new StringBuffer();
		// An empty name is left out of the hint, but getDatas still sends any non-null name,
		// including an empty one.
		if (SocialModel.getIntance().getName() != null && !SocialModel.getIntance().getName().equalsIgnoreCase("")) {
			buffer.append(SocialModel.getIntance().getName());
			buffer.append("/");
		}
		if (SocialModel.getIntance().getCityId() != null) {
			buffer.append(SocialModel.getIntance().getCityIdName());
			buffer.append("/");
		}
		if (SocialModel.getIntance().getIndustryId() != null) {
			buffer.append(SocialModel.getIntance().getIndustryName());
			buffer.append("/");
		}
		if (SocialModel.getIntance().getJobYearId() != null) {
			buffer.append(SocialModel.getIntance().getJobYearName());
			buffer.append("/");
		}
		if (SocialModel.getIntance().getEmolumentId() != null) {
			buffer.append(SocialModel.getIntance().getEmolumentName());
			buffer.append("/");
		}
		// Each present criterion adds "value/". For name "Java" plus a city, "Java/City/" loses
		// its final slash and shows "Java/City".
		String str = buffer.toString();
		if (str != null && str.length() > 0) {
			str = str.substring(0, str.length() - 1);
			hit.setText(str);
			hit.setVisibility(View.VISIBLE);
		} else {
			// With no criteria set, the hint is cleared and hidden rather than left showing stale
			// text.
			hit.setText("");
			hit.setVisibility(View.GONE);
		}
	}

	private void initViewJob() {// 初始化显示数据
		postListView = (BaseListView<JPost>) findViewById(R.id.focus_list);
		postListView.init(new BaseListView.DataFactory<JPost>() {
			@Override
			public List<JPost> getDatas(int skip, int limit, List<JPost> datas) throws Exception {
				// pageno is one-based, so skip 0 requests pageno 1.
				int page = skip + 1;
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("pageno", page + "");
				// Criteria are read on every fetch, so a refresh after a search uses the latest
				// values. Null criteria are not sent.
				if (SocialModel.getIntance().getCityId() != null) {
					map.put("city_id", SocialModel.getIntance().getCityId());
				}
				if (SocialModel.getIntance().getJobYearId() != null) {
					map.put("job_year_id", SocialModel.getIntance().getJobYearId());
				}
				if (SocialModel.getIntance().getIndustryId() != null) {
					map.put("industry_id", SocialModel.getIntance().getIndustryId());
				}
				if (SocialModel.getIntance().getEmolumentId() != null) {
					map.put("emolument_id", SocialModel.getIntance().getEmolumentId());
				}
				if (SocialModel.getIntance().getName() != null) {
					map.put("name", SocialModel.getIntance().getName());
				}
				return SocialModelManager.getIntance().queryPost(map);
			}
		}, new PostAdapter(ctx));
		postListView.setItemListener(new BaseListView.ItemListener<JPost>() {
			@Override
			public void onItemSelected(JPost t) {
				Intent intent = new Intent(ctx, PostDetailsActivity.class);
				intent.putExtra("postid", t.getId());
				startActivityForResult(intent, DETAILS_ACITVITY);
			}
		});
		// Empty results show no toast. The call to refreshWithoutAnim below performs the first
		// load.
		postListView.setToastIfEmpty(false);
		postListView.setPullLoadEnable(false);
		postListView.refreshWithoutAnim();

	}
}
