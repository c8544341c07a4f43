/* Stand-in for Baidu Map SDK's Overlay: something added to a BaiduMap, with extra data attached by the caller. */
package com.baidu.mapapi.map;

import android.os.Bundle;

public abstract class Overlay {
	final int zIndex;
	private Bundle extraInfo;

	Overlay(int zIndex) {
		this.zIndex = zIndex;
	}

	public void setExtraInfo(Bundle extraInfo) {
		this.extraInfo = extraInfo;
	}

	public Bundle getExtraInfo() {
		return extraInfo;
	}
}
