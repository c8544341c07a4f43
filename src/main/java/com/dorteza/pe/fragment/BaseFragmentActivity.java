/*
 * Base activity for fragment screens that adds a shared loading dialog, Umeng analytics
 * pause/resume reporting, a first-visit guide overlay and a finish broadcast receiver. onStart
 * calls addGuideImage, which captures the FrameLayout holding the cus_detail_host view. Subclasses
 * then call setGuideResId and addGuideImages, which stack a translucent overlay into that
 * FrameLayout and step through the guide images on each tap. Finishing or cancelling the guide
 * stores a per-class flag in SharedPreferencesUtil, so the overlay is skipped on later visits.
 */
package com.dorteza.pe.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.umeng.analytics.MobclickAgent;
import com.dorteza.pe.MyApplication;
import com.dorteza.pe.R;
import com.dorteza.pe.util.SharedPreferencesUtil;
import com.dorteza.pe.view.LoadingProDialog;

import java.util.List;

public class BaseFragmentActivity extends FragmentActivity{
	/**
	 * Static, so every instance shares it: each RegListener call replaces it, and UnregListener
	 * unregisters whichever receiver was stored last.
	 */
	static ExitListenerReceiver exitre;
	protected Context ctx;
	protected Activity activity;
	private LoadingProDialog loadingProDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ctx = this;
		activity = this;
		// Created once per activity and reused by the dialog methods below; they rebuild it only
		// if it has become null.
		loadingProDialog = new LoadingProDialog(ctx);
		MyApplication.getInstance().addActivity(this);
	}
	
	
/**
 * Shows the dialog only when it is not already showing, so repeated calls do not stack show
 * requests.
 */
public	void showDialog() {
		if (loadingProDialog == null){
			loadingProDialog = new LoadingProDialog(this.ctx);
		}
		if (!loadingProDialog.isShowing()) {
			loadingProDialog.show();
		}
		
	}

public	void showDialog(String msg) {
		if (loadingProDialog == null){
			loadingProDialog = new LoadingProDialog(this.ctx);
		}
		// Unlike showDialog(), this always calls show, then updates the text so an open dialog can
		// change its message.
		loadingProDialog.show();
		loadingProDialog.setMessage(msg);
	}

public	void hideDialog() {
		loadingProDialog.hide();
	}

public	void closeDialog() {
		if (loadingProDialog.isShowing()) {
			loadingProDialog.dismiss();
		}
	}

	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	protected void onResume() {
		super.onResume();
		com.umeng.analytics.MobclickAgent.onResume(this);
	}

	protected void onDestroy() {
		super.onDestroy();
	}
	/**
	 * Guide state shared by addGuideImages and its click listeners: guideIndex selects both the
	 * image and the location entry, and frameLayout is the container the overlay is added to and
	 * removed from.
	 */
	private RelativeLayout layout=null;
	private int guideIndex=0;
	private int[] guideResourceId=null;
	private FrameLayout frameLayout = null;
	protected void onStart() {
		super.onStart();
		// Runs on every start, so the host container is found again after the activity comes back
		// to the foreground.
		addGuideImage();
	}
	public void addGuideImage(){
	
		View guideImage=getWindow().getDecorView().findViewById(R.id.cus_detail_host);
		Log.e("HQW", "addGuideImage="+guideImage);
		if (guideImage!=null) {
			SharedPreferencesUtil sharedPreferencesUtil=new SharedPreferencesUtil();
			boolean guided=sharedPreferencesUtil.activityIsGuided(this, getClass().getName());
			// frameLayout is set only when the guide is still pending and the host's parent is a
			// FrameLayout; addGuideImages needs it set before it can add the overlay.
			if (!guided) {
				ViewParent viewParent=guideImage.getParent();
				if (viewParent instanceof FrameLayout) {
					frameLayout=(FrameLayout) viewParent;
				}
			}
		}
	}
	
	/**
	 * Divides px by a factor chosen from the screen width, e.g. width 1080 and px 488 gives
	 * (int)(488/0.66) = 739. For widths not listed, and for width 720 with a height other than
	 * 1208, dip stays 0 and the input is returned unchanged.
	 */
	public int px2dip(int px) {
		DisplayMetrics dm = new DisplayMetrics();
		dm = getResources().getDisplayMetrics();
		int dm1=dm.widthPixels;
		int dm2=dm.heightPixels;
		int dip=  0;

		Log.e("HQW", "w="+dm1);
		Log.e("HQW", "h="+dm2);

		int times=720/dm1;
		switch (dm1) {
		case 1080:
		dip=(int) (px/0.66);	
			break;
		case 800:
		dip=(int) (px/0.9);	
			break;
		case 540:
		dip=(int) (px/1.33);	
			break;
		case 480:
			if (dm2==854) {
				dip=(int) (px/1.45);	
			}else {
				dip=(int) (px/1.5);	
			}
			break;
		case 720:
			if (dm2==1208) {
				dip=(int) (px/1.33);	
			}
			break;
		case 320:
		dip=(int) (px/2.2);	
			break;
		case 240:
		dip=px/3;	
			break;
		

		default:
			break;
		}
	
	
		// Also catches results that truncate to 0, e.g. px 1 on a 240-wide screen gives 1/3 = 0,
		// so 1 is returned.
		if (dip<=0) {
			dip=px;
		}
		return dip;
	}
	/**
	 * Each location entry holds x, y and two more values used in the margin formulas, and there
	 * must be one entry for each index up to guideResourceId.length - 1. Nothing is shown if the
	 * class is already guided or setGuideResId was never called.
	 */
	public void addGuideImages(final int tab,final List<int[]> location){
		
		SharedPreferencesUtil sharedPreferencesUtil=new SharedPreferencesUtil();
		boolean guided=sharedPreferencesUtil.activityIsGuided(BaseFragmentActivity.this, getClass().getName());
		if (!guided && guideResourceId!=null ) {
			
			
			layout = new RelativeLayout(this);
			ColorDrawable colorDrawable  = new ColorDrawable(0xb0000000);
			layout.setBackgroundDrawable(colorDrawable);
			final ImageView guideImage =new ImageView(this);
			ImageButton imageButton = new ImageButton(this);
			ImageView cencal=new ImageView(this);
			final FrameLayout frame=new FrameLayout(this);
			final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			int x=location.get(guideIndex)[0];
			int y=location.get(guideIndex)[1];
			Log.e("HQW", "X="+x+","+"Y="+y);
			// tab picks the margin formula for the first image, e.g. tab 1 on a 240-wide screen
			// with x 300, third value 90, y 400, fourth value 40 gives left 300+30-162 = 168 and
			// top 400-80 = 320.
			if (tab==1) {
				params.setMargins(x+location.get(guideIndex)[2]/3-px2dip(488),y-location.get(guideIndex)[3]*2,0,0);
			}
			if (tab==2) {
				params.setMargins(x+location.get(guideIndex)[2]/2-px2dip(542),y-location.get(guideIndex)[3]/2,0,0);
			}
			if (tab==3) {
				params.setMargins(x+location.get(guideIndex)[2]/2-px2dip(620),(int) (y-location.get(guideIndex)[3]/1.8),0,0);
			}
			guideImage.setLayoutParams(params);
			guideImage.setClickable(false);
			guideImage.setImageResource(guideResourceId[guideIndex]);
			// A tap anywhere on the overlay advances the guide; after the last image, it removes
			// the overlay, resets the index and stores the guided flag.
			layout.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View v) {
					guideIndex++;
					if (guideIndex==guideResourceId.length) {
						frameLayout.removeView(layout);
						guideIndex=0;
						SharedPreferencesUtil sharedPreferencesUtil=new SharedPreferencesUtil();
						sharedPreferencesUtil.setIsGuided(getApplicationContext(), BaseFragmentActivity.this.getClass().getName());
					}else {
						if (tab==1) {
							Log.e("HQWW", "location.get(i)[1]="+location.get(guideIndex)[1]);
							// The same params object is mutated, so this centring rule stays in
							// force for every later image.
							params.addRule(RelativeLayout.CENTER_HORIZONTAL);
							params.setMargins(0,location.get(guideIndex)[1]-px2dip(326)-location.get(guideIndex)[3]/2,0,0);
						} else if (tab==2) {
								if (guideIndex==1) {
									params.setMargins((int)(location.get(guideIndex)[2]/2.6)+location.get(guideIndex)[0]-px2dip(526),(int)(location.get(guideIndex)[1]-location.get(guideIndex)[3]*2.2),0,0);
								}else if (guideIndex==2) {
									
									params.addRule(RelativeLayout.CENTER_HORIZONTAL);
									params.setMargins(0,location.get(guideIndex)[1]-px2dip(324)-location.get(guideIndex)[3]/2,0,0);

								}
								Log.e("HQWW", "location.get(i)[1]="+location.get(guideIndex)[1]);
						}
						
						guideImage.setImageResource(guideResourceId[guideIndex]);
					}
				}
			});
			
			RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			param.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			param.setMargins(15, 0, 15, 120);
			param.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
			imageButton.setLayoutParams(param);
			imageButton.setBackgroundResource(R.drawable.guide_ok);
			// Not clickable, so a tap on the button reaches the overlay's own listener and
			// advances the guide.
			imageButton.setClickable(false);
			RelativeLayout.LayoutParams para = new RelativeLayout.LayoutParams(80, 80);
			para.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
			int width = wm.getDefaultDisplay().getWidth();
			int height = wm.getDefaultDisplay().getHeight();
			Bitmap cancelBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.guide_cencal);
			// Pushes the 80x80 cancel area to the right edge, e.g. screen width 720 with a
			// 40-pixel bitmap gives a left margin of 640.
			para.setMargins(width-cancelBitmap.getWidth()*2, 0, 0, 0);

			frame.setLayoutParams(para);
			frame.setClickable(true);
			RelativeLayout.LayoutParams par = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			cencal.setImageResource(R.drawable.guide_cencal);
			cencal.setClickable(false);
			cencal.setLayoutParams(par);
			// Cancelling skips the remaining images but stores the same guided flag as finishing
			// does.
			frame.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View v) {
					frameLayout.removeView(layout);
					guideIndex=0;
					SharedPreferencesUtil sharedPreferencesUtil=new SharedPreferencesUtil();
					sharedPreferencesUtil.setIsGuided(getApplicationContext(), BaseFragmentActivity.this.getClass().getName());
				}
			});
			frame.addView(cencal);
			
			layout.addView(frame);
			layout.addView(guideImage);
			layout.addView(imageButton);
			// Adds the overlay last, on top of the existing content of the captured FrameLayout.
			frameLayout.addView(layout);
		}
	
	}
	
	protected  void setGuideResId(int[] res){
		guideResourceId=res;

	}
	public void RegListener() {
		exitre = new ExitListenerReceiver();
		IntentFilter intentfilter = new IntentFilter();
		// Matches only broadcasts whose action string is exactly "finish".
		intentfilter.addAction("finish");
		registerReceiver(exitre, intentfilter);
	}

	public void UnregListener() {
		unregisterReceiver(exitre);
	}

	class ExitListenerReceiver extends BroadcastReceiver {

		public void onReceive(Context context, Intent intent) {
			if (("finish").equals(intent.getAction())) {
				// Unregisters before finishing, so the receiver does not stay registered after
				// this activity is gone.
				unregisterReceiver(this);
				finish();
			}
		}
	}
}
