package com.dorteza.pe.reward.adatper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dorteza.pe.R;
import com.dorteza.pe.activity.ImageBrowserNewsPaper;
import com.dorteza.pe.chat.util.ImageDisplaySize;
import com.dorteza.pe.chat.util.PhotoUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of a reward's pictures. Each entry is an image URL or a local file path. Pictures on the
 * image server are shown at the screen's thumbnail size, and tapping one opens the full-screen
 * browser on all of them.
 */
public class ImageListAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater mInflater;
	private List<String> mImages;

	private static class ViewHolder {
		private ImageView mImage;
	}

	public ImageListAdapter(Context context, List<String> images) {
		mContext = context;
		mImages = images == null ? new ArrayList<String>() : images;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return mImages.size();
	}

	@Override
	public Object getItem(int position) {
		return mImages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.lay_reward_image_item, parent, false);
			holder = new ViewHolder();
			holder.mImage = (ImageView) convertView.findViewById(R.id.img_list_item);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		String image = mImages.get(position);
		ImageLoader.getInstance().displayImage(getDisplayUri(image), holder.mImage, PhotoUtils.normalImageOptions);

		if (isNetworkImage(image)) {
			holder.mImage.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					openBrowser(position);
				}
			});
		} else {
			holder.mImage.setOnClickListener(null);
			holder.mImage.setClickable(false);
		}

		return convertView;
	}

	/**
	 * Local paths become file URIs; server pictures get the thumbnail suffix for this screen.
	 */
	private String getDisplayUri(String image) {
		if (TextUtils.isEmpty(image)) {
			return null;
		}
		if (image.startsWith("/")) {
			return "file://" + image;
		}
		if (image.startsWith(PhotoUtils.ALIYUN_IMAGE_URL)) {
			return image + ImageDisplaySize.getShrinkImageSize(mContext);
		}
		return image;
	}

	private boolean isNetworkImage(String image) {
		if (TextUtils.isEmpty(image)) {
			return false;
		}
		String lower = image.toLowerCase();
		return lower.startsWith("http://") || lower.startsWith("https://");
	}

	/**
	 * The browser takes the pictures joined by commas and the index to open at.
	 */
	private void openBrowser(int position) {
		List<String> urls = new ArrayList<String>();
		int index = 0;
		for (int i = 0; i < mImages.size(); i++) {
			if (isNetworkImage(mImages.get(i))) {
				if (i == position) {
					index = urls.size();
				}
				urls.add(mImages.get(i));
			}
		}
		Intent intent = new Intent(mContext, ImageBrowserNewsPaper.class);
		intent.putExtra("imageUrls", TextUtils.join(",", urls));
		intent.putExtra("key", index);
		if (!(mContext instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		mContext.startActivity(intent);
	}
}
