/*
 * Runs the login and logout requests on AsyncTask background threads and reports the outcome
 * through a SuffApp callback on the main thread. Login reads the stored credentials and CID from
 * the user model. A successful login opens the chat client before it calls onSuccess.
 */
package com.dorteza.pe.chat.api.model;

import android.os.AsyncTask;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.callback.AVIMClientCallback;
import com.dorteza.pe.chat.api.HttpManager;
import com.dorteza.pe.chat.store.PersonStore;
import com.dorteza.pe.chat.store.ResponseStore;
import com.dorteza.pe.chat.util.ChatManager;

import java.util.HashMap;

public class RequestHttp {

	private static RequestHttp http;
	
	public static RequestHttp getIntance() {
		if(http == null)
			http = new RequestHttp();
		return http;
	}
	
	public void login(final SuffApp app) {
		new AsyncTask<Void, Void, PersonStore>() {
			@Override
			protected PersonStore doInBackground(Void... params) {
				HashMap<String, String> items = new HashMap<String, String>();
				String user = com.dorteza.pe.api.model.ModelManager.getUserModel().getUserInfo("username");
				// The key "passwrod" is read as written; its value is sent under "password".
				String pwd = com.dorteza.pe.api.model.ModelManager.getUserModel().getUserInfo("passwrod");
				items.put("username", user);
				items.put("password", pwd);
				items.put("CID", com.dorteza.pe.api.model.ModelManager.getUserModel().getCID());
				return HttpManager.getIntance().login(items);
			}
			
			@Override
			protected void onPostExecute(PersonStore store) {
				if(store != null) {
		             // A null status counts as success, the same as "200"; any other status or a
		             // null store calls onFailure.
		             if(store.getStatus() == null || store.getStatus().equalsIgnoreCase("200")) {
						initChat();
		            	app.onSuccess();
		             }
		             else app.onFailure();
		        } else app.onFailure();
			}
		}.execute();
	}
	
	public void exit(final SuffApp app) {
		new AsyncTask<Void, Void, ResponseStore>() {
			
			@Override
			protected ResponseStore doInBackground(Void... params) {
				HashMap<String, String> items = new HashMap<String, String>();
				return HttpManager.getIntance().exit(items);
			}
			
			@Override
			protected void onPostExecute(ResponseStore result) {
				super.onPostExecute(result);
            	// onSuccess is called whatever the response is, including null.
            	app.onSuccess();
			}
		}.execute();
	}
	
	/**
	 * Errors from opening the chat client are only printed, so callers are never told whether chat
	 * connected.
	 */
	public void initChat() {
		ChatManager manager = ChatManager.getInstance();
		manager.open(new AVIMClientCallback() {
			@Override
			public void done(AVIMClient avimClient, AVException e) {
				if (null!=e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	public interface SuffApp {
		public void onSuccess();
		public void onFailure();
	}
}
