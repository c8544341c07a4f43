/*
 * Wraps each reward endpoint of the server in one blocking call: a method fills a relative path,
 * puts the caller's "{rewardid}" value into it, adds fixed parameters, builds a GET or POST
 * through the shared IHttpApi using fullUrl, and parses the reply with an XParser typed to the
 * result class. Every request method catches any exception thrown while sending or parsing, prints
 * it and returns a fresh store instead of throwing; most of those stores are marked status
 * "false". The methods change the map passed in, removing "{rewardid}" and adding keys such as
 * "source" or "types", so callers should not reuse a map for another request. One instance is
 * normally shared through getIntance.
 */
package com.dorteza.pe.reward.api;

import com.dorteza.pe.api.http.AbstractHttpApi;
import com.dorteza.pe.api.http.HttpApiWithBasicAuth;
import com.dorteza.pe.api.http.IHttpApi;
import com.dorteza.pe.api.model.ModelManager;
import com.dorteza.pe.api.parser.json.XParser;
import com.dorteza.pe.chat.entity.BaseEntity;
import com.dorteza.pe.reward.store.JRewardAcceptInfoStore;
import com.dorteza.pe.reward.store.JRewardAcceptResultStore;
import com.dorteza.pe.reward.store.JRewardCollectStore;
import com.dorteza.pe.reward.store.JRewardCommentResultStore;
import com.dorteza.pe.reward.store.JRewardCommentStore;
import com.dorteza.pe.reward.store.JRewardDetailStore;
import com.dorteza.pe.reward.store.JRewardIndustryStore;
import com.dorteza.pe.reward.store.JRewardNewResultStore;
import com.dorteza.pe.reward.store.JRewardPaytResultStore;
import com.dorteza.pe.reward.store.JRewardSortTypeStore;
import com.dorteza.pe.reward.store.JRewardStore;
import com.dorteza.pe.reward.store.JRewardTypeStore;
import com.dorteza.pe.util.ApiUtil;

import java.util.HashMap;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;

public class HttpManager {

	/**
	 * Created lazily by getIntance and returned to every later caller; nothing here clears it.
	 */
	private static HttpManager manager;
	private static final boolean DEBUG = false;

	private static final String TAG = "HttpManager";
	/**
	 * The client and the API wrapper built on it are created once per instance, so all requests
	 * from one HttpManager share the same client.
	 */
	private final DefaultHttpClient mHttpClient;
	private IHttpApi mHttpApi;

	public static final int TYPE_REWARD = 16;//悬赏列表
	public static final int TYPE_FIRST_INDUSTRY = 17;//一级行业
	public static final int TYPE_REWARD_SORT = 18;//悬赏排序类型
	public static final int TYPE_REWARD_TIME_LIMIT = 19;//过期期限


	public HttpManager() {
		mHttpClient = AbstractHttpApi.createHttpClient();
		mHttpApi = new HttpApiWithBasicAuth(mHttpClient);
	}

	/**
	 * Creates the instance on the first call and returns that same one afterwards.
	 */
	public static HttpManager getIntance() {
		if(manager == null){
			manager = new HttpManager();
		}
		return manager;
	}

	/**
	 * 悬赏列表
	 * @return JRewardStore
	 */
	public JRewardStore queryRewardList(HashMap <String,String> valuePairs) {
		String url = "reward/querylist/{personid}";
		if(url.contains("{personid}")){
		}
		HttpGet httpGet = mHttpApi.createHttpGet(fullUrl(url), valuePairs);

		JRewardStore res = null;
		try {
			// The trailing {} makes an anonymous subclass, whose generic superclass records the
			// target store type at runtime; a plain new XParser<...>() would not keep it.
			res = mHttpApi.doHttpRequest(httpGet,new XParser<JRewardStore>(){});
		} catch (Exception e) {
			e.printStackTrace();
			// A request or parse failure yields an empty store with status "false", so callers
			// check status rather than catching; the exception itself is only printed.
			res = new JRewardStore();
			res.setStatus("false");
		}
		return res;
	}

	/**
	 * 悬赏详情数据
	 * @return JRewardDetailStore
	 */
	public JRewardDetailStore queryRewardDetail(HashMap <String,String> valuePairs) {
		String url = "reward/queryinfo/{rewardid}/{personid}";
		if(url.contains("{personid}")){
		}
		if(url.contains("{rewardid}")){
			// The caller must put the reward id under the literal key "{rewardid}", braces
			// included. If that key is absent, String.replace receives null and throws
			// NullPointerException before the try block, so that error reaches the caller.
			String replace = url.replace("{rewardid}", valuePairs.get("{rewardid}"));
			url = replace;
			// Removed so that the id, now part of the path, is not also handed to createHttpGet as
			// a parameter.
			valuePairs.remove("{rewardid}");
		}
		// Written into the caller's map, so it is still present if the same map is reused.
		valuePairs.put("source","0");

		HttpGet httpGet = mHttpApi.createHttpGet(fullUrl(url), valuePairs);

		JRewardDetailStore res = null;
		try {
			res = mHttpApi.doHttpRequest(httpGet,new XParser<JRewardDetailStore>(){});
		} catch (Exception e) {
			e.printStackTrace();
			res = new JRewardDetailStore();
			res.setStatus("false");
		}
		return res;
	}

	/**
	 * 获取悬赏排序类型
	 * @return JRewardSortTypeStore
	 */
	public JRewardSortTypeStore queryRewardSortType(HashMap <String,String> valuePairs) {
		String url = "reward/sortcontent";
		HttpGet httpGet = mHttpApi.createHttpGet(fullUrl(url), valuePairs);

		JRewardSortTypeStore res = null;
		try {
			res = mHttpApi.doHttpRequest(httpGet,new XParser<JRewardSortTypeStore>(){});
		} catch (Exception e) {
			e.printStackTrace();
			res = new JRewardSortTypeStore();
			res.setStatus("false");
		}
		return res;
	}

	/**
	 * 获取悬赏已有一级行业
	 * @return JRewardIndustryStore
	 */
	public JRewardIndustryStore queryRewardIndustry(HashMap <String,String> valuePairs) {
		String url = "reward/industry/first";
		HttpGet httpGet = mHttpApi.createHttpGet(fullUrl(url), valuePairs);

		JRewardIndustryStore res = null;
		try {
			res = mHttpApi.doHttpRequest(httpGet,new XParser<JRewardIndustryStore>(){});
		} catch (Exception e) {
			e.printStackTrace();
			res = new JRewardIndustryStore();
			res.setStatus("false");
		}
		return res;
	}

	/**
	 *悬赏全部类型
	 * @return JRewardTypeStore
	 */
	public JRewardTypeStore queryRewardType(HashMap <String,String> valuePairs) {
		String url = "reward/queryalltype";
		HttpGet httpGet = mHttpApi.createHttpGet(fullUrl(url), valuePairs);

		JRewardTypeStore res = null;
		try {
			res = mHttpApi.doHttpRequest(httpGet,new XParser<JRewardTypeStore>(){});
		} catch (Exception e) {
			e.printStackTrace();
			res = new JRewardTypeStore();
			res.setStatus("false");
		}
		return res;
	}

	/**
	 *获取评论列表
	 * @return JRewardCommentStore
	 */
	public JRewardCommentStore queryRewardComment(HashMap <String,String> valuePairs) {
		String url = "reward/comment/query/{rewardid}";
		if(url.contains("{rewardid}")){
			// Same substitution as in queryRewardDetail: with "{rewardid}" = "42", the path
			// becomes "reward/comment/query/42".
			String replace = url.replace("{rewardid}", valuePairs.get("{rewardid}"));
			url = replace;
			valuePairs.remove("{rewardid}");
		}
		HttpGet httpGet = mHttpApi.createHttpGet(fullUrl(url), valuePairs);

		JRewardCommentStore res = null;
		try {
			res = mHttpApi.doHttpRequest(httpGet,new XParser<JRewardCommentStore>(){});
		} catch (Exception e) {
			e.printStackTrace();
			res = new JRewardCommentStore();
			res.setStatus("false");
		}
		return res;
	}

	/**
	 *获取悬赏受理情况
	 * @return JRewardAcceptInfoStore
	 */
	public JRewardAcceptInfoStore queryAcceptInfo(HashMap <String,String> valuePairs) {
		String url = "reward/queryprocess/{rewardid}";
		if(url.contains("{rewardid}")){
			String replace = url.replace("{rewardid}", valuePairs.get("{rewardid}"));
			url = replace;
			valuePairs.remove("{rewardid}");
		}
		HttpGet httpGet = mHttpApi.createHttpGet(fullUrl(url), valuePairs);

		JRewardAcceptInfoStore res = null;
		try {
			res = mHttpApi.doHttpRequest(httpGet,new XParser<JRewardAcceptInfoStore>(){});
		} catch (Exception e) {
			e.printStackTrace();
			res = new JRewardAcceptInfoStore();
			res.setStatus("false");
		}
		return res;
	}

	/**
	 *提交收藏与取消
	 * @return JRewardCollectStore
	 */
	public JRewardCollectStore postRewardCollect(HashMap <String,String> valuePairs,boolean isCollect) {
		String url = "reward/save/{rewardid}/{personid}";
		// isCollect picks the endpoint: true uses reward/save and false uses reward/del. Both take
		// the same parameters and the same id substitution.
		if(!isCollect){
			url = "reward/del/{rewardid}/{personid}";
		}
		if(url.contains("{rewardid}")){
			String replace = url.replace("{rewardid}", valuePairs.get("{rewardid}"));
			url = replace;
			valuePairs.remove("{rewardid}");
		}
		if(url.contains("{personid}")){
		}
		// POST instead of GET: the remaining pairs go to createHttpPost.
		HttpPost httpPost = mHttpApi.createHttpPost(fullUrl(url), valuePairs);

		JRewardCollectStore res = null;
		try {
			res = mHttpApi.doHttpRequest(httpPost,new XParser<JRewardCollectStore>(){});
		} catch (Exception e) {
			e.printStackTrace();
			res = new JRewardCollectStore();
			res.setStatus("false");
		}
		return res;
	}

	/**
	 *受理悬赏
	 * @return JRewardAcceptResultStore
	 */
	public JRewardAcceptResultStore rewardAccept(HashMap <String,String> valuePairs) {
		String url = "reward/process/{rewardid}/{personid}";
		if(url.contains("{rewardid}")){
			String replace = url.replace("{rewardid}", valuePairs.get("{rewardid}"));
			url = replace;
			valuePairs.remove("{rewardid}");
		}
		if(url.contains("{personid}")){
		}

		// HashMap.put overwrites any "types" value the caller already put in the map with the
		// fixed "0".
		valuePairs.put("types", "0");
		HttpPost httpPost = mHttpApi.createHttpPost(fullUrl(url), valuePairs);

		JRewardAcceptResultStore ui;
		try {
			ui = mHttpApi.doHttpRequest(httpPost, new XParser<JRewardAcceptResultStore>() {});
		} catch (Exception e) {
			// Unlike the other methods, this fallback store is returned without setStatus, so its
			// status keeps whatever the store's constructor leaves.
			ui = new JRewardAcceptResultStore();
			e.printStackTrace();
		}
		return ui;
	}

	/**
	 *提交悬赏评论
	 * @return JRewardCommentResultStore
	 */
	public JRewardCommentResultStore postComment(HashMap <String,String> valuePairs) {
		String url = "reward/comment/add/{rewardid}";
		if(url.contains("{rewardid}")){
			String replace = url.replace("{rewardid}", valuePairs.get("{rewardid}"));
			url = replace;
			valuePairs.remove("{rewardid}");
		}
		valuePairs.put("types", "0");
		// oper_id is sent only when a "userid" state is stored in the user model. Its value comes
		// from the JPerson id, not from that stored state.
		if(ModelManager.getUserModel().getUserState("userid")!=null) {
			valuePairs.put("oper_id", "" + ModelManager.getUserModel().getJPerson().getId());
		}
		HttpPost httpPost = mHttpApi.createHttpPost(fullUrl(url), valuePairs);

		JRewardCommentResultStore ui;
		try {
			ui = mHttpApi.doHttpRequest(httpPost, new XParser<JRewardCommentResultStore>() {});
		} catch (Exception e) {
			ui = new JRewardCommentResultStore();
			ui.setStatus("false");
			e.printStackTrace();
		}
		return ui;
	}

	/**
	 * 支付悬赏
	 * @return JRewardPaytResultStore
	 */
	public JRewardPaytResultStore postRewardPay(HashMap <String,String> valuePairs) {
		String url = "reward/paymoney/{rewardid}";
		if(url.contains("{rewardid}")){
			String replace = url.replace("{rewardid}", valuePairs.get("{rewardid}"));
			url = replace;
			valuePairs.remove("{rewardid}");
		}
		valuePairs.put("types", "0");
		HttpPost httpPost = mHttpApi.createHttpPost(fullUrl(url), valuePairs);

		JRewardPaytResultStore ui;
		try {
			ui = mHttpApi.doHttpRequest(httpPost, new XParser<JRewardPaytResultStore>() {});
		} catch (Exception e) {
			ui = new JRewardPaytResultStore();
			ui.setStatus("false");
			e.printStackTrace();
		}
		return ui;
	}

	/**
	 * 检验是否有足够余额
	 * @return BaseEntity
	 */
	public BaseEntity queryBalance(HashMap <String,String> valuePairs) {
		String url = "reward/check/{personid}";
		if(url.contains("{personid}")){
		}

		HttpGet httpGet = mHttpApi.createHttpGet(fullUrl(url), valuePairs);

		BaseEntity ui;
		try {
			// Parses the reply straight into the chat package's BaseEntity rather than into a
			// reward store type.
			ui = mHttpApi.doHttpRequest(httpGet, new XParser<BaseEntity>() {});
		} catch (Exception e) {
			ui = new BaseEntity();
			ui.setStatus("false");
			e.printStackTrace();
		}
		return ui;
	}

	/**
	 * 发布悬赏
	 * @return JRewardNewResultStore
	 */
	public JRewardNewResultStore postNewReward(HashMap <String,String> valuePairs) {
		String url = "reward/subreward";

		// reward_operid carries the stored "userid" state itself, turned into a string. When that
		// state is null, the key is left out, or keeps any value the caller supplied.
		if(ModelManager.getUserModel().getUserState("userid")!=null) {
			valuePairs.put("reward_operid", "" + ModelManager.getUserModel().getUserState("userid"));
		}

		HttpPost httpPost = mHttpApi.createHttpPost(fullUrl(url), valuePairs);

		JRewardNewResultStore ui;
		try {
			ui = mHttpApi.doHttpRequest(httpPost, new XParser<JRewardNewResultStore>() {});
		} catch (Exception e) {
			ui = new JRewardNewResultStore();
			ui.setStatus("false");
			e.printStackTrace();
		}
		return ui;
	}

	/**
	 * Plain concatenation of the host from ApiUtil.getApiHostJOB and the relative path, with no
	 * separator added; every request method above builds its URL here.
	 */
	private String fullUrl(String url) {
		return new StringBuilder().append(ApiUtil.getApiHostJOB()).append(url).toString();
	}

	/**
	 * Same concatenation, against ApiUtil.getApiHostNew.
	 */
	private String fullUrlJob(String url) {
		return new StringBuilder().append(ApiUtil.getApiHostNew()).append(url).toString();
	}

	/**
	 * Same concatenation, against ApiUtil.getApiHostPublic.
	 */
	private String fullUrlPublic(String url) {
		return new StringBuilder().append(ApiUtil.getApiHostPublic()).append(url).toString();
	}
}
