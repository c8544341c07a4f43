/*
 * Wraps the JPush SDK behind a lazily created single instance, passing the application context
 * from MyApplication to init, stopPush and resumePush.
 */
package com.dorteza.pe.api;

import cn.jpush.android.api.JPushInterface;

import com.dorteza.pe.MyApplication;

public class PushMsgManager {

	private static PushMsgManager pmm;

	public static PushMsgManager getInstance() {
		// Created on the first call and reused afterwards.
		if (pmm == null) {
			pmm = new PushMsgManager();
		}
		return pmm;
	}

	public void init() {
		JPushInterface.init(MyApplication.getInstance()
				.getApplicationContext());

	}

	// 关闭
	public void stop() {
		JPushInterface.stopPush(MyApplication.getInstance()
				.getApplicationContext());
	}

	public void resume() {
		JPushInterface.resumePush(MyApplication.getInstance()
				.getApplicationContext());
	}
}
