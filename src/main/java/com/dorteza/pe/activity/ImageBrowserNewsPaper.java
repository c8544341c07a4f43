/*
 * Splits the comma-separated key list into images, makes sure the starting index is valid, and
 * pages through the images with a ViewPager whose adapter builds each page when it is needed. Each
 * page turns its key into a URL, loads it with Universal Image Loader and shows a loading
 * indicator meanwhile. A page-change listener keeps the position tip in step with the pager, and
 * the images list, filled once in onCreate, drives both the tip and the adapter count.
 */
package com.dorteza.pe.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorteza.pe.R;
import com.dorteza.pe.chat.util.AliYunUtil;
import com.dorteza.pe.chat.util.PhotoUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen image browser. "imageUrls" holds one image key or several joined by commas, "key"
 * the index to open at, and "right_tip" puts the page tip in the top-right corner instead of at
 * the bottom. A tap on an image closes the browser.
 */
public class ImageBrowserNewsPaper extends BaseActivity {

	private ViewPager viewPager;
	private TextView tipText;
	private List<String> images = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lib_activity_image_pager);
		viewPager = (ViewPager) findViewById(R.id.image_pager);
		tipText = (TextView) findViewById(R.id.image_pager_tip);

		String imageUrls = getIntent().getStringExtra("imageUrls");
		if (!TextUtils.isEmpty(imageUrls)) {
			// Blank and whitespace-only keys are dropped and the others trimmed, so "a, ,b " gives
			// ["a","b"].
			String[] keys = imageUrls.split(",");
			for (int i = 0; i < keys.length; i++) {
				if (!TextUtils.isEmpty(keys[i].trim())) {
					images.add(keys[i].trim());
				}
			}
		}
		int position = getIntent().getIntExtra("key", 0);
		// An out-of-range index falls back to the first image: "key" 5 with 3 images opens image
		// 0, as does any index when the list is empty.
		if (position < 0 || position >= images.size()) {
			position = 0;
		}
		if (getIntent().getBooleanExtra("right_tip", false)) {
			// The cast takes the tip's parent to be a FrameLayout; only its gravity is changed.
			FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) tipText.getLayoutParams();
			params.gravity = Gravity.TOP | Gravity.RIGHT;
			tipText.setLayoutParams(params);
		}

		viewPager.setAdapter(new ImagePagerAdapter());
		viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showTip(position);
			}
		});
		// The tip is also set by hand, since opening at page 0, already the current page, fires no
		// page-change callback.
		viewPager.setCurrentItem(position);
		showTip(position);
	}

	/**
	 * Shows "current/total"; a single image needs no tip.
	 */
	private void showTip(int position) {
		if (images.size() > 1) {
			tipText.setVisibility(View.VISIBLE);
			// The position is zero-based, so the first of three images shows "1/3".
			tipText.setText((position + 1) + "/" + images.size());
		} else {
			tipText.setVisibility(View.GONE);
		}
	}

	private class ImagePagerAdapter extends PagerAdapter {

		private LayoutInflater inflater = LayoutInflater.from(ImageBrowserNewsPaper.this);

		@Override
		public int getCount() {
			return images.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Each page view serves as its own key object, as instantiateItem returns the view
			// itself.
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Inflated without attaching, so that the page is added to the pager exactly once,
			// further down.
			View page = inflater.inflate(R.layout.item_pager_image, container, false);
			ImageView imageView = (ImageView) page.findViewById(R.id.image);
			final View loading = page.findViewById(R.id.loading);
			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
			// Turns the stored key into the URL that the loader fetches.
			String url = AliYunUtil.getIntance().getUrl(images.get(position));
			ImageLoader.getInstance().displayImage(url, imageView, PhotoUtils.normalImageOptions,
					new SimpleImageLoadingListener() {
						@Override
						public void onLoadingStarted(String imageUri, View view) {
							// The indicator shows while loading and hides on completion, failure
							// or cancel, so it never stays up.
							loading.setVisibility(View.VISIBLE);
						}

						@Override
						public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
							loading.setVisibility(View.GONE);
						}

						@Override
						public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
							loading.setVisibility(View.GONE);
						}

						@Override
						public void onLoadingCancelled(String imageUri, View view) {
							loading.setVisibility(View.GONE);
						}
					});
			container.addView(page);
			return page;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removes the same view that instantiateItem added and returned.
			container.removeView((View) object);
		}
	}
}
