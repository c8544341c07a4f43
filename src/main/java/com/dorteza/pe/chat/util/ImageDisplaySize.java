/*
 * Picks a thumbnail size suffix string from the screen width in pixels. Only the five constants
 * that start with "@" are ever returned; wider screens get larger sizes.
 */
package com.dorteza.pe.chat.util;

import android.content.Context;
import android.util.DisplayMetrics;

public class ImageDisplaySize {

	public static String DISPLAY_SIZE_720 = "1e_720w_720h_0c_0i_0o_90Q_1x.jpg";
	public static String DISPLAY_SIZE_320 = "1e_320w_320h_0c_0i_1o_90Q_1x.jpg";
	public static String DISPLAY_SIZE_240 = "1e_240w_240h_0c_0i_1o_90Q_1x.jpg";
	public static String DISPLAY_SIZE_480 = "1e_480w_480h_0c_0i_0o_90Q_1x.jpg";
	public static String DISPLAY_SIZE_1080 = "1e_1080w_1080h_0c_0i_0o_90Q_1x.jpg";
	/**
	 * The "@" prefix marks this group, which getShrinkImageSize returns; the width and height
	 * numbers in this suffix differ.
	 */
	public static String DISPLAY_SIZE_183 = "@1e_184w_183h_0c_0i_0o_90Q_1x.jpg";
	public static String DISPLAY_SIZE_81 = "@1e_81w_81h_0c_0i_0o_90Q_1x.jpg";
	public static String DISPLAY_SIZE_61 = "@1e_61w_61h_0c_0i_0o_90Q_1x.jpg";
	public static String DISPLAY_SIZE_122 = "@1e_122w_122h_0c_0i_0o_90Q_1x.jpg";
	public static String DISPLAY_SIZE_275 = "@1e_275w_275h_0c_0i_0o_90Q_1x.jpg";;

	public static String getShrinkImageSize(Context context){
		DisplayMetrics displaysMetrics = context.getResources()
				.getDisplayMetrics();
		int shrink_width = displaysMetrics.widthPixels;

		// Widths below 240 and from 240 to 319 both get DISPLAY_SIZE_61.
		if (shrink_width < 240) {
			return DISPLAY_SIZE_61;
		} else {
			if (shrink_width < 320) {
				return DISPLAY_SIZE_61;
			} else {
				if (shrink_width >= 320 && shrink_width < 480) {
					return DISPLAY_SIZE_81;
				} else {
					if (shrink_width >= 480 && shrink_width < 720) {
						return DISPLAY_SIZE_122;
					} else {
						// For example, a width of 800 falls in 720 to 1079 and yields
						// DISPLAY_SIZE_183.
						if (shrink_width >= 720 && shrink_width < 1080) {
							return DISPLAY_SIZE_183;
						} else {
							// Every int width matches an earlier branch, so null is never
							// returned.
							if (shrink_width >= 1080) {
								return DISPLAY_SIZE_275;
							} else {
								return null;
							}
						}
					}
				}
			}
		}
	}
}
