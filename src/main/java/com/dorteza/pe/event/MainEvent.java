package com.dorteza.pe.event;

/**
 * Posted on the EventBus when the news feed changed (a post, comment or praise) so that the feed
 * screen reloads. Type 0 asks for a reload; type 2 also scrolls the feed back to the top.
 */
public class MainEvent {

	private int type;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
