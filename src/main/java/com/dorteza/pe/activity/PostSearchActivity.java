/*
 * Screen for choosing job search filters: it loads salary, experience and industry options plus
 * hot cities in the background, shows the three option sets in grids, and stores each choice in
 * the shared SocialModel singleton. onCreate clears that singleton and builds the adapters over
 * three initially empty lists, then starts SearchPostIni, whose result refills those same list
 * objects through init before the adapters are notified. Tapping a grid item writes its id and
 * name to SocialModel and checks only that item, while the city label opens ChooseCityActivity and
 * the returned city is held in city until search. The search button copies the city and the typed
 * text into SocialModel and finishes with RESULT_OK.
 */
package com.dorteza.pe.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.JSON;
import com.dorteza.pe.R;
import com.dorteza.pe.chat.api.model.SocialModel;
import com.dorteza.pe.chat.api.model.SocialModelManager;
import com.dorteza.pe.chat.entity.ItemType;
import com.dorteza.pe.chat.entity.JEmolument;
import com.dorteza.pe.chat.entity.JHotCity;
import com.dorteza.pe.chat.entity.JIndustry;
import com.dorteza.pe.chat.entity.JJobYear;
import com.dorteza.pe.chat.entity.JobSerchModel;
import com.dorteza.pe.view.MyGridView;
import com.dorteza.pe.view.adapter.PostSearchAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PostSearchActivity extends BaseActivity {

	@InjectView(R.id.gv_industry)
	MyGridView gv_industry;

	@InjectView(R.id.post_search_search)
	TextView searchBtn;

	@InjectView(R.id.post_search_city)
	TextView post_search_city;

	@InjectView(R.id.post_search_empty)
	TextView cancelBtn;

	@InjectView(R.id.post_search_cancel)
	TextView post_search_cancel;
	
	@InjectView(R.id.post_search_et)
	EditText post_search_et;

	@InjectView(R.id.gv_salary)
	MyGridView gv_salary;

	@InjectView(R.id.gv_exper)
	MyGridView gv_exper;

	/**
	 * Created in initValues; init only notifies them, so they must exist before the background
	 * task finishes.
	 */
	PostSearchAdapter emolumetsDapter;

	PostSearchAdapter yearsDapter;

	PostSearchAdapter industrysAdapter;

	private List<JHotCity> hostCity = new ArrayList<JHotCity>();

	/**
	 * init fills each list with a placeholder item with id 0 first, then the server options; the
	 * list objects are only cleared and refilled, never replaced.
	 */
	List<ItemType> industrys = new ArrayList<>();
	List<ItemType> emoluments = new ArrayList<>();
	List<ItemType> years = new ArrayList<>();

	private static final int REQUEST_SELECT_CITY = 100;

	private Context ctx;
	
	/**
	 * Replaced by the task's result when that result is non-null; otherwise it keeps this empty
	 * default.
	 */
	JobSerchModel jobSerchModel = new JobSerchModel();
	/**
	 * City returned by ChooseCityActivity; while null, search leaves SocialModel's city fields
	 * untouched.
	 */
	JHotCity city = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_post_search);
		ctx = this;
		// Injection must come before initListener and initValues, which both use the bound views.
		ButterKnife.inject(this);
		initListener();
		initValues();
		// Keeps the keyboard hidden on open even though the screen has an EditText.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		new SearchPostIni().execute();
		// Filter selections left in the singleton from an earlier visit are dropped each time this
		// screen is created.
		SocialModel.getIntance().clear();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case REQUEST_SELECT_CITY:
			if (resultCode == RESULT_OK) {
				// The chooser returns the city as a JSON string under "city", which is parsed back
				// into JHotCity.
				String str = data.getStringExtra("city");
				city = JSON.parseObject(str, JHotCity.class);
				post_search_city.setText(city.getName());
			}
			break;
		}
	}

	/**
	 * Builds a grid list with a placeholder first (id 0, the search_emoluments label), then one
	 * item per server entry with its id and name, so three entries give four items and empty input
	 * gives only the placeholder.
	 */
	private List<ItemType> getEmoluments(List<JEmolument> emoluments) {
		List<ItemType> types = new ArrayList<>();

		ItemType  item = new ItemType();
		item.setId(0);
		item.setName(getString(R.string.search_emoluments));
		types.add(item);

		for (int i = 0; i < emoluments.size(); i++) {
			item = new ItemType();
			item.setId(emoluments.get(i).getId());
			item.setName(emoluments.get(i).getName());
			types.add(item);
		}
		return types;
	}

	private List<ItemType> getYears(List<JJobYear> jJobYears) {
		List<ItemType> types = new ArrayList<>();

		ItemType  item = new ItemType();
		item.setId(0);
		item.setName(getString(R.string.search_jobYear));
		types.add(item);

		for (int i = 0; i < jJobYears.size(); i++) {
			item = new ItemType();
			item.setId(jJobYears.get(i).getId());
			item.setName(jJobYears.get(i).getName());
			types.add(item);
		}
		return types;
	}

	private List<ItemType> getIndustrys(List<JIndustry> jindustrys) {
		List<ItemType> types = new ArrayList<>();
		ItemType  item = new ItemType();
		item.setId(0);
		item.setName(getString(R.string.search_industrys));
		types.add(item);

		for (int i = 0; i < jindustrys.size(); i++) {
			item = new ItemType();
			item.setId(jindustrys.get(i).getId());
			item.setName(jindustrys.get(i).getName());
			types.add(item);
		}
		return types;
	}

	/**
	 * Checks every item whose id equals item's id and unchecks all others, changing and returning
	 * the same list; picking id 5 from ids 0, 3, 5 leaves only the id-5 item checked, and
	 * duplicate ids would all be checked.
	 */
	public List<ItemType> initChecked(List<ItemType> types,
			ItemType item) {
		for (int i = 0; i < types.size(); i++) {
			if (types.get(i).getId().equals(item.getId())) {
				types.get(i).setChecked(true);
			} else {
				types.get(i).setChecked(false);
			}
		}
		return types;
	}

	private void initValues() {
		emolumetsDapter = new PostSearchAdapter(ctx);
		emolumetsDapter.refreshData(emoluments);
		gv_salary.setAdapter(emolumetsDapter);
		emolumetsDapter.setOkBtnLintener(new PostSearchAdapter.OnOkBtnLintener() {

			@Override
			public void onClick(ItemType item) {
				// The id is stored as a string, so id 5 becomes "5".
				SocialModel.getIntance().setEmolumentId(item.getId() + "");
				SocialModel.getIntance().setEmolumentName(item.getName());
				emolumetsDapter.refreshData(initChecked(emoluments, item));
			}
		});

		yearsDapter = new PostSearchAdapter(ctx);
		yearsDapter.refreshData(years);
		gv_exper.setAdapter(yearsDapter);
		yearsDapter.setOkBtnLintener(new PostSearchAdapter.OnOkBtnLintener() {

			@Override
			public void onClick(ItemType item) {
				SocialModel.getIntance().setJobYearId(item.getId() + "");
				SocialModel.getIntance().setJobYearName(item.getName());
				yearsDapter.refreshData(initChecked(years, item));
			}
		});

		industrysAdapter = new PostSearchAdapter(ctx);
		industrysAdapter.refreshData(industrys);
		gv_industry.setAdapter(industrysAdapter);
		industrysAdapter.setOkBtnLintener(new PostSearchAdapter.OnOkBtnLintener() {

			@Override
			public void onClick(ItemType item) {
				SocialModel.getIntance().setIndustryId(item.getId() + "");
				SocialModel.getIntance().setIndustryName(item.getName());
				industrysAdapter.refreshData(initChecked(industrys, item));
			}
		});

	}

	private void initListener() {

		post_search_city.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ctx, ChooseCityActivity.class);
				// Sends the loaded hot cities to the chooser as JSON under "citys"; before the
				// task finishes this is an empty array.
				intent.putExtra("citys", JSON.toJSONString(hostCity));
				startActivityForResult(intent, REQUEST_SELECT_CITY);

			}
		});

		post_search_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		searchBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(city != null){
					SocialModel.getIntance().setCityId(city.getCity_id() + "");
					SocialModel.getIntance().setCityIdName(city.getName());
				}
				// The typed text is stored every time, even when it is empty.
				SocialModel.getIntance().setName(post_search_et.getText().toString());
				// The result carries no Intent data; the chosen filters are left in SocialModel.
				setResult(RESULT_OK);
				finish();
			}
		});
		cancelBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clears the ids and the chosen city but not the stored names or the typed text;
				// all grids return to no item checked and the city label to fixed text.
				SocialModel.getIntance().setJobYearId(null);
				SocialModel.getIntance().setEmolumentId(null);
				SocialModel.getIntance().setIndustryId(null);
				SocialModel.getIntance().setCityId(null);
				city = null;
				emolumetsDapter.refreshData(initDefual(emoluments));
				yearsDapter.refreshData(initDefual(years));
				industrysAdapter.refreshData(initDefual(industrys));
				post_search_city.setText("全国");
			}
		});

	}

	/**
	 * Unchecks every item in place and returns the same list.
	 */
	public List<ItemType> initDefual(List<ItemType> types) {
		for (int i = 0; i < types.size(); i++) {
			types.get(i).setChecked(false);
		}
		return types;
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Called from onPostExecute on the UI thread, which is needed because it notifies the
	 * adapters; it clears and refills the four lists in place.
	 */
	public void init(JobSerchModel result) {
		emoluments.clear();
		industrys.clear();
		years.clear();
		hostCity.clear();
		hostCity.addAll(result.getHostCity());
		emoluments.addAll(getEmoluments(result.getEmoluments()));
		industrys.addAll(getIndustrys(result.getIndustrys()));
		years.addAll(getYears(result.getYears()));
		emolumetsDapter.notifyDataSetChanged();
		yearsDapter.notifyDataSetChanged();
		industrysAdapter.notifyDataSetChanged();
	}

	private class SearchPostIni extends AsyncTask<Void, Void, JobSerchModel> {
		@Override
		protected JobSerchModel doInBackground(Void... voids) {
			HashMap<String, String> params = new HashMap<>();
			// The initial query sends an empty name.
			params.put("name", "");
			JobSerchModel result = SocialModelManager.getIntance()
					.querySerchJobIni(params);
			return result;
		}

		@Override
		protected void onPostExecute(JobSerchModel result) {
			// On a null result the lists stay empty and the grids show nothing.
			if (result != null) {
				jobSerchModel = result;
				init(result);
			}
		}
	}
}
