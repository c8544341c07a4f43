/*
 * Shows the users who liked one news item, whose id arrives in the "newid" intent extra. onCreate
 * binds the views, gives the list a data factory and an adapter, and wires the back button to
 * finish. onResume then reloads the list, and tapping a row opens that user's detail screen with
 * the user's id.
 */
package com.dorteza.pe.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dorteza.pe.R;
import com.dorteza.pe.chat.api.model.SocialModelManager;
import com.dorteza.pe.chat.entity.JNewsPraise;
import com.dorteza.pe.chat.view.BaseListView;
import com.dorteza.pe.util.Logger;
import com.dorteza.pe.view.adapter.SocialUserAdapter;

import java.util.HashMap;
import java.util.List;

/**
 * 点赞人列表
 */
public class SocialUserActivity extends BaseActivity {
    @InjectView(R.id.search_back_btn)
    ImageButton search_back_btn;
    @InjectView(R.id.user_list)
    BaseListView<JNewsPraise> listView;
    private String newsid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_social_user);
        ButterKnife.inject(this);
        initView();
        initListener();
        // newsid is set after initView, which works because the data factory reads the field only
        // when the list loads, and that load is started from onResume, which runs after onCreate.
        newsid = getIntent().getStringExtra("newid");
        Logger.Log("newid =====" + getIntent().getStringExtra("newid"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on each resume keeps the list current after returning from a user's detail
        // screen.
        listView.refreshWithoutAnim();
    }

    private void onRefresh() {
        listView.onRefresh();
    }

    private void initView() {
        listView.init(new BaseListView.DataFactory<JNewsPraise>() {
            @Override
            public List<JNewsPraise> getDatas(int skip, int limit, List<JNewsPraise> datas) throws Exception {
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("newid", newsid);
                return (SocialModelManager.getIntance().queryLikes(map));
            }
        }, new SocialUserAdapter(ctx));
        listView.setItemListener(new BaseListView.ItemListener<JNewsPraise>() {
            @Override
            public void onItemSelected(JNewsPraise item) {
                Intent intent = new Intent(ctx, PersonDetailInfoActivity.class);
                // The operator id is passed as a string, built by string concatenation.
                intent.putExtra("uid", "" + item.getOperid());
                startActivity(intent);
            }
        });
        listView.setToastIfEmpty(false);
        //禁用上拉刷新
        listView.setPullLoadEnable(false);
    }

    private void initListener() {

        search_back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

}
