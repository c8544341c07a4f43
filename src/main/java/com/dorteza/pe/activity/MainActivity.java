/*
 * Main screen: a navigation drawer lists titles from a string array, and each tapped position
 * opens a fixed activity, while the content frame gets a SocialFragment on first creation. The
 * drawer toggle is kept in step through onPostCreate, onConfigurationChanged and
 * onOptionsItemSelected. Back key presses are intercepted to ask for confirmation before calling
 * RequestHttp.exit and finishing. On resume, an application-wide flag triggers a background
 * version check that can offer to start the update service.
 */
package com.dorteza.pe.activity;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dorteza.pe.MyApplication;
import com.dorteza.pe.R;
import com.dorteza.pe.api.model.entity.VerUpdate;
import com.dorteza.pe.chat.api.model.RequestHttp;
import com.dorteza.pe.fragment.SocialFragment;
import com.dorteza.pe.serivce.UpdateService;
import com.dorteza.pe.view.MyDialog;
import com.dorteza.pe.view.adapter.MenuListAdapter;

import java.util.HashMap;

@SuppressLint("NewApi")
public class MainActivity extends EventBaseActivity {

	private DrawerLayout mDrawerLayout;
	private ListView mDrawerList;
	private ActionBarDrawerToggle mDrawerToggle;

	private CharSequence mDrawerTitle;
	private CharSequence mTitle;
	private String[] mPlanetTitles;

	private MenuListAdapter adapter;

	private Context ctx;

	private MyDialog exitLoginDialog;
	
	private MyDialog mUpdatealertDialog;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_main);

		ctx = this;

		mTitle = mDrawerTitle = getTitle();
		mPlanetTitles = getResources().getStringArray(R.array.planets_array);
		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		mDrawerList = (ListView) findViewById(R.id.left_drawer);

		// The adapter receives the title array both in its constructor and again through
		// initListView.
		adapter = new MenuListAdapter(this, mPlanetTitles);
		mDrawerList.setAdapter(adapter);
		adapter.initListView(mPlanetTitles);
		// Set the list's click listener
		mDrawerList.setOnItemClickListener(new DrawerItemClickListener());

		mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow,
				GravityCompat.START);

		// ActionBarDrawerToggle ties together the the proper interactions
		// between the sliding drawer and the action bar app icon
		mDrawerToggle = new ActionBarDrawerToggle(this, /* host Activity */
		mDrawerLayout, /* DrawerLayout object */
		R.drawable.ic_drawer, /* nav drawer image to replace 'Up' caret */
		R.string.drawer_open, /* "open drawer" description for accessibility */
		R.string.drawer_close /* "close drawer" description for accessibility */
		) {
			public void onDrawerClosed(View view) {
			}

			// Each time the drawer opens, the adapter is told to refresh so the menu rows redraw
			// with current data.
			public void onDrawerOpened(View drawerView) {
				adapter.notifyDataSetChanged();
			}
		};
		mDrawerLayout.setDrawerListener(mDrawerToggle);
		// The fragment is added only on first creation; after a restore the fragment rebuilt by
		// the framework is kept instead of a new one replacing it.
		if (savedInstanceState == null) {
			Fragment fragment = new SocialFragment();
			FragmentManager fragmentManager = getFragmentManager();
			fragmentManager.beginTransaction()
					.replace(R.id.content_frame, fragment).commit();
			mDrawerLayout.closeDrawer(mDrawerList);
		}
	}

	/**
	 * Callback named for main-thread event delivery; any View it receives opens the drawer, and
	 * the argument itself is not read.
	 */
	public void onEventMainThread(View view) {
		mDrawerLayout.openDrawer(mDrawerList);
	}

	/* The click listner for ListView in the navigation drawer */
	private class DrawerItemClickListener implements
			ListView.OnItemClickListener {
		/**
		 * Marks the tapped row checked and closes the drawer before launching; positions 0 to 6
		 * each open one fixed activity, and any other position only closes the drawer.
		 */
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			mDrawerList.setItemChecked(position, true);

			mDrawerLayout.closeDrawer(mDrawerList);
			/**
			 * 0：个人信息
			 * 1：消息中心
			 * 2：好友列表
			 * 3：电话簿
			 * 4：附近顾客
			 * 5：工作过程
			 * 6：更多（黑名单）
			 */
			switch (position) {
			case 0://个人信息
				Intent intent = new Intent(ctx,PersonDetailInfoActivity.class);
				startActivity(intent);
				break;
				
			case 1://消息中心
				Intent intent1 = new Intent(ctx,SocialMessageActivity.class);
				startActivity(intent1);
				break;
				
			case 2://好友列表
				Intent intent2 = new Intent(ctx,FriendListActivity.class);
				startActivity(intent2);
				break;
				
			case 3://电话簿
				Intent intent3 = new Intent(ctx,ContactsActivity.class);
				startActivity(intent3);
				break;
				
			case 4://附近顾客
				Intent intent4 = new Intent(ctx,NearByCustomerHostActivity.class);
				startActivity(intent4);
				break;
				
			case 5://工作过程
				Intent intent5 = new Intent(ctx,WorkHostActivity.class);
				startActivity(intent5);
				break;
				
			case 6://更多（黑名单）
				Intent intent6 = new Intent(ctx,MoreActivity.class);
				startActivity(intent6);
				break;

			default:
				break;
			}
		}

	}

	/**
	 * When using the ActionBarDrawerToggle, you must call it during
	 * onPostCreate() and onConfigurationChanged()...
	 */

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Sync the toggle state after onRestoreInstanceState has occurred.
		mDrawerToggle.syncState();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Pass any configuration change to the drawer toggls
		mDrawerToggle.onConfigurationChanged(newConfig);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The action bar home/up action should open or close the drawer.
		// ActionBarDrawerToggle will take care of this.
		if (mDrawerToggle.onOptionsItemSelected(item)) {
			return true;
		}

		return super.onOptionsItemSelected(item);

	}

	/**
	 * Every back key event, both down and up, is consumed, so the default back handling never
	 * runs; only the down event builds a confirmation dialog, so one press shows one dialog.
	 */
	public boolean dispatchKeyEvent(KeyEvent event) {

		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				exitLoginDialog = new MyDialog(ctx);
				exitLoginDialog.show();
				exitLoginDialog.setCanceledOnTouchOutside(false);
				exitLoginDialog.setTitle(ctx.getString(R.string.exit_title));
				exitLoginDialog.setMessage(getString(R.string.exit_msg));
				exitLoginDialog.setOkBtnText(ctx.getString(R.string.check_ok));
				exitLoginDialog.setCancelBtnText(ctx.getString(R.string.check_cancel));
				exitLoginDialog.setCancelBtnOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						exitLoginDialog.dismiss();
					}
				});
				exitLoginDialog.setOkBtnOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						
						// Both exit callbacks are empty, and the dialog closes and the activity
						// finishes right away without waiting for the request's result.
						RequestHttp.getIntance().exit(new RequestHttp.SuffApp() {
							
							@Override
							public void onSuccess() {
								
								
							}
							
							@Override
							public void onFailure() {
								
								
							}
						});
						
						exitLoginDialog.dismiss();
						finish();
					}
				});
			}
			return true;
		} else {
			return super.dispatchKeyEvent(event);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The check runs only while the application's update flag is set; a non-null result clears
		// it, so later resumes skip the check, while a null result leaves it set for a retry on
		// the next resume.
		if(MyApplication.getInstance().isUpdateEade()){//更新
			getUpdate();
		}
	}
	
	
	/**
	 * The title is the update title text followed directly by ver; OK starts UpdateService and
	 * dismisses, while cancel only dismisses.
	 */
	public void showDownLoadApkDialog(String ver,String des){
		
		mUpdatealertDialog = new MyDialog(ctx);
		mUpdatealertDialog.show();
		mUpdatealertDialog.setCanceledOnTouchOutside(false);
		mUpdatealertDialog.setTitle(ctx.getString(R.string.checkupdate_title)+ver);
		mUpdatealertDialog.setMessage(des);
		mUpdatealertDialog.setOkBtnText(ctx.getString(R.string.checkupdate_ok));
		mUpdatealertDialog.setCancelBtnText(ctx.getString(R.string.checkupdate_cancel));
		mUpdatealertDialog.setCancelBtnOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				mUpdatealertDialog.dismiss();
			}
		});
		mUpdatealertDialog.setOkBtnOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {	
				Intent intent = new Intent(ctx,UpdateService.class);
				startService(intent);
				mUpdatealertDialog.dismiss();
			}
		});
	}
	
	/**
	 * Sends the app's current version under the key "ver" to the version search off the main
	 * thread; the download prompt appears only when the returned isIslike flag is true.
	 */
	private void getUpdate(){
		new AsyncTask<Void,Void,VerUpdate>(){
			
			@Override
			protected VerUpdate doInBackground(Void... params) {
				
				HashMap<String,String> hashMap = new HashMap<String, String>();
				hashMap.put("ver", MyApplication.getInstance().ver);
				return MyApplication.getApiManager().seachVer(hashMap);
			}
			
			@Override
			protected void onPostExecute(VerUpdate result) {
				if(result!=null){
					MyApplication.getInstance().setUpdateEade(false);
					if(result.isIslike()){
						showDownLoadApkDialog(result.getVer(), result.getDes());
					}
				}
				
				
				
			}
		}.execute();
	}
	

}
