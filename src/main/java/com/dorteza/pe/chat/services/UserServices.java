/*
 * Static helpers for the logged-in user's id and avatar, and for loading avatars into ImageViews.
 * Ids come from ModelManager's user model under the "userid" state key. findUser fetches an AVUser
 * through AVQuery. The avatar methods either set the default drawable when the key is empty, or
 * build a URL as PhotoUtils.ALIYUN_IMAGE_URL, then the key, then a fixed suffix, and hand it to
 * the shared ImageLoader.
 */
package com.dorteza.pe.chat.services;

import android.text.TextUtils;
import android.widget.ImageView;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.AVUser;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorteza.pe.R;
import com.dorteza.pe.api.model.ModelManager;
import com.dorteza.pe.chat.entity.JPerson;
import com.dorteza.pe.chat.util.AliYunUtil;
import com.dorteza.pe.chat.util.PhotoUtils;
import com.dorteza.pe.chat.util.User;

public class UserServices {
	/**
	 * Filled on the first getHeardUrl call and not reset anywhere in this class, so later calls
	 * return that first value.
	 */
	private static String loadHeardUrl;
	public static ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Returns the same value as getLoadUserId, since both read the "userid" state.
	 */
	public static String getLoadUser(){
	  return ModelManager.getUserModel().getUserState("userid");
	  }
	
	public static String getLoadUserId(){
		  return ModelManager.getUserModel().getUserState("userid");
  }
	/**
	 * Returns its argument unchanged.
	 */
	public static String  getByOtherUser(String userid){ 
		 return userid; 
	  }
	
	public static AVUser findUser(String id) throws AVException {
    AVQuery<AVUser> q = AVUser.getQuery(AVUser.class);
    // NETWORK_ELSE_CACHE tries the server first and falls back to a cached result; if both fail,
    // q.get throws AVException to the caller.
    q.setCachePolicy(AVQuery.CachePolicy.NETWORK_ELSE_CACHE);
    AVUser user = q.get(id);
    return user;
  }
	public static String getHeardUrl(){
		// The null check makes the lookup run once; if getUrl returns null, the lookup runs again
		// on the next call.
		if (loadHeardUrl==null) {
			JPerson jPerson=ModelManager.getUserModel().getJPerson();
			loadHeardUrl=AliYunUtil.getIntance().getUrl(jPerson.getHanderUrl());	
		}
	 
		return loadHeardUrl;
	}
	// 设置用户头像，即时通讯使用
  public static void displayAvatar(String key,final ImageView avatarView){
		// A null or empty key shows the bundled default avatar instead of requesting a URL.
		if (TextUtils.isEmpty(key)) {
			avatarView.setImageResource(R.drawable.default_user_avtar_new);
		}else{
			// Example: key "a.jpg" becomes ALIYUN_IMAGE_URL + "a.jpg" + the fixed suffix shown
			// here.
			imageLoader.displayImage(PhotoUtils.ALIYUN_IMAGE_URL+key+"@1e_81w_81h_0c_0i_0o_90Q_1x.jpg", avatarView,PhotoUtils.avatarImageOptions );
		}
	}
  public static void displayLoadAvatar(final ImageView avatarView){
		// getUserImg is read twice, once for the empty check and once to build the URL.
		if (TextUtils.isEmpty(ModelManager.getUserModel().getUserImg())) {
			avatarView.setImageResource(R.drawable.default_user_avtar_new);
		}else{
			imageLoader.displayImage(PhotoUtils.ALIYUN_IMAGE_URL+ModelManager.getUserModel().getUserImg()+"@1e_81w_81h_0c_0i_0o_90Q_1x.jpg", avatarView,PhotoUtils.avatarImageOptions );
		}
	}
  /**
   * Same body as displayAvatar(String, ImageView).
   */
  public static void displayOtherAvatar(String key,final ImageView avatarView){
		if (TextUtils.isEmpty(key)) {
			avatarView.setImageResource(R.drawable.default_user_avtar_new);
		}else{
			imageLoader.displayImage(PhotoUtils.ALIYUN_IMAGE_URL+key+"@1e_81w_81h_0c_0i_0o_90Q_1x.jpg", avatarView,PhotoUtils.avatarImageOptions );
		}
	}
	public static void displayAvatar(AVUser user, final ImageView avatarView) {
			
			// For a null user or an empty avatar URL nothing is set, so the view keeps its current
			// image, unlike the String overloads, which fall back to the default drawable.
			if (user != null) {
				String avatarUrl = User.getAvatarUrl(user);
				  if (!TextUtils.isEmpty(avatarUrl)) {
					  displayAvatar(avatarUrl,avatarView);
				     }
			}
	}
}
