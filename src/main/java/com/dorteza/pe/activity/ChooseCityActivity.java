package com.dorteza.pe.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dorteza.pe.R;
import com.dorteza.pe.chat.api.model.SocialModelManager;
import com.dorteza.pe.chat.entity.JHotCity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Grid of hot cities to pick one from. The cities are the JSON array passed under "citys" or,
 * without it, the hot cities the server lists. With "nationwide" set, a whole-country entry (id 0)
 * comes first. The chosen city goes back as RESULT_OK with the JSON of its JHotCity under "city".
 */
public class ChooseCityActivity extends BaseActivity {

	private static final String NATIONWIDE_NAME = "全国";

	private final List<JHotCity> cities = new ArrayList<JHotCity>();
	private CityAdapter adapter;
	private boolean nationwide;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_city);

		nationwide = getIntent().getBooleanExtra("nationwide", false);

		GridView gridView = (GridView) findViewById(R.id.gv_choose_city);
		adapter = new CityAdapter();
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent data = new Intent();
				data.putExtra("city", JSON.toJSONString(cities.get(position)));
				setResult(RESULT_OK, data);
				finish();
			}
		});

		String citys = getIntent().getStringExtra("citys");
		if (!TextUtils.isEmpty(citys)) {
			showCities(JSON.parseArray(citys, JHotCity.class));
		} else {
			new QueryHotCityTask().execute();
		}
	}

	private void showCities(List<JHotCity> list) {
		cities.clear();
		if (nationwide) {
			JHotCity all = new JHotCity();
			all.setCity_id(0);
			all.setName(NATIONWIDE_NAME);
			cities.add(all);
		}
		if (list != null) {
			cities.addAll(list);
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * Loads the hot cities from the server; a failed query leaves only the whole-country entry, if any.
	 */
	private class QueryHotCityTask extends AsyncTask<Void, Void, List<JHotCity>> {

		@Override
		protected void onPreExecute() {
			showDialog();
		}

		@Override
		protected List<JHotCity> doInBackground(Void... params) {
			return SocialModelManager.getIntance().queryHotCity(new HashMap<String, String>());
		}

		@Override
		protected void onPostExecute(List<JHotCity> result) {
			hideDialog();
			showCities(result);
		}
	}

	private class CityAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return cities.size();
		}

		@Override
		public JHotCity getItem(int position) {
			return cities.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(ctx).inflate(R.layout.view_post_search_city_list, parent, false);
			}
			TextView name = (TextView) convertView.findViewById(R.id.city);
			name.setText(getItem(position).getName());
			return convertView;
		}
	}
}
