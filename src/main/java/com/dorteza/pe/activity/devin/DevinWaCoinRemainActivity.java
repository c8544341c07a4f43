/*
 * Shows a coin balance and a paged history of records. onCreate sets the layout and top bar, then
 * intView starts a background request whose first record supplies the balance text. intView also
 * hands BaseListView a factory that loads one page per call and removes zero-amount records before
 * WaCionRemainAdapter draws them. onResume asks the list to refresh each time the screen comes
 * back.
 */
package com.dorteza.pe.activity.devin;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorteza.pe.R;
import com.dorteza.pe.activity.BaseActivity;
import com.dorteza.pe.chat.api.model.SocialModelManager;
import com.dorteza.pe.chat.view.BaseListView;
import com.dorteza.pe.util.Logger;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class DevinWaCoinRemainActivity extends BaseActivity {

	private LinearLayout itemPrice;
	private TextView txPrice;
	private BaseListView<DevinWaCoinModel> myListView;
	private String price;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_devin_wacion);
		new DevinTopBarView(activity, "挖币余额");
		intView();

	}

	@SuppressLint("NewApi")
	private void intView() {
		txPrice = (TextView) findViewById(R.id.devin_wacoin_price);
		itemPrice = (LinearLayout) findViewById(R.id.devin_wacoin_priceitem);

		myListView = (BaseListView<DevinWaCoinModel>) findViewById(R.id.devin_wacoin_list);
		myListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		// The balance comes from a request sent off the main thread without a page number, and
		// only the first record's wa_money is used. An empty result leaves price unset.
		new AsyncTask<Void, Void, List<DevinWaCoinModel>>() {
			@Override
			protected List<DevinWaCoinModel> doInBackground(Void... params) {
				HashMap<String, String> map = new HashMap<String, String>();
				return SocialModelManager.getIntance().DevinWaCoin(map);
			}

			@Override
			protected void onPostExecute(List<DevinWaCoinModel> wa) {
				// Runs on the main thread once the request finishes, so setting txPrice here is
				// allowed; the request must return a list rather than null, since wa is used
				// directly.
				if (wa.size() > 0) {
					price = wa.get(0).getWa_money();
				}
				txPrice.setText("" + price);
			}
		}.execute();
		
		android.widget.LinearLayout.LayoutParams layoutParams = (android.widget.LinearLayout.LayoutParams) itemPrice
		        .getLayoutParams();

		myListView.init(new BaseListView.DataFactory<DevinWaCoinModel>() {
			@Override
			public List<DevinWaCoinModel> getDatas(int skip, int limit, List<DevinWaCoinModel> datas) throws Exception {
				Logger.Log("skip = " + skip);
				Logger.Log("limit = " + limit);
				// Page numbers start at 1 and skip is added to that: skip 0 requests pageNo "1"
				// and skip 2 requests pageNo "3". limit is logged but not sent.
				int page = skip + 1;
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("pageNo", page + "");
				return initData(SocialModelManager.getIntance().DevinWaCoin(map));

			}
		}, new WaCionRemainAdapter(ctx));
		myListView.setItemListener(new BaseListView.ItemListener<DevinWaCoinModel>() {
			@Override
			public void onItemSelected(DevinWaCoinModel item) {
			}
		});
		myListView.setToastIfEmpty(true);
		myListView.setPullLoadEnable(true);
	}

	// Drops records whose amount is "0"
	public List<DevinWaCoinModel> initData(List<DevinWaCoinModel> list) {
		   // Removing through the iterator keeps the loop valid while the list shrinks. The list
		   // is changed in place and returned, so it must support remove. Matching is exact text:
		   // amounts "5", "0" and "0.00" leave "5" and "0.00".
		   Iterator<DevinWaCoinModel> iterator = list.iterator();
		   while(iterator.hasNext()){
			   DevinWaCoinModel model = iterator.next();
			   if(model.getRecord_wa_money().equals("0")){
				   
				   iterator.remove();
			   }
			   
		   }
		   return list;
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs after onCreate on first start too, and again whenever the screen returns.
		myListView.refreshWithoutAnim();
	}

}
