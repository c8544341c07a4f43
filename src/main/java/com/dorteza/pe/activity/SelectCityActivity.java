/*
 * Picks a province and then a city from the local database, and this one activity serves both
 * levels. The province level lists provinces. Tapping one that is not itself a city starts a new
 * instance at the city level, passing the province name and fromActivity. With
 * CustomerManageActivity as the caller, the choice goes back as an activity result. The city-level
 * instance's answer passes through onActivityResult of the province-level instance. With any other
 * caller, the chosen city is written into the search model, and the activity goes on to
 * LoginActivity when it came from WelcomeActivity and to MainTabActivity otherwise.
 */
package com.dorteza.pe.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.dorteza.pe.MyApplication;
import com.dorteza.pe.R;
import com.dorteza.pe.api.model.ModelManager;
import com.dorteza.pe.api.model.entity.city.City;
import com.dorteza.pe.provider.DBProvider;
import com.dorteza.pe.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class SelectCityActivity extends BaseActivity {

    private double locLat;
    private double locLng;
    /**
     * Static, so every instance shares it. The location row click does nothing while it is null.
     */
    private static City locateCity;
    /**
     * Extra keys under which this activity passes the province name and the level to its own
     * city-level instance.
     */
    public static final String INTENT_SELECTED_PROVINCE_CITY = "selected_province_city";
    public static final String INTENT_SELECT_LEVEL = "selected_level";
    
    /**
     * Request code used only when CustomerManageActivity is the caller, so that the city-level
     * result can be passed back through onActivityResult.
     */
    public static final int REQUEST_SELECT_CITY = 1000;
    public static final int LEVEL_PROVINCE = 1;
    public static final int LEVEL_CITY = 2;

    private static final int LOCATION_END = 100;

    private TextView topBarRightBtn;
    private TextView  locItemTxt;
    private ListView cityListView;
    private int      selectedLevel;
    /**
     * At the city level, holds the province name from the intent. It is used to look up the
     * province's cities and is returned as the province.
     */
    private String   selectedProvinceCity = "";
    private ArrayAdapter<String>            adapter;
    private ArrayList<String>               cityNameList = new ArrayList<String>();
    /**
     * Parallel to cityNameList: list position n maps to cities.get(n).
     */
    private List<City> cities;
    private ImageButton mBackBtn;
    private static final String TAG = "SelectCityActivity";
    private String fromActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.Logd("onCreate");
        setContentView(R.layout.activity_select_city);
        findViewsById();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.Logd("onResume");
        // Data and listeners are rebuilt on every resume. The adapter is created after initData
        // has filled cityNameList.
        initData();
        initListener();
    }

    
    private void doLocate() {
    }
    

    private void findViewsById() {
        mBackBtn = (ImageButton) findViewById(R.id.search_back_btn);
        cityListView = (ListView) findViewById(R.id.select_city_list);
        topBarRightBtn = (TextView) findViewById(R.id.title_bar_right_btn);
        locItemTxt = (TextView) findViewById(R.id.select_city_location_item);
        locItemTxt.setClickable(false);
    }

    private void initData() {
        Logger.Logd("initData");
        Intent intent = getIntent();
        // fromActivity is read only when the intent carries extras.
        if (intent != null && intent.getExtras() !=null) {
            fromActivity = intent.getExtras().getString("fromActivity");
        }
        // When the caller is WelcomeActivity the back button is hidden. INVISIBLE keeps the space
        // the button takes up in the layout.
        if(fromActivity.equals(WelcomeActivity.class.getName())){
            mBackBtn.setVisibility(View.INVISIBLE);
        }
        selectedProvinceCity = intent.getStringExtra(INTENT_SELECTED_PROVINCE_CITY);// 可能为null
        // Without a level extra, the activity shows the province level.
        selectedLevel = intent.getIntExtra(INTENT_SELECT_LEVEL, LEVEL_PROVINCE);

        if (selectedLevel == LEVEL_PROVINCE) {
            Logger.Logd("initData1");
            cities = DBProvider.selectProvCities();// 查询数据库
        } else {
            Logger.Logd("initData2 selectedProvinceCity="+selectedProvinceCity);
            // At the city level the province name is turned into its id, and the cities are then
            // queried by that id.
            String cityId = DBProvider.selectCityIdByName(selectedProvinceCity);
            Logger.Logd("initData2 cityId="+cityId);
            cities = DBProvider.selectCityOfProvince(cityId);// 查询数据库
            Logger.Logd("cities size="+cities.size());
        }

        // Names are rebuilt in the same order as cities, so the click position indexes both lists.
        cityNameList.clear();
        for (City c : cities) {
            cityNameList.add(c.getN());
        }
        Logger.Logd("cityNameList size="+cityNameList.size());
    }

    private void initListener() {
        Logger.Logd("initListener");
        
        topBarRightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                locItemTxt.setText(R.string.select_city_item_locing_tip);
                doLocate();
            }
        });

        locItemTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For CustomerManageActivity, a located city of city type is returned as ("", its
                // name). Otherwise its province is looked up and the result is (located name,
                // province name). Any other caller saves the located city using the stored
                // coordinates.
                if(locateCity != null){
                    if((CustomerManageActivity.class.getName()).equalsIgnoreCase(fromActivity)){
                        if(locateCity.getType() == LEVEL_CITY){
                            returnToCaller("", locateCity.getN());
                        }else{
                            City prov = DBProvider.selectProvinceOfCity(locateCity.getId());
                            returnToCaller(locateCity.getN(), prov.getN());
                        }
                    }else {
                        saveData2Model(locateCity,true);
                    }
                }
            }
        });
        mBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // A fresh adapter on each resume, so the list always reflects the cityNameList that
        // initData just built.
        adapter = new ArrayAdapter<String>(this, R.layout.text_list_item,
                                           cityNameList);
        cityListView.setAdapter(adapter);
        cityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view,int pos, long id) {// 所选省份
                // Guards against a position beyond the loaded cities.
                if(cities!=null && cities.size()>pos){
                    City city = cities.get(pos);

                    // The selection ends here on the city page, or on the province page when the
                    // item itself has city type. For CustomerManageActivity, a city-type item goes
                    // back as ("", name). Otherwise the item is the city and selectedProvinceCity
                    // is the province.
                    if (selectedLevel == LEVEL_CITY || city.getType() == LEVEL_CITY) {// 从城市列表页选择返回时
                        if((CustomerManageActivity.class.getName()).equalsIgnoreCase(fromActivity)){
                            if(city.getType() == LEVEL_CITY){
                                returnToCaller("", city.getN());
                            }else{
                                Logger.Logd("returnToCaller city.getN()==>"+ city.getN() + ";selectedProvinceCity==>"+ selectedProvinceCity);
                                returnToCaller(city.getN(), selectedProvinceCity);
                            }
                        }else {
                            saveData2Model(city,false);
                        }
                    } else {// 从省列表页选择时
                        // Opens a city-level instance for this province and forwards fromActivity,
                        // so the new instance takes the same branches.
                        Intent intent = new Intent(SelectCityActivity.this,SelectCityActivity.class);
                        intent.putExtra(INTENT_SELECTED_PROVINCE_CITY, city.getN());
                        intent.putExtra(INTENT_SELECT_LEVEL, LEVEL_CITY);
                        intent.putExtra("fromActivity", fromActivity);
                        Logger.Logd("onItemClick fromActivity="+fromActivity);
                        // Only CustomerManageActivity needs a result back. For any other caller
                        // the next instance moves on to the next screen by itself.
                        if((CustomerManageActivity.class.getName()).equalsIgnoreCase(fromActivity)){
                            startActivityForResult(intent, REQUEST_SELECT_CITY);
                            Logger.Logd("onItemClick 1");
                        }else {
                            startActivity(intent);
                            Logger.Logd("onItemClick 2");
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes the city-level answer on to this instance's own caller, using the same extra
        // keys, and then finishes.
        if (requestCode == REQUEST_SELECT_CITY && resultCode == Activity.RESULT_OK) {
            String city = data.getStringExtra("select_city_result");
            String province = data.getStringExtra("select_province_result");
            returnToCaller(city, province);
        }
    }

    /**
     * Returns the city and province under the keys that onActivityResult reads, then closes this
     * instance.
     */
    private void returnToCaller(String city, String province) {
        Logger.Logd("returnToCaller city==>"+city+";province==>"+province);
        Intent intent = new Intent();
        intent.putExtra("select_city_result", city);
        intent.putExtra("select_province_result", province);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
    
    /**
     * Stores the selection in the search model. The coordinates come from the stored location
     * fields when fromLoc is true, and from the city otherwise. The model also gets the id and
     * zoom, the province name (an empty string when no province is found) and the city name. The
     * method then flags the search list for refresh and navigates on.
     */
    private void saveData2Model(City city,boolean fromLoc){
        if(fromLoc){
            ModelManager.getSearchCusModel().setLatAndLng(String.valueOf(locLat),String.valueOf(locLng));
        }else{
            ModelManager.getSearchCusModel().setLatAndLng(String.valueOf(city.getLat()),String.valueOf(city.getLng()));
        }
        ModelManager.getSearchCusModel().setCityid(city.getId());
        ModelManager.getSearchCusModel().setZoom(String.valueOf(city.getZoom()));
        City prov = DBProvider.selectProvinceOfCity(city.getId());
        if(prov!=null){
            ModelManager.getSearchCusModel().setProvinceName(prov.getN());
        }else{
            ModelManager.getSearchCusModel().setProvinceName("");
        }
        ModelManager.getSearchCusModel().setCityName(city.getN());
        //设置搜索动态列表标识
        MyApplication.getInstance().setSearchListNeedRefresh(true);

        // Coming from WelcomeActivity, the app version is saved under its preference key and the
        // user is sent to LoginActivity with no transition.
        if(fromActivity.equals(WelcomeActivity.class.getName())){
            Logger.Logd("saveData2Model");
            // save last verison num
            MyApplication.getInstance().sharedPreferencesUtil.saveString("xwasowaver", MyApplication.getInstance().ver);

            Intent intent = new Intent(SelectCityActivity.this, LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(intent);
            overridePendingTransition(0, 0);
            finish();
        }else{
            Logger.Logd("saveData2Model 2");
            Intent intent = new Intent(SelectCityActivity.this,MainTabActivity.class);
            // CLEAR_TOP closes any activities above an existing MainTabActivity in the task. Only
            // this branch writes the search model to shared preferences.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            ModelManager.getSearchCusModel().save2SharedPreferences();
            overridePendingTransition(0, 0);
            finish();
        }
    }

}
