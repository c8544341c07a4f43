/*
 * Lays out a grid of picture thumbnails and opens a full-screen browser when one is tapped. init
 * takes picture entities and uses two columns for up to four pictures and three columns above
 * that. It builds or reuses cached row layouts, then loadImage fills each cell. inits takes a
 * comma-separated string of image names, always uses the three-column row layout and inflates
 * fresh rows on each call. Each filled cell is tagged with the joined image list and its own
 * index, which gotoImagePagerListener passes to ImageBrowserNewsPaper.
 */
package com.dorteza.pe.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dorteza.pe.MyApplication;
import com.dorteza.pe.R;
import com.dorteza.pe.activity.ImageBrowserNewsPaper;
import com.dorteza.pe.api.model.entity.Tpicture;
import com.dorteza.pe.chat.util.AliYunUtil;
import com.dorteza.pe.chat.util.PhotoUtils;
import com.dorteza.pe.util.Logger;

import java.util.List;

/**
 * 选登图片控件
 */
public class ColumnImgContainer extends LinearLayout {

	private LayoutInflater mInflater;

	private Context mContext;

	private static final String TAG = ColumnImgContainer.class.getName();

	/**
	 * Number of cells filled per row. Together with mRowCount, it maps a cell to list index column
	 * + mColumnCount * row.
	 */
	private int mColumnCount = 0;

	private int mCount = 0;

	/**
	 * Index 0 sizes two-column cells and index 1 sizes three-column cells; mMode selects which one
	 * is used.
	 */
	ImageSize mImageSize[] = new ImageSize[2];

	/**
	 * -1 matches neither mode, so the first init always rebuilds the views.
	 */
	private int mMode = -1;

	private int mRowCount = 0;

	private int itemMargin;

	/**
	 * Row layouts are cached by row index, so repeated init calls reuse inflated rows instead of
	 * inflating new ones.
	 */
	private SparseArray<LinearLayout> mTowColumnContainer;

	private SparseArray<LinearLayout> mThreeColumnContainer;

	public ColumnImgContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
		DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();

		itemMargin = mContext.getResources().getDimensionPixelSize(
				R.dimen.size4);

		mImageSize[0] = new ImageSize(mContext, metrics, 2, itemMargin);
		mImageSize[1] = new ImageSize(mContext, metrics, 3, itemMargin);

	}

	private int getMode(int count) {

		// Decides from mCount, which init assigns just before this call: 1 to 4 pictures give mode
		// 0, more give mode 1.
		if (mCount <= 4) {
			return 0;
		} else {
			return 1;
		}

	}

	/**
	 * 三栏
	 */
	private void initThreeColumnContainer() {
		if (mThreeColumnContainer == null) {
			mThreeColumnContainer = new SparseArray<LinearLayout>(mRowCount);
		}

		for (int i = 0; i < mRowCount; i++) {
			if (i < 3) {
				// With at most one image the row layouts are skipped. mCount bare ImageViews are
				// added directly to this view in a horizontal line, and loadImages later finds
				// them by child index.
				if (mCount <= 1) {
					// 设置横向排列
					setOrientation(LinearLayout.HORIZONTAL);
					for (int j = 0; j < mCount; j++) {
						ImageView iv = new ImageView(mContext);
						iv.setLayoutParams(new LinearLayout.LayoutParams(
								mImageSize[mMode].width,
								mImageSize[mMode].height));
						iv.setPadding(0, 0, 8, 0);
						iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

						// The params given to addView replace those set on iv just above, so the
						// image wraps its content.
						addView(iv, new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.WRAP_CONTENT,
								LinearLayout.LayoutParams.WRAP_CONTENT));

					}
				} else {
					// Each row is taken from the cache or inflated once and stored. It is then
					// attached at full width, with a height of cell height plus margin. Only the
					// first three rows are used.
					LinearLayout row = mThreeColumnContainer
							.get(i);
					if (row == null) {
						row = (LinearLayout) mInflater.inflate(
								R.layout.lib_image_column_three, null);
						mThreeColumnContainer.put(i, row);
					}

					addView(row,
							new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.FILL_PARENT,
									mImageSize[mMode].height + itemMargin));

					// Rows are stacked vertically whenever row layouts are used.
					setOrientation(LinearLayout.VERTICAL);

				}

			}

		}

	}

	private void initColumnContainer() {
		// Clears the children and attaches up to three three-column rows, drawn from the same
		// cache that initThreeColumnContainer uses.
		removeAllViews();

		if (mThreeColumnContainer == null) {
			mThreeColumnContainer = new SparseArray<LinearLayout>(mRowCount);
		}

		for (int i = 0; i < mRowCount; i++) {
			if (i < 3) {
				LinearLayout row = mThreeColumnContainer
						.get(i);
				if (row == null) {
					row = (LinearLayout) mInflater.inflate(
							R.layout.lib_image_column_three, null);
					mThreeColumnContainer.put(i, row);
				}

				addView(row, new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT,
						mImageSize[mMode].height + itemMargin));

			}

		}

	}

	/**
	 * 两栏
	 */
	private void initTwoColumnContainer() {
		if (mTowColumnContainer == null) {
			mTowColumnContainer = new SparseArray<LinearLayout>(mRowCount);
		}
		for (int i = 0; i < mRowCount; i++) {
			// At most two rows, matching the four-picture maximum of the two-column mode.
			if (i < 2) {
				LinearLayout row = mTowColumnContainer
						.get(i);
				if (row == null) {
					row = (LinearLayout) mInflater.inflate(
							R.layout.lib_image_column_two, null);
					mTowColumnContainer.put(i, row);
				}

				addView(row, new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT,
						mImageSize[mMode].height + itemMargin));

			}
		}

	}

	
	
	
	/**
	 * Joins every picture URL with commas, so a, b and c give "a,b,c". Each cell stores the whole
	 * list so the browser can page through it.
	 */
	private String joinImgUrls(List<Tpicture> pictures) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < pictures.size(); i++) {
			if (i > 0) {
				sb.append(',');
			}
			sb.append(pictures.get(i).imgUrl);
		}
		return sb.toString();
	}

	private void loadImage(List<Tpicture> pictures) {

		if (pictures == null || pictures.size() <= 0) {
			setVisibility(View.GONE);
		}

		for (int i = 0; i < mRowCount; i++) {

				if (mMode == 0) {
					LinearLayout row = mTowColumnContainer
							.get(i);
					for (int j = 0; j < mColumnCount; j++) {
						ImageView imageView = (ImageView) row
								.getChildAt(j);

						// Example: with two columns, row 1 column 0 gives k = 2, the third
						// picture. With 3 pictures, row 1 column 1 gives k = 3 and falls to the
						// else branch.
						int k = j + mColumnCount * i;
						
						// Cells past the end of the list are cleared.
						if (pictures.size() > k) {
							final com.dorteza.pe.api.model.entity.Tpicture picture = pictures
									.get(k);


							imageView.setTag(R.id.lib_key_pic_object,
									joinImgUrls(pictures));

							imageView.setTag(R.id.lib_key_pic_position, k);
							imageView
									.setOnClickListener(gotoImagePagerListener);
							// The stored imgUrl is passed through AliYunUtil's getUrl before
							// loading.
							PhotoUtils.displayImageNetwork(imageView, AliYunUtil.getIntance().getUrl(picture.imgUrl));
						} else {
							imageView.setImageDrawable(null);
							imageView.setOnClickListener(null);
						}

					}

				} else if (mMode == 1) {
					// Three-column rows use the same indexing with three cells per row. For
					// example, 5 pictures use 2 rows, and row 1 column 2 gives k = 5, which is
					// beyond the list.
					LinearLayout row = mThreeColumnContainer
							.get(i);
					Log.e("ImgDebug", "mColumnCount-----1---" + mColumnCount);
					Log.e("ImgDebug", "paramArrayList-----SIZE---" + pictures.size());
					for (int x = 0; x < mColumnCount; x++) {
						ImageView imageView = (ImageView) row
								.getChildAt(x);

						int k = x + mColumnCount * i;

						Log.e("ImgDebug", "K-----1---" + k);

						if (pictures.size() > k) {
							final com.dorteza.pe.api.model.entity.Tpicture picture = pictures
									.get(k);

							
							imageView.setTag(R.id.lib_key_pic_object,
									joinImgUrls(pictures));

							imageView.setTag(R.id.lib_key_pic_position, k);
							imageView
							.setOnClickListener(gotoImagePagerListener);
							
							PhotoUtils.displayImageNetwork(imageView, AliYunUtil.getIntance().getUrl(picture.imgUrl));
						} else {
							imageView.setImageDrawable(null);
							imageView.setOnClickListener(null);
						}

					}
				}

			
		}

	}

	public void init(List<Tpicture> pictures) {
		if (pictures != null && pictures.size() > 0) {

			// Kept so that a change in picture count forces a rebuild.
			int oldCount = mCount;
			mCount = pictures.size();

			// mMode = 0， 两栏模式
			// mMode = 1， 三栏模式

			int mModes = getMode(mCount);

			// Views are rebuilt only when the mode or image count changes or nothing is attached
			// yet. Otherwise the existing rows are reused and only the images are reloaded.
			if (mMode != mModes || mCount != oldCount || getChildCount() <= 0) {
				mMode = mModes;

				removeAllViews();

				if (mMode == 0) {

					mColumnCount = 2;

					// Two pictures fit in one row. One, three or four pictures use two rows, and
					// loadImage clears the unused cells.
					if (mCount == 2) {
						mRowCount = 1;
					} else {
						mRowCount = 2;
					}

					initTwoColumnContainer();

				}

				else if (mMode == 1) {
					mColumnCount = 3;
					// Five or six pictures need two rows of three. Seven or more use three rows,
					// so only the first nine are shown.
					if (mCount > 4 && mCount < 7) {
						mRowCount = 2;
					} else {
						mRowCount = 3;
					}
					
					initThreeColumnContainer();
				}
				
				loadImage(pictures);
				
			} else {
				// With the same mode and count, the attached rows already match, so only the
				// images and tags are refreshed.
				loadImage(pictures);
			}

		}

	}

	/**
	 * 选登图片
	 * 
	 * @param imges
	 */
	public void inits(String imges) {
		
		// Removes every child first, including rows attached by init, because this path rebuilds
		// the grid from scratch.
		removeAllViews();
		
		if (imges != null && !TextUtils.isEmpty(imges)) {
			String[]  strings =  imges.split(",");
		
			mCount = strings.length;
			
			// One to three names give one row with one column per name. Four to six give two rows
			// of three. Any other count gives three rows of three.
			if (mCount < 4 && mCount > 0) {
				mColumnCount = mCount;
				mRowCount = 1;
			}else if(mCount >= 4 && mCount < 7) {
				mRowCount = 2;
				mColumnCount = 3;				
			}else{
				mRowCount = 3;
				mColumnCount = 3;	
			}
			
			// Forces three-column sizing and the three-column row layout even when fewer than
			// three columns are filled. Cells past mColumnCount in a row are left untouched.
			mMode = 1;
			
			initThreeColumnContainer();
			
			loadImages(strings, imges);
			
			// Drops the cache so the next inits or init call inflates fresh rows instead of
			// reusing the ones attached here.
			mThreeColumnContainer = null;
		}
		
	}
	

	private void loadImages(String[] strings,String image) {

		if (strings == null) {
			setVisibility(View.GONE);
		}

		for (int i = 0; i < mRowCount; i++) {

				// Mirrors the mCount <= 1 branch of initThreeColumnContainer and reads the bare
				// ImageViews by child index.
				if (mCount <= 1) {
					for (int j = 0; j < mCount; j++) {
						ImageView imageView = (ImageView) this.getChildAt(j);

						imageView.setTag(R.id.lib_key_pic_position, j);
						imageView.setTag(R.id.lib_key_pic_object, image);
						imageView
						.setOnClickListener(gotoImagePagerListener);
						// An empty name keeps its tags and click handler but loads nothing.
						// Otherwise the URL is the fixed image host, then the name, then the
						// application's display-size suffix.
						if (!TextUtils.isEmpty(strings[j])) {
							PhotoUtils.displayImageNetwork(imageView,
									"http://img.example/" + strings[j] + MyApplication.getInstance().getDisPlayImageSize());
								
						}
					}
				} else {
					LinearLayout row = mThreeColumnContainer
							.get(i);
					for (int x = 0; x < mColumnCount; x++) {
						ImageView imageView = (ImageView) row
								.getChildAt(x);

						int k = x + mColumnCount * i;

						// A cell whose index is past the end of the name list is left unchanged,
						// whereas loadImage clears such cells.
						if (strings.length > k) {

							imageView.setTag(R.id.lib_key_pic_position, k);
							imageView.setTag(R.id.lib_key_pic_object, image);
							imageView
							.setOnClickListener(gotoImagePagerListener);
							if (!TextUtils.isEmpty(strings[k])) {
								PhotoUtils.displayImageNetwork(imageView,
										"http://img.example/" + strings[k] + MyApplication.getInstance().getDisPlayImageSize());
								
								Logger.Log("http://img.example/" + strings[k] + MyApplication.getInstance().getDisPlayImageSize());
							}
						}

					}
				}

			
		}

	}
	
	protected View.OnClickListener gotoImagePagerListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {

			// Reads back the tags set when the cell was filled: the comma-joined image list and
			// this cell's index.
			String images = (String) view
					.getTag(R.id.lib_key_pic_object);
			int position = (Integer) view
					.getTag(R.id.lib_key_pic_position);
			
			// The browser receives the whole list as "imageUrls" and the tapped index as "key".
			Intent intent = new Intent(mContext, ImageBrowserNewsPaper.class);
			intent.putExtra("imageUrls", images);
			intent.putExtra("key", position);
			mContext.startActivity(intent);

		}
	};
	
	

}
