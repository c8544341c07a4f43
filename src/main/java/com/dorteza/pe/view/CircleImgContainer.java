/*
 * Shows a single row of circular avatars for a list of praises, capped at the number that fits the
 * screen. When the list is longer, a text tile follows the avatars. Each child carries tags for
 * its type, object and position. Every click is handed to the ImgListener set through setListener.
 */
package com.dorteza.pe.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorteza.pe.R;
import com.dorteza.pe.chat.entity.JNewsPraise;
import com.dorteza.pe.chat.util.PhotoUtils;

import java.util.List;

public class CircleImgContainer extends LinearLayout {

	private LayoutInflater mInflater;

	private Context mContext;

	private static final String TAG = CircleImgContainer.class.getName();

	/**
	 * Number of avatar slots in the row: screen width divided by tile width, minus two.
	 */
	private int rowCount = 0;
	
	private int itemMargin;

	ImageSize mImageSize[] = new ImageSize[1];

	private int screenWidth;
	
	private ImgListener  listener;

	public CircleImgContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
		DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();

		itemMargin = mContext.getResources().getDimensionPixelSize(
				R.dimen.size4);

		mImageSize[0] = new ImageSize(mContext, metrics, 10, itemMargin);
		screenWidth = metrics.widthPixels;
		// Division binds first. Example: a 1080 px screen and 100 px tiles give 1080/100 - 2 = 8
		// slots.
		rowCount = screenWidth / mImageSize[0].width-2;

	}

	public void init(List<JNewsPraise> praises,int newspaper,int newId) {
		removeAllViews();
		// Only an overflowing list gets the text tile. With 8 slots, 9 praises show 8 avatars plus
		// the tile, while exactly 8 show 8 avatars and no tile.
		if (praises.size() > rowCount) {
			for(int i = 0;i<rowCount;i++){
				showImageView(praises, i);
			}
			showDafultImageView(newspaper,newId);
		}else{
			for(int i = 0;i<praises.size();i++){
				showImageView(praises, i);
			}
		}
	}
	
	
	private void  showImageView(List<JNewsPraise> praises,int i){
		CircleImageView v = (CircleImageView) mInflater.inflate(
				R.layout.lib_circle_img, null);
		// Type 0 marks an avatar, and the listener can read the praise and its index from these
		// tags.
		v.setTag(R.id.lib_key_u_object,praises.get(i));
		v.setTag(R.id.lib_key_u_position,i);
		v.setTag(R.id.lib_key_type,0);
		v.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Forwards straight to the listener, so setListener must be called before any
				// click.
				listener.onClick(v);
				
			}
		});
		PhotoUtils.displayUserNetwork(v, praises.get(i).getImage());
		// Inflating with a null parent drops the layout's own size, so explicit tile-sized params
		// are applied here.
		LinearLayout.LayoutParams params = new LayoutParams(
				mImageSize[0].width, mImageSize[0].height);
			params.rightMargin = itemMargin;
		v.setLayoutParams(params);
		addView(v);
	}
	
	
	private void  showDafultImageView(int newspaper,int newsId){
		TextView tv =  (TextView) mInflater.inflate(
				R.layout.lib_circle_text, null);
		// Type 1 marks the overflow tile, whose object tag is the news id rather than a praise.
		tv.setTag(R.id.lib_key_type,1);
		tv.setTag(R.id.lib_key_u_object,newsId);
		tv.setText(newspaper+"");
		LinearLayout.LayoutParams params = new LayoutParams(
				mImageSize[0].width, mImageSize[0].height);
			params.rightMargin = itemMargin;
		tv.setLayoutParams(params);
		
		tv.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				listener.onClick(v);
			}
		});
		
		addView(tv);
	}
	
	public void setListener(ImgListener listener) {
		this.listener = listener;
	}
	
	public  interface  ImgListener{
		public void onClick(View v);
	}
}
