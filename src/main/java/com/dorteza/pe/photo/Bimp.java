package com.dorteza.pe.photo;

import java.util.ArrayList;

/**
 * The post being written, shared by the publish screen, the album and the gallery: its draft
 * text and the pictures chosen for it (at most PublicWay.num).
 */
public class Bimp {

	/** How many of the chosen pictures the publish screen's grid has caught up with. */
	public static volatile int max = 0;

	public static ArrayList<ImageItem> tempSelectBitmap = new ArrayList<ImageItem>();

	private static News news = new News();

	public static News getNews() {
		return news;
	}

	public static void clearNews() {
		news = new News();
	}

	/**
	 * Drops the chosen picture at index; max never stays above the number left, so the publish
	 * grid's catch-up loop can end.
	 */
	public static void remove(int index) {
		tempSelectBitmap.remove(index);
		if (max > tempSelectBitmap.size()) {
			max = tempSelectBitmap.size();
		}
	}

	/**
	 * The draft of the post.
	 */
	public static class News {
		private String content;

		public String getContent() {
			return content;
		}

		public void setContent(String content) {
			this.content = content;
		}
	}
}
