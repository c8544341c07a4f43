/*
 * Lists industry categories from DBProvider.selectIndustryCate and returns the tapped one to the
 * caller with RESULT_OK. The result carries its value under "name" and its key under "id". It
 * reuses the province selection layout with its title replaced. The categories are loaded once in
 * onCreate.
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

public class SelectIndustryActivity extends BaseActivity {

    private ImageButton mBackBtn;
    private ListView    mlistView;
    private TextView title_text;

    /**
     * Industry categories as key/value pairs; each row shows the value.
     */
    private List<PairItem>     cities;
    private ProvinceAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_province);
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
        mlistView = (ListView) findViewById(R.id.select_city_list);
        title_text = (TextView) findViewById(R.id.title_text);
        title_text.setText(R.string.select_industry_title);
        mBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void initListener() {
        // Queried once here and not again on resume.
        cities = DBProvider.selectIndustryCate();// 查询数据库
        adapter = new ProvinceAdapter(this, cities);
        mlistView.setAdapter(adapter);
        mlistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
                // getItemAtPosition goes through the adapter, so it returns the same PairItem that
                // is shown at pos.
                PairItem pItem = (PairItem)mlistView.getItemAtPosition(pos);

                 // Finishing right after setResult hands the choice back to whoever started this
                 // activity for a result.
                 Intent intent = new Intent();
                 intent.putExtra("name", pItem.getValue());
                 intent.putExtra("id", pItem.getKey());
                 setResult(RESULT_OK,intent);
                 finish();
            }
        });
    }

    /**
     * Caches each row's TextView in a ViewHolder stored as the view's tag, so a recycled row skips
     * the findViewById lookup.
     */
    public class ProvinceAdapter extends ArrayAdapter<PairItem> {
        private List<PairItem> mListData;
        private Context     ctx;
        /**
         * A single holder field that each getView call reassigns. It only ever refers to the row
         * currently being bound.
         */
        private ViewHolder  holder;

        public ProvinceAdapter(Context context, List<PairItem> objects) {
            super(context, R.string.no_data, objects);
            mListData = objects;
            ctx = context;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(ctx).inflate(R.layout.single_text_list_item,
                        null);
                holder = new ViewHolder();
                holder.tvName = (TextView) convertView.findViewById(R.id.select_city_list_item_txt);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // A null list or a position past its end leaves the row's text unchanged.
            if (mListData != null && position<mListData.size()) {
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
