/*
 * Shows a list of provinces read through DBProvider and returns the one the user taps to the
 * calling screen. onCreate sets the layout, then findViewsById and then initListener; initListener
 * uses cityListView, so this order is required. A tapped row sets RESULT_OK with the item's value
 * under "provineName" and its key under "provineId", then closes the screen. The back button
 * closes the screen without setting a result. ProvinceAdapter draws each PairItem as one text row
 * holding its value.
 */
package com.dorteza.pe.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.dorteza.pe.R;
import com.dorteza.pe.api.model.entity.PairItem;
import com.dorteza.pe.provider.DBProvider;

import java.util.List;

/**
 * 选择省份Activity
 */
public class SelectProvinceActivity extends BaseActivity {
	/**
	 * The same list is handed to the adapter, which reads rows from it by position.
	 */
	private List<PairItem> cities;
	private ProvinceAdapter adapter;
	private ImageButton mBackBtn;
	private ListView cityListView;
	


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_select_province);
		
		// The views must be looked up first, because initListener sets the adapter on
		// cityListView.
		findViewsById();
		initListener();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	private void findViewsById() {
		mBackBtn = (ImageButton) findViewById(R.id.search_back_btn);
		cityListView = (ListView)findViewById(R.id.select_city_list);
		
		mBackBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				
			}
		});
	}

	private void initListener() {
		cities=DBProvider.selectProvine();
		adapter = new ProvinceAdapter(this,cities);
		cityListView.setAdapter(adapter);
		cityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					public void onItemClick(AdapterView<?> parent, View v,int pos, long id) {			
						// getItemAtPosition returns the adapter's item at pos, which is the
						// PairItem shown in the tapped row.
						PairItem pItem =(PairItem) cityListView.getItemAtPosition(pos);
						Intent intent = new Intent();
						intent.putExtra("provineName", pItem.getValue());
						intent.putExtra("provineId", pItem.getKey());
						// The caller must read the extras under these exact key spellings.
						setResult(RESULT_OK, intent);
						SelectProvinceActivity.this.finish();

					}
				});

	}

	public class ProvinceAdapter extends ArrayAdapter<PairItem> {
		private List<PairItem> mListData;
		private Context ctx;
		/**
		 * A single holder field is shared by every row; each getView call reassigns it before use,
		 * so it only stays valid within that call.
		 */
		private ViewHolder holder;

		public ProvinceAdapter(Context context, List<PairItem> objects) {
			
			super(context, R.string.no_data, objects);
			mListData = objects;
			ctx = context;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled row already carries its ViewHolder as its tag, so only a new row needs to
			// be inflated and have its TextView looked up.
			if (convertView == null) {
				convertView = LayoutInflater.from(ctx).inflate(R.layout.single_text_list_item, null);
				holder = new ViewHolder();
				holder.tvName = (TextView) convertView.findViewById(R.id.select_city_list_item_txt);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// For a null list or a position past its end, the text is left unchanged, so a
			// recycled row keeps its old text.
			if (mListData != null && position < mListData.size()) {
				PairItem pairItem = mListData.get(position);
				holder.tvName.setText(pairItem.getValue());
			}
			
			return convertView;
		}
		private class ViewHolder {
			public TextView tvName;
		}

	}
}
