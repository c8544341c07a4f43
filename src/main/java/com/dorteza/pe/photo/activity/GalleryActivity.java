/*
 * Pages read the shared Bimp.tempSelectBitmap list live, so the adapter keeps no copy; dropping a
 * picture removes it through Bimp.remove, then notifyDataSetChanged with POSITION_NONE rebuilds
 * every page, and showTitle recomputes the counter. The activity sits in PublicWay.activityList
 * from onCreate until onDestroy.
 */
package com.dorteza.pe.photo.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorteza.pe.R;
import com.dorteza.pe.photo.Bimp;
import com.dorteza.pe.photo.PublicWay;

/**
 * Shows the chosen pictures (Bimp.tempSelectBitmap) one at a time, starting at the extra "ID",
 * and lets the user drop the one shown. The extra "position" says who opened it ("1" the publish
 * screen, "2" the album); either way "返回" goes back to that screen, which shows the new choice.
 */
public class GalleryActivity extends Activity {

	private ViewPager pager;
	private TextView title;
	private GalleryAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.plugin_camera_gallery);
		PublicWay.activityList.add(this);

		pager = (ViewPager) findViewById(R.id.gallery01);
		title = (TextView) findViewById(R.id.headerTitle);
		adapter = new GalleryAdapter();
		pager.setAdapter(adapter);
		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showTitle();
			}
		});
		int start = getIntent().getIntExtra("ID", 0);
		// An out-of-range "ID", such as 5 with three pictures or a negative value, leaves the
		// pager on its first page.
		if (start >= 0 && start < Bimp.tempSelectBitmap.size()) {
			pager.setCurrentItem(start);
		}
		// The listener only hears page changes, so the title for the starting page is set here.
		showTitle();

		findViewById(R.id.gallery_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.gallery_del).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dropCurrent();
			}
		});
	}

	@Override
	protected void onDestroy() {
		PublicWay.activityList.remove(this);
		super.onDestroy();
	}

	private void dropCurrent() {
		int current = pager.getCurrentItem();
		// Guards against a pager index past the list, for example position 0 when the list is
		// already empty.
		if (current >= Bimp.tempSelectBitmap.size()) {
			return;
		}
		Bimp.remove(current);
		// Closing once the last picture is gone keeps the pager from showing an empty set.
		if (Bimp.tempSelectBitmap.isEmpty()) {
			finish();
			return;
		}
		adapter.notifyDataSetChanged();
		// Dropping index 2 of three pictures leaves two, so the pager moves to min(2, 1) = 1, the
		// new last page; dropping index 0 stays at 0, now showing the former second picture.
		pager.setCurrentItem(Math.min(current, Bimp.tempSelectBitmap.size() - 1), false);
		showTitle();
	}

	private void showTitle() {
		int total = Bimp.tempSelectBitmap.size();
		// The second of four pictures reads "2/4"; an empty list shows blank text.
		title.setText(total == 0 ? "" : (pager.getCurrentItem() + 1) + "/" + total);
	}

	private class GalleryAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return Bimp.tempSelectBitmap.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Each page is a fresh ImageView that is also its key object, which isViewFromObject
			// compares and destroyItem removes.
			ImageView image = new ImageView(container.getContext());
			image.setBackgroundColor(Color.BLACK);
			image.setScaleType(ImageView.ScaleType.FIT_CENTER);
			image.setImageBitmap(Bimp.tempSelectBitmap.get(position).getBitmap());
			container.addView(image, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			return image;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		/**
		 * Pages are rebuilt after a drop, since the pictures behind the dropped one move down.
		 */
		@Override
		public int getItemPosition(Object object) {
			return POSITION_NONE;
		}
	}
}
