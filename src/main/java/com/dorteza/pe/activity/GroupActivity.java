/*
 * A menu screen in which each of five rows opens another activity. onCreate must set the layout
 * before ButterKnife.inject, since injection looks up the row ids in it. Each click method then
 * starts its screen with a plain intent that carries no extras.
 */
package com.dorteza.pe.activity;

import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorteza.pe.R;
import com.dorteza.pe.reward.activity.RewardMainActivity;

public class GroupActivity extends BaseActivity {



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_group_list);

		ButterKnife.inject(this);
	}




	@OnClick(R.id.relative_reward)
	public void onClickReward(){
		// ctx comes from BaseActivity, since it is not declared here.
		Intent intent = new Intent(ctx, RewardMainActivity.class);
		startActivity(intent);
	}

	@OnClick(R.id.relative_job)
    public void onClickJob(){
		Intent intent = new Intent(ctx, FindJobActivity.class);
		startActivity(intent);
	}
	@OnClick(R.id.relative_contact)
	public void onClickContact(){
        Intent intent = new Intent(ctx, ContactsActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.relative_customer)
    public void onClickCustomer(){
       Intent  intent= new Intent( ctx,NearByCustomerHostActivity.class);
        startActivity(intent);
    }

	@OnClick(R.id.relative_follow)
	public void onClickFollow(){
		Intent intent = new Intent(ctx, WorkHostActivity.class);
		startActivity(intent);
	}
}
