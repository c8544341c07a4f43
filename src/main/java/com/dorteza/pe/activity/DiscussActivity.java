/*
 * Shows a list of Discuss entries in a RefreshListView, with a back button that finishes the
 * activity. onCreate sets the layout, binds the view fields with ButterKnife, then fills the list
 * and attaches the click listener.
 */
package com.dorteza.pe.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dorteza.pe.R;
import com.dorteza.pe.api.model.entity.Discuss;
import com.dorteza.pe.view.RefreshListView;
import com.dorteza.pe.view.adapter.DiscussAdapter;

import java.util.ArrayList;
import java.util.List;

public class DiscussActivity extends BaseActivity {

	@InjectView(R.id.ib_back)
	ImageButton ib_back;

	@InjectView(R.id.contacts_list)
	RefreshListView  myListView;
	
	private List<Discuss> mListData;
	private DiscussAdapter myAdapter;
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_discuss);
		
		// Must run after setContentView and before initView and initListener, because both use the
		// bound fields.
		ButterKnife.inject(this);
		initView();
		initListener();
	}

	@Override
	protected void onResume() {

		super.onResume();
	}

	private void initListener() {
		ib_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	
	
	private void initView(){
		mListData = new ArrayList<Discuss>();
		Discuss dc = new Discuss();
		// One Discuss instance is created outside the loop, so the list holds four references to
		// the same object with id 1.
		for(int i=0;i<4;i++){
			dc.setId(1);
			dc.setName("好困");
			mListData.add(dc);
		}
		myAdapter = new DiscussAdapter(ctx,mListData);
		myListView.setAdapter(myAdapter);
	}
	
	
}
