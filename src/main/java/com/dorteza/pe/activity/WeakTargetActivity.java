/*
 * Edits a plain list of contacts passed in as a JSON array in the "DataList" extra and hands the
 * list back as a JSON array in "detailJson". The back key and the save button both reuse the back
 * button's click, so each of these exits sets the result before finishing. Contacts are added
 * through ContactSeachActivity started with "strong_weak" set to "1" and removed through the
 * adapter's delete callback; after each change the adapter is given the list again and refreshed.
 */
package com.dorteza.pe.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.dorteza.pe.R;
import com.dorteza.pe.api.model.entity.Contact;
import com.dorteza.pe.util.DialogBoxUtil;
import com.dorteza.pe.view.adapter.RelevanceContactAdapter;

import java.util.ArrayList;
import java.util.List;

public class WeakTargetActivity extends BaseActivity {
    private static final String TAG = "TargetActivity";

    private static final int RESULT_RELATE_STRONG = 1;
    private ListView mListView;
    private Button btnSave, relevance;
    private List<Contact> mListData;
    private ImageButton btnReturn;
    private Context context;
    private Contact contact;
    private RelevanceContactAdapter contactListAdapter;
    private String jsonString;

    @Override
    public void onBackPressed() {
        // Going through the back button's click makes the back key return the list as a result
        // instead of closing without one.
        btnReturn.performClick();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weak_target);
        context = this;
        initListView();
        // initValues runs after initListView because it needs the adapter created there.
        initValues();
    }

    private void initValues() {
        // Without the extra the list stays the empty one made in initListView.
        String temp=getIntent().getStringExtra("DataList");
        if(temp!=null)
        {
            // The parsed list replaces the one the adapter was built with, so it is handed to the
            // adapter again through initvalues.
            mListData = JSON.parseArray(temp, Contact.class);
            contactListAdapter.initvalues(mListData);
            contactListAdapter.notifyDataSetChanged();

        }
    }

    private void initListView() {
        mListView = (ListView) findViewById(R.id.country_lvcountry);
        btnReturn = (ImageButton) findViewById(R.id.follow_target_back_button);
        btnSave = (Button) findViewById(R.id.add_contact);
        relevance = (Button) findViewById(R.id.add_relevance_contact);

        // 数据是使用Intent返回
        mListData = new ArrayList<Contact>();
        // 初始化数据
        contactListAdapter = new RelevanceContactAdapter(context, mListData);
        // 绑定数据
        mListView.setAdapter(contactListAdapter);

        // 绑定监听
        btnReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Only the contact list is returned, not a customer object.
                intent.putExtra("detailJson", JSON.toJSONString(mListData));
                setResult(Activity.RESULT_OK, intent);

                finish();
            }
        });
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving is the same as going back: the current list is returned.
                btnReturn.performClick();
            }
        });
        relevance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ContactSeachActivity.class);
                intent.putExtra("strong_weak", "1");
                startActivityForResult(intent, RESULT_RELATE_STRONG);
            }
        });

        contactListAdapter.setOkBtnLintener(new RelevanceContactAdapter.OnOkBtnLintener() {
            @Override
            public void onClick() {
            }

            @Override
            public void onDelete(Contact c) {
                for (int i = 0; i < mListData.size(); i++) {
                    // After a removal the list is handed to the adapter again through initvalues
                    // before the refresh.
                    if (c.getId() == mListData.get(i).getId()) {
                        mListData.remove(i);
                        contactListAdapter.initvalues(mListData);
                        contactListAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            //加入强相关
            case RESULT_RELATE_STRONG:
                if (resultCode == Activity.RESULT_OK) {
                    String jsonString = data.getStringExtra("detailJson");
                    if (!TextUtils.isEmpty(jsonString)) {
                        Contact contact = JSON.parseObject(jsonString, Contact.class);
                        // A contact that is already in the list is removed and a notice shown
                        // before the returned one is appended, so each id appears once; returning
                        // id 3 for [A(3), B(5)] gives [B(5), A'(3)].
                        for (int i = 0; i < mListData.size(); i++) {
                            if (mListData.get(i).getId().equals(contact.getId())) {
                                mListData.remove(i);
                                DialogBoxUtil.showDialog(context.getString(R.string.re_cunzai_strong));
                                break;
                            }
                        }
                        mListData.add(contact);
                        contactListAdapter.initvalues(mListData);
                        contactListAdapter.notifyDataSetChanged();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
