package com.dorteza.pe.chat.util;

import com.avos.avoscloud.AVUser;

/**
 * Reads the chat profile fields kept on an AVUser.
 */
public class User {

	public static final String AVATAR = "avatar";

	/**
	 * The image-server key of the user's avatar, or null when the user has none.
	 */
	public static String getAvatarUrl(AVUser user) {
		return user.getString(AVATAR);
	}
}
