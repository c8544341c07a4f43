/*
 * Loads avatar images into ImageViews through one shared ImageLoader instance and PhotoUtils'
 * avatar display options.
 */
package com.dorteza.pe.chat.util;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

public class ImageLoaderUtil {

	public static ImageLoader imageLoader = ImageLoader.getInstance();

	public static void displayAvatar(String Url,ImageView view){
		imageLoader.displayImage(Url, view, PhotoUtils.avatarImageOptions);
	}

}
