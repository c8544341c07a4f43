/*
 * Shows a swipeable set of six guide images with one indicator dot per page, plus login and
 * register buttons that open their screens on top of this one. onCreate looks up the views, then
 * calls initButtons before initPages. initPages builds a page view and a dot for each drawable in
 * PAGE_IMAGES, hands the pages to ViewListPagerAdapter and sends page changes to selectPage.
 * selectPage repaints every dot and passes the position and the dot count to the onPageShown hook,
 * which subclasses may override.
 */
package com.dorteza.pe.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dorteza.pe.R;

import java.util.ArrayList;
import java.util.List;

/**
 * First-run guide: swipeable introduction pages with a dot indicator and login / register
 * buttons. It stays under the login screen, which closes it once the user has logged in.
 */
public class ImagePaperFragment extends BaseActivity {

	/**
	 * The guide pages, in order.
	 */
	protected static final int[] PAGE_IMAGES = { R.drawable.item01, R.drawable.item02,
			R.drawable.item03, R.drawable.item04, R.drawable.item05, R.drawable.item06 };

	protected ViewPager viewPager;
	protected LinearLayout dotLayout;
	protected Button loginButton;
	protected Button registerButton;
	protected Button finishButton;
	/**
	 * One indicator per page, in page order. initPages fills it and selectPage indexes it by page
	 * position, so its size is the page count passed to onPageShown.
	 */
	private List<ImageView> dots = new ArrayList<ImageView>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_pager);
		viewPager = (ViewPager) findViewById(R.id.image_pager);
		dotLayout = (LinearLayout) findViewById(R.id.page_line);
		loginButton = (Button) findViewById(R.id.image_pager_loginButton);
		registerButton = (Button) findViewById(R.id.image_pager_registerButton);
		// Looked up only so that initButtons can hide it.
		finishButton = (Button) findViewById(R.id.image_paper_button);
		// Must run after the lookups above, because initButtons uses the button fields and
		// initPages uses dotLayout and viewPager.
		initButtons();
		initPages();
	}

	/**
	 * Login opens the login screen (which finishes this guide after a successful login) and
	 * register opens the first registration step; the guide stays underneath both.
	 */
	protected void initButtons() {
		// Nothing in this class makes it visible again.
		finishButton.setVisibility(View.GONE);
		loginButton.setText(R.string.user_login);
		registerButton.setText(R.string.user_register);
		loginButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ImagePaperFragment.this, LoginActivity.class);
				// Passes this class's fully qualified name to the login screen under the
				// fromActivity extra.
				intent.putExtra("fromActivity", ImagePaperFragment.class.getName());
				startActivity(intent);
			}
		});
		registerButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(ImagePaperFragment.this, RegisterOneActivity.class));
			}
		});
	}

	/**
	 * Called whenever a page becomes the current one, including the first page at start.
	 */
	protected void onPageShown(int position, int count) {
	}

	private void initPages() {
		LayoutInflater inflater = LayoutInflater.from(this);
		final List<View> pages = new ArrayList<View>();
		for (int i = 0; i < PAGE_IMAGES.length; i++) {
			// Inflated with a null parent because the adapter adds each page to the pager itself
			// in instantiateItem.
			View page = inflater.inflate(R.layout.item_pager_image, null);
			ImageView image = (ImageView) page.findViewById(R.id.image);
			image.setImageResource(PAGE_IMAGES[i]);
			// The image is a local drawable that is set synchronously, so the layout's loading
			// view is hidden at once.
			page.findViewById(R.id.loading).setVisibility(View.GONE);
			pages.add(page);

			ImageView dot = new ImageView(this);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			// These are raw pixels, 6 on each side, not scaled for screen density.
			params.setMargins(6, 0, 6, 0);
			dot.setLayoutParams(params);
			dotLayout.addView(dot);
			dots.add(dot);
		}
		// The adapter keeps every page view in its list, so swiping back re-adds the same view
		// instead of inflating a new one.
		viewPager.setAdapter(new ViewListPagerAdapter(pages));
		viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				selectPage(position);
			}
		});
		// The pager does not call onPageSelected for its first page. Page 0 is therefore selected
		// by hand, which lights the first dot and runs onPageShown once at start.
		selectPage(0);
	}

	private void selectPage(int position) {
		for (int i = 0; i < dots.size(); i++) {
			// For position 2 with six dots, dot 2 gets the focused drawable and dots 0, 1, 3, 4
			// and 5 get the unfocused one.
			dots.get(i).setImageResource(i == position ? R.drawable.page_indicator_focused
					: R.drawable.page_indicator_unfocused);
		}
		onPageShown(position, dots.size());
	}

	/**
	 * Pages a fixed list of views.
	 */
	static class ViewListPagerAdapter extends PagerAdapter {

		private final List<View> views;

		ViewListPagerAdapter(List<View> views) {
			this.views = views;
		}

		@Override
		public int getCount() {
			return views.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the page view itself as its key, so comparing identity
			// matches each page to its key.
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View view = views.get(position);
			// A view can have only one parent; destroyItem removes the page before the pager asks
			// for it again.
			container.addView(view);
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}
