/*
 * Shows the current user's profile screen and routes taps to related screens. onCreate inflates
 * and binds the layout, then turns the top-right button into a settings button. onResume and every
 * MeEvent start a queryInfo task that loads a JPerson off the main thread; a result with a
 * non-null id is stored in jPerson and written into the views by initValue. The click handlers
 * each start another activity, and the two follow-list handlers pass the current user id and a
 * list type.
 */
package com.dorteza.pe.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.dorteza.pe.R;
import com.dorteza.pe.activity.devin.DevinCollectActivity;
import com.dorteza.pe.activity.devin.DevinWaCoinRemainActivity;
import com.dorteza.pe.chat.api.model.SocialModelManager;
import com.dorteza.pe.chat.entity.JPerson;
import com.dorteza.pe.chat.services.UserServices;
import com.dorteza.pe.chat.util.PhotoUtils;
import com.dorteza.pe.event.MeEvent;
import com.dorteza.pe.util.ActivityUtil;
import com.dorteza.pe.view.CircleImageView;

import java.util.HashMap;

/**
 * 我的
 */
public class MeActivity extends EventBaseActivity {

    @InjectView(R.id.me_attention_by)//粉丝数
    TextView me_attention_by;
    @InjectView(R.id.me_name)//用户昵称
    TextView me_name;
    @InjectView(R.id.me_follow)// 动态数
    TextView me_follow;
    @InjectView(R.id.search_btn)//右上角设置按钮
    ImageButton search_btn;
    @InjectView(R.id.me_sub)//公司、职位，个人简介上方的信息
    TextView me_sub;
    @InjectView(R.id.me_introduce)//个人简介
    TextView me_introduce;
    @InjectView(R.id.me_attention_to)//关注人数
    TextView me_attention_to;
    @InjectView(R.id.me_money_count)//挖币数量
    TextView me_money_count;
    @InjectView(R.id.me_img)//头像
    CircleImageView me_img;
    /**
     * Null until the first queryInfo result with a non-null id arrives; it is written only in
     * onPostExecute on the main thread and is read by initValue and onClickUserImg.
     */
    private JPerson jPerson;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me);
        // Must come after setContentView, because the views are looked up in the inflated layout;
        // until then every injected field is null.
        ButterKnife.inject(this);
        search_btn.setVisibility(View.VISIBLE);
        search_btn.setImageResource(R.drawable.seting_ico);
    }

    @OnClick(R.id.search_btn)//右上角按钮点击事件
    public void onClickSeting() {
        Intent Seting = new Intent(ctx, SetingActivity.class);
        startActivity(Seting);
    }

    @OnClick(R.id.me_img)//点击头像
    public void onClickUserImg() {
        // jPerson is still null if no query has succeeded yet, and in that case a tap on the
        // avatar does nothing.
        if (jPerson != null) {
            Intent intent = new Intent(ctx, ImageBrowserNewsPaper.class);
            String imageUrls = jPerson.getHanderUrl();
            intent.putExtra("imageUrls", imageUrls);
            intent.putExtra("right_tip", true);
            startActivity(intent);
        }
    }

    @OnClick(R.id.linear_userinfo)//跳转到用户详情界面
    public void onClickUserInfo() {
        startActivity(new Intent(ctx, MeInfoActivity.class));
    }

    @OnClick(R.id.relative_attention_by)//跳转到粉丝列表
    public void onClickAttentionBy() {
        Intent intent = new Intent(ctx, FocusActivity.class);
        // FocusActivity shows both lists, and the type string selects which one: "1" here, "0" in
        // onClickAttentionTo.
        intent.putExtra("personid", UserServices.getLoadUserId());
        intent.putExtra("type", "1");
        startActivity(intent);
    }

    @OnClick(R.id.relative_attention_to)//跳转到关注列表
    public void onClickAttentionTo() {
        Intent intent = new Intent(ctx, FocusActivity.class);
        intent.putExtra("personid", UserServices.getLoadUserId());
        intent.putExtra("type", "0");
        startActivity(intent);
    }

    @OnClick(R.id.relative_follow)//跳转到动态
    public void onClickFollow() {
        startActivity(new Intent(ctx, NewsActivity.class));
    }

    @OnClick(R.id.relative_money)//跳转到我的挖币
    public void onClickMoney() {
        startActivity(new Intent(ctx, DevinWaCoinRemainActivity.class));
    }

    @OnClick(R.id.relative_friends)//跳转到我的好友
    public void onClickFriends() {
        startActivity(new Intent(ctx, FriendListActivity.class));
    }

    @OnClick(R.id.relative_record)//跳转到电话录音
    public void onClickRecord() {
        ActivityUtil.getInstance().startActivity(this, PhoneRecordActivity.class);
    }

    @OnClick(R.id.relative_resume)//跳转到我的简历
    public void onClickResume() {
        startActivity(new Intent(ctx, PersonDetailResumeActivity.class));
    }

    @OnClick(R.id.relative_collect)//跳转到我的收藏
    public void onClickCollect() {
        startActivity(new Intent(ctx, DevinCollectActivity.class));
    }

    @OnClick(R.id.relative_black)//跳转到我的黑名单
    public void onClickBlack() {
        startActivity(new Intent(ctx, BlackListActivity.class));
    }

    /**
     * 更新的接口,我的 昵称，头像，个人简介等信息
     */
    public void onEventMainThread(MeEvent event) {
        // Each event starts a new task, so several queries can overlap, and whichever finishes
        // last sets the shown values.
        new queryInfo().execute();
    }

    /**
     * Requires a non-null jPerson; it is called only from onPostExecute, after that check.
     */
    private void initValue() {
        // img
        PhotoUtils.displayUserNetwork(me_img, jPerson.getHanderUrl());
        // name
        me_name.setText(jPerson.getName());
        // StringBuffer sub
        StringBuffer sb = new StringBuffer();
        // Comparing with "" only tests for an empty string. For example, company "A" and post "B"
        // give "A  -  B", while an empty company with post "B" gives "  -  B".
        if (jPerson.getCompany() != null && !"".equalsIgnoreCase(jPerson.getCompany())) {
            sb.append(jPerson.getCompany());
        }
        if (jPerson.getPost() != null && !"".equalsIgnoreCase(jPerson.getPost())) {
            sb.append("  -  ");
            sb.append(jPerson.getPost());
        }
        // An empty buffer means neither company nor post is set, so the row is hidden with GONE
        // and takes up no space.
        if(sb.toString().length()>0)
        {
            me_sub.setVisibility(View.VISIBLE);
            me_sub.setText(sb.toString());
        }
        else
        {
            me_sub.setVisibility(View.GONE);
        }
        // introduce
        if (jPerson.getSig_mark() != null && !"".equalsIgnoreCase(jPerson.getSig_mark())) {
            me_introduce.setText(jPerson.getSig_mark());
            me_introduce.setVisibility(View.VISIBLE);
        } else {
            me_introduce.setVisibility(View.GONE);
        }
        // sub data
        me_attention_by.setText(jPerson.getFansTotal() + "");
        me_attention_to.setText(jPerson.getFollowerTotal() + "");
        me_follow.setText(jPerson.getNewsTotal() + "");
        me_money_count.setText(jPerson.getWa_money());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, so changes made in other screens, such as
        // MeInfoActivity, show up here.
        new queryInfo().execute();
    }

    private class queryInfo extends AsyncTask<Void, Void, JPerson> {
        @Override
        protected JPerson doInBackground(Void... params) {
            HashMap<String, String> hashMap = new HashMap<String, String>();
            // Runs on a background thread and passes an empty parameter map.
            JPerson jPerson = SocialModelManager.getIntance().queryInfo(hashMap);
            return jPerson;
        }

        @Override
        protected void onPostExecute(JPerson person) {
            // A null result or a person with no id leaves jPerson and the views at their previous
            // values.
            if (person != null && person.getId() != null) {
                MeActivity.this.jPerson = person;
                initValue();
            }
        }
    }

}
