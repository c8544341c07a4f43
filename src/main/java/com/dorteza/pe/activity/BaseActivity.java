/*
 * Common base for the app's screens. On create it stores itself as ctx and activity, builds a
 * loading dialog and registers with MyApplication; pause and resume are forwarded to MobclickAgent
 * analytics. It also drives a one-time guide overlay: onStart calls addGuideImage, which captures
 * the parent FrameLayout of the cus_detail_host view while this class's SharedPreferences flag is
 * unset. addGuideImages later covers that frame with a dimmed layer that shows the images from
 * setGuideResId one by one, and saves the flag when the guide ends or is closed. An optional
 * receiver finishes the activity when a "finish" broadcast arrives.
 */
package com.dorteza.pe.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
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

public class BaseActivity extends Activity {

	protected Context ctx;

	protected Activity activity;

	/**
	 * loadingDialog
	 */
	private LoadingProDialog loadingProDialog;
	
	/**
	 * Must be set through setGuideResId before addGuideImages, which builds nothing while this is
	 * null.
	 */
	private int[] guideResourceId = null; // 指引图片id
	/**
	 * Host frame captured by addGuideImage; the overlay is added to it and removed from it.
	 */
	private FrameLayout frameLayout = null;
	
	
	/**
	 * The dimmed overlay layer currently shown, built in addGuideImages.
	 */
	private RelativeLayout layout = null;
	/**
	 * Index of the guide image being shown. It also indexes LocationPoint, and is reset to 0 when
	 * the overlay closes.
	 */
	private int i = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ctx = this;
		activity = this;
		// Built here so that showDialog and hideDialog work in every subclass once super.onCreate
		// has run.
		loadingProDialog = new LoadingProDialog(ctx);
		MyApplication.getInstance().addActivity(this);

	}

	public void showDialog() {
		loadingProDialog.show();
	}

	public void hideDialog() {
		loadingProDialog.hide();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);

	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	/**
	 *  添加指引图管理
	 */
	@Override
	protected void onStart() {
		super.onStart();

		// Runs on every start, so the frame lookup repeats each time the screen comes back to the
		// foreground.
		addGuideImage();
	}
	
	
	public void addGuideImage() {
		View view = getWindow().getDecorView().findViewById(
				R.id.cus_detail_host);
	
		Log.e("HQW", "addGuideImage=" + view);
		if (view != null) {
			SharedPreferencesUtil util = new SharedPreferencesUtil();
			// 未指引成功，在添加蒙板进行指引
			if (!util.activityIsGuided(this, getClass().getName())) {
				ViewParent p = view.getParent();
				if (p instanceof FrameLayout) {
					frameLayout = (FrameLayout) p;
				
				}
			}
		}
	}
	
	/**
	 * Divides a pixel count by a divisor chosen from the screen width and, for two widths, the
	 * height. For example, on a 480 by 854 screen 300 px becomes (int)(300/1.45) = 206. Widths not
	 * listed, and a 720-wide screen whose height is not 1208, leave dp at 0, so the input is
	 * returned unchanged; a result that rounds to 0 does the same.
	 */
	public int px2dip(int px) {  

		  
	      DisplayMetrics metric = getResources().getDisplayMetrics(); 
	      int w = metric.widthPixels; 
	      Log.e("HQW", "w="+w);
	      int h = metric.heightPixels; 
	      Log.e("HQW", "h="+h);
	      int dp = 0;
	      int x = 720/w;
	      switch (w) {
		case 240:
			dp = px/3;
			break;
		case 320:
			dp = (int)(px/2.2);
			break;
		case 480:
			if(h==854){
				dp = (int)(px/1.45);
			}else{
				dp = (int)(px/1.5);
			}
			
			break;
		case 540:
			dp = (int)(px/1.33);
			break;
		case 720:
			if(h == 1208){
				dp = (int)(px/1.33);
			}
			break;
		case 800:
			dp = (int)(px/0.9);
			break;
		case 1080:
			dp = (int)(px/0.66);
			break;
	      }
	   
	      
	      if (dp <= 0) {
	          return px;
	      }
	      return dp;  
		
	}
	


	/**
	 * 根据上个页面定位进行指引
	 * @param tab
	 */
	public void addGuideImages(final int tab,final List<int []> LocationPoint) {
		
		// Each LocationPoint entry is read as four ints: [0] and [2] feed the horizontal margin
		// and [1] and [3] the vertical one, offset per tab by a px2dip value. The overlay is built
		// only while this class is unflagged and images are set.
		SharedPreferencesUtil util = new SharedPreferencesUtil();
		if (!util.activityIsGuided(this, getClass().getName()) && guideResourceId != null) {
			
			layout = new RelativeLayout(this);
			// Semi-transparent black backdrop; the high byte b0 is the alpha.
			ColorDrawable dw = new ColorDrawable(0xb0000000);
			layout.setBackgroundDrawable(dw);
	
			final ImageView g = new ImageView(this);
			final ImageButton b = new ImageButton(this);
			final ImageView cencal = new ImageView(this);
			final FrameLayout framelalyout = new FrameLayout(this);
			
			final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			Log.e("HQW", "X="+LocationPoint.get(i)[0]+",Y="+LocationPoint.get(i)[1]);
			// tab selects where the first image is placed; a tab other than 1, 2 or 3 leaves the
			// margins at zero.
			if (tab == 1) {
				int x = LocationPoint.get(i)[0];
				params.setMargins(
						LocationPoint.get(i)[2] / 3
								+ x - px2dip(488),
						LocationPoint.get(i)[1]
								- LocationPoint.get(i)[3] * 2, 0, 0);
			}

			if (tab == 2) {
				int x = LocationPoint.get(i)[0];
				params.setMargins(
						LocationPoint.get(i)[2] / 2
								+ x - px2dip(542),
						LocationPoint.get(i)[1]
								- LocationPoint.get(i)[3] / 2, 0, 0);
			}
			if (tab == 3) {
				int x = LocationPoint.get(i)[0];
				params.setMargins(
						LocationPoint.get(i)[2] / 2
								+ x - px2dip(620),
						(int) (LocationPoint.get(i)[1] - LocationPoint
								.get(i)[3] / 1.8), 0, 0);
			}
	
			g.setLayoutParams(params);
			g.setClickable(false);
			g.setImageResource(guideResourceId[i]);
		
	
			// Each tap on the backdrop advances i. After the last image it removes the overlay,
			// resets i and stores the guided flag. Otherwise it repositions the same params for
			// the next image (for tab 1 always centred, for tab 2 only at indices 1 and 2) and
			// then swaps the image.
			layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					i++;
					if (i == guideResourceId.length) {
						frameLayout.removeView(layout);// 退出指引
						i = 0;
						SharedPreferencesUtil util = new SharedPreferencesUtil();
						util.setIsGuided(getApplicationContext(),
								BaseActivity.this.getClass().getName());
					} else {
						if (tab == 1) {
							Log.e("HQWW", "location.get(i)[1]="+LocationPoint.get(i)[1]);
							params.addRule(RelativeLayout.CENTER_HORIZONTAL);
							params.setMargins(0, LocationPoint.get(i)[1]
									- px2dip(326)
									- LocationPoint.get(i)[3] / 2, 0, 0);
						} else if (tab == 2) {
							if(i==1){
								int x = LocationPoint.get(i)[0];
								params.setMargins(
										(int) (LocationPoint.get(i)[2] / 2.6)
												+ x - px2dip(526),
										(int) (LocationPoint.get(i)[1] - LocationPoint
												.get(i)[3] * 2.2), 0, 0);
							}else if(i==2){
								params.addRule(RelativeLayout.CENTER_HORIZONTAL);
								params.setMargins(0, LocationPoint.get(i)[1]
										- px2dip(324)
										- LocationPoint.get(i)[3] / 2, 0, 0);
							}
							Log.e("HQWW", "location.get(i)[1]="+LocationPoint.get(i)[1]);
						}
					
						g.setImageResource(guideResourceId[i]);
		
					}
				}
			});
	
			RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			// Confirmation image anchored at bottom centre, 120 px above the edge; it is not
			// clickable, so taps reach the backdrop.
			param.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			param.setMargins(15, 0, 15, 120);
			param.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
			b.setLayoutParams(param);
			b.setBackgroundResource(R.drawable.guide_ok);
			b.setClickable(false);
			RelativeLayout.LayoutParams para = new RelativeLayout.LayoutParams(80,80);
			para.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
	
			WindowManager wm = (WindowManager) this
					.getSystemService(Context.WINDOW_SERVICE);
			int width = wm.getDefaultDisplay().getWidth();
			int height = wm.getDefaultDisplay().getHeight();
			Bitmap map = BitmapFactory.decodeResource(getResources(),
					R.drawable.guide_cencal);
		
			// The 80 by 80 close area starts at screen width minus twice the close bitmap's width,
			// which places it near the right edge.
			para.setMargins(width - map.getWidth() * 2, 0, 0, 0);
		
	
			framelalyout.setLayoutParams(para);
			framelalyout.setClickable(true);
		
			RelativeLayout.LayoutParams par = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			cencal.setImageResource(R.drawable.guide_cencal);
			cencal.setClickable(false);
			cencal.setLayoutParams(par);
	
			// The close area ends the guide at once, whichever image is showing, and saves the
			// flag just as the last step does.
			framelalyout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					frameLayout.removeView(layout); // 退出指引
					i = 0;
					SharedPreferencesUtil util = new SharedPreferencesUtil();
					util.setIsGuided(getApplicationContext(),
							BaseActivity.this.getClass().getName());
				}
			});
	
			framelalyout.addView(cencal);
			layout.addView(framelalyout);
		
			// Added after the close frame, so the guide image and button draw above it.
			layout.addView(g);
		
			layout.addView(b);
		
			frameLayout.addView(layout);
		
		}

	}
	
	
	/**
	 * 设置指引图片资源id
	 */
	protected void setGuideResId(int[] resId) {
		guideResourceId = resId;
	}
	
	
	/**
	 * 注册退出广播receiver
	 */
	static ExitListenerReceiver exitre;
	/**
	 * The receiver reference is static, so one slot is shared by every BaseActivity, and
	 * registering here replaces whatever it held. Pair this call with UnregListener.
	 */
	public void RegListener(){		
		exitre = new ExitListenerReceiver();
		IntentFilter intentfilter = new IntentFilter();
		intentfilter.addAction("finish");
		registerReceiver(exitre,intentfilter);				
	}
	
	/**
	 * 取消退出广播receiver
	 */
	public void UnregListener(){
		// The null check turns repeated calls, or a call after the receiver has already handled a
		// broadcast, into a no-op.
		if (exitre != null) {
			unregisterReceiver(exitre);
			exitre = null;
		}
	}
	
	/**
	 * 退出广播
	 */
	class ExitListenerReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent i) {
			String action = i.getAction();
			if ("finish".equals(action)) {
				// Unregisters itself and clears the shared slot only if the slot still holds this
				// receiver, so a newer registration from another activity stays in place.
				unregisterReceiver(this);
				if (exitre == this) {
					exitre = null;
				}
				finish();
			}
		}
	}
}
