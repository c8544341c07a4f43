/*
 * Grid of picked images that ends in a fixed "add image" tile. mImages holds the bitmaps with the
 * add icon always last, and mImagePathList holds one path for each bitmap before it. AddImage
 * inserts before the add tile, up to 9 paths. While edit mode is on, each image shows a delete
 * badge that removes the entry from both lists and reports the position to the OnOkBtnLintener. A
 * long press on any image toggles edit mode, which starts on.
 */
package com.dorteza.pe.reward.adatper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Toast;

import com.dorteza.pe.R;

import java.util.ArrayList;
import java.util.List;

public class AddImageGridViewAdapter extends BaseAdapter {

	private Context mContext;
	private View.OnClickListener mOnImageClickListener;
	private View.OnClickListener mOnAddImageClickListener;
	/**
	 * Always one longer than mImagePathList, because the add icon added in the constructor is
	 * never removed.
	 */
	private List<Bitmap> mImages = new ArrayList<Bitmap>();
	private LayoutInflater mInflater;
	Bitmap iconBitmap;
	/**
	 * Starts true, so delete badges show until the user long-presses or setIsEditMode(false) is
	 * called.
	 */
	private Boolean isEditMode = true;
	private List<String> mImagePathList = new ArrayList<String>();
	/**
	 * Called without a null check on delete, so it must be set before any image can be deleted.
	 */
	private OnOkBtnLintener mOkBtnLintener;

	private static class ViewHolder {
		private ImageView mImage;
		private ImageView mImageDelete;

	}

	public AddImageGridViewAdapter(Context context) {
		mContext = context;
		// The last item is always the "add image" button
		mImages.add(BitmapFactory.decodeResource(mContext.getResources(),
				R.drawable.ic_reward_image_add));
		mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {

		return mImages.size();
	}

	/**
	 * Returns the position itself, not the bitmap or the path.
	 */
	@Override
	public Object getItem(int position) {

		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final int pos = position;
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.lay_reward_add_image_item,
					parent, false);
			holder.mImage = (ImageView) convertView
					.findViewById(R.id.imgListItem);

			holder.mImageDelete = (ImageView) convertView
					.findViewById(R.id.imgRewardImageDelete);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();

		}

		// Every position except the last is a picked image, e.g. three picks give a size of 4, so
		// positions 0 to 2 are images and 3 is the add tile.
		if (position < mImages.size() - 1) {
			// The path is stored as the tag so the shared image click listener can tell which
			// image was tapped.
			holder.mImage.setTag(mImagePathList.get(position));
			holder.mImage.setOnClickListener(mOnImageClickListener);
			if (!isEditMode) {
				holder.mImageDelete.setVisibility(View.INVISIBLE);
			} else {
				holder.mImageDelete.setVisibility(View.VISIBLE);
				// In edit mode a tap on an image does nothing; only the badge and long press
				// respond.
				holder.mImage.setOnClickListener(null);
				holder.mImageDelete.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Removes from both lists at the same index to keep them in step, then
						// tells the listener which position went.
						mImages.remove(pos);
						mImagePathList.remove(pos);
						mOkBtnLintener.onClick(pos);
						notifyDataSetChanged();
						
					}
				});
			}

			// Long press toggles edit mode
			holder.mImage.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View arg0) {
					if (!isEditMode) {
						isEditMode = true;
						notifyDataSetChanged();
					} else {
						isEditMode = false;
						notifyDataSetChanged();
					}
					return true;
				}
			});
		} else {
			// The add tile gets its own listener and never shows a badge, in either mode.
			holder.mImage.setOnClickListener(mOnAddImageClickListener);
			holder.mImageDelete.setVisibility(View.INVISIBLE);
		}

		holder.mImage.setImageBitmap(mImages.get(pos));

		return convertView;
	}

	public View.OnClickListener getOnImageClickListener() {
		return mOnImageClickListener;
	}

	public void setOnImageClickListener(View.OnClickListener mOnImageClickListener) {
		this.mOnImageClickListener = mOnImageClickListener;
	}

	public View.OnClickListener getOnAddImageClickListener() {
		return mOnAddImageClickListener;
	}

	public void setOnAddImageClickListener(
			View.OnClickListener mOnAddImageClickListener) {
		this.mOnAddImageClickListener = mOnAddImageClickListener;
	}

	public Boolean getIsEditMode() {
		return isEditMode;
	}

	/**
	 * Only turning edit mode off refreshes the grid; turning it on takes effect at the next
	 * refresh.
	 */
	public void setIsEditMode(Boolean isEditMode) {
		this.isEditMode = isEditMode;
		if (!isEditMode) {
			notifyDataSetChanged();
		}

	}

	/**
	 * Capped by the path count, so with 9 picks a tenth only shows a toast. Otherwise, e.g. [a, b,
	 * add] has size 3, so the new bitmap goes in at index 2, giving [a, b, new, add].
	 */
	public void AddImage(Bitmap iconBitmap, String mImagePath) {
		if (mImagePathList.size() >= 9) {
			Toast.makeText(mContext, "最多只能添加9张图片哦！", Toast.LENGTH_SHORT)
					.show();
		} else {
			mImages.add(mImages.size() - 1, iconBitmap);
			mImagePathList.add(mImagePath);
			notifyDataSetChanged();
		}
	}

	public List<String> getImagePathList() {
		return mImagePathList;
	}

	/**
	 * Replaces only the paths, not the bitmaps; the caller must pass a list whose size and order
	 * match the picked images.
	 */
	public void setImagePathList(List<String> mImagePathList) {
		this.mImagePathList = mImagePathList;
	}
	
	public void setOkBtnLintener(OnOkBtnLintener l) {
		mOkBtnLintener = l;
	}

	/**
	 * Receives the position of an image right after it has been removed from both lists.
	 */
	public interface OnOkBtnLintener {
		void onClick(int position);
	}
	
}
