/*
 * Wraps the app's REST calls. Each public method builds a relative path, fills some of its
 * {placeholders} from the caller's parameter map and removes those keys, so they are not also sent
 * as request parameters. It then asks the shared IHttpApi to build a GET or POST and parse the
 * reply into a typed store object. Three private helpers prefix the path with one of three hosts
 * from ApiUtil. Exceptions thrown while sending or parsing are printed and replaced by a new store
 * whose status marks the failure, so callers check that status instead of catching. One
 * DefaultHttpClient made in the constructor backs both the IHttpApi wrapper and the raw image
 * download in getCodeImag.
 */
package com.dorteza.pe.chat.api;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.dorteza.pe.MyApplication;
import com.dorteza.pe.activity.devin.DevinCollectBaseModel;
import com.dorteza.pe.activity.devin.DevinWaCoinBaseModel;
import com.dorteza.pe.api.http.AbstractHttpApi;
import com.dorteza.pe.api.http.HttpApiWithBasicAuth;
import com.dorteza.pe.api.http.IHttpApi;
import com.dorteza.pe.api.parser.json.XParser;
import com.dorteza.pe.chat.entity.IdEntity;
import com.dorteza.pe.chat.store.BaseStore;
import com.dorteza.pe.chat.store.ContactFriendStroe;
import com.dorteza.pe.chat.store.FollowerStore;
import com.dorteza.pe.chat.store.HotCityStore;
import com.dorteza.pe.chat.store.JFansStore;
import com.dorteza.pe.chat.store.JFollowerStore;
import com.dorteza.pe.chat.store.JFriendActionStore;
import com.dorteza.pe.chat.store.JFriendStroe;
import com.dorteza.pe.chat.store.JGroupenumStore;
import com.dorteza.pe.chat.store.JNewStore;
import com.dorteza.pe.chat.store.JNewTagsStore;
import com.dorteza.pe.chat.store.JNewsPraiseStore;
import com.dorteza.pe.chat.store.JPerbaserightStore;
import com.dorteza.pe.chat.store.JRemueStore;
import com.dorteza.pe.chat.store.JobSerchStore;
import com.dorteza.pe.chat.store.ListPersonStore;
import com.dorteza.pe.chat.store.NewStroe;
import com.dorteza.pe.chat.store.NewsCommentStore;
import com.dorteza.pe.chat.store.PersonStore;
import com.dorteza.pe.chat.store.PraiseStroe;
import com.dorteza.pe.chat.store.PushMessageStroe;
import com.dorteza.pe.chat.store.ResponseStore;
import com.dorteza.pe.chat.store.RewardStroe;
import com.dorteza.pe.chat.store.SearchPostStore;
import com.dorteza.pe.reward.store.JRewardStore;
import com.dorteza.pe.util.ApiUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;

public class HttpManager {
	   final static private String TAG="HttpManager";
	   /**
	    * Created once per instance. The same client object is handed to HttpApiWithBasicAuth and
	    * is also used directly by getCodeImag, so both request paths go through it.
	    */
	   final private DefaultHttpClient mHttpClient ;
	   /**
	    * Holds the instance that getIntance hands out; it stays null until the first call.
	    */
	   private static HttpManager manager=null;
	   /**
	    * Builds the request and runs and parses it for every method. In getCodeImag it only builds
	    * the request, which is then executed on mHttpClient directly.
	    */
	   private IHttpApi mHttpApi;
	   
	   /**
	    * Creates the instance on the first call and returns that same object on later calls. The
	    * constructor is also public, so code that calls it directly gets a separate instance with
	    * its own client.
	    */
	   public static HttpManager getIntance() {
		   if (manager==null) {
			manager=new HttpManager();
		   }
		   return 
				   manager;
	   }
	   
	   
	public HttpManager() {
		super();
		// The client has to exist first, because the HttpApiWithBasicAuth wrapper on the next line
		// is built around it.
		mHttpClient = AbstractHttpApi.createHttpClient();
		mHttpApi = new HttpApiWithBasicAuth(mHttpClient);
	}
	
	/**
	 * Requires a "type" entry. String.replace throws NullPointerException on a null replacement,
	 * and that happens before the try, so the exception reaches the caller. "personid" is
	 * optional; without it the {personid} placeholder stays in the path as written. Example:
	 * {type=1, personid=42, page=2} gives the path news/42/1 and leaves only page=2 in the map
	 * passed to createHttpGet.
	 */
	public JNewStore queryFriends(HashMap<String,String> params) {
		String getUrl = "news/{personid}/{type}".replace("{type}", params.get("type"));
		
		// The remove runs after the value has been copied into the path. Dropping the key keeps it
		// from also going out as a query parameter. The caller's map is changed in place, so
		// reusing the same map for a second call finds the key gone.
		params.remove("type");
		
		if (params.get("personid") != null) {
			getUrl = getUrl.replace("{personid}", params.get("personid"));
			params.remove("personid");
		}
		HttpGet getRequest = mHttpApi.createHttpGet(fullUrl(getUrl),params);
		JNewStore jnewStore;
		try {
			// The trailing braces create an anonymous subclass of XParser. That subclass records
			// JNewStore as its generic superclass's type argument at runtime, where the parser can
			// read it.
			jnewStore = mHttpApi.doHttpRequest(getRequest, new XParser<JNewStore>() {});
		}catch (Exception e) {
			// Any exception from building, sending or parsing ends here. The caller gets an empty
			// store whose status is "false" instead of an exception.
			e.printStackTrace();
			jnewStore = new JNewStore();
			jnewStore.setStatus("false");
		}
		return jnewStore;
	}

	/**
	 * Same steps as queryFriends on the news/appone path. "type" is required, "personid" is
	 * substituted only when present, and both keys are removed from the caller's map.
	 */
	public JNewStore queryApponeNews(HashMap<String,String> params) {
		String getUrl = "news/appone/{personid}/{type}".replace("{type}", params.get("type"));
		
		params.remove("type");
		
		if (params.get("personid") != null) {
			getUrl = getUrl.replace("{personid}", params.get("personid"));
			params.remove("personid");
		}
		HttpGet getRequest = mHttpApi.createHttpGet(fullUrl(getUrl),params);
		JNewStore jnewStore;
		try {
			jnewStore = mHttpApi.doHttpRequest(getRequest, new XParser<JNewStore>() {});
		}catch (Exception e) {
			e.printStackTrace();
			jnewStore = new JNewStore();
			jnewStore.setStatus("false");
		}
		return jnewStore;
	}

	
	/**
	 * Same substitution rules as queryFriends, on the person/main path. The reply is parsed into
	 * JNewStore, the same type the news feeds use.
	 */
	public JNewStore queryNewsAndRerward(HashMap<String,String> params) {
		String getUrl = "person/main/{personid}/{type}".replace("{type}", params.get("type"));
		
		params.remove("type");
		
		if (params.get("personid") != null) {
			getUrl = getUrl.replace("{personid}", params.get("personid"));
			params.remove("personid");
		}
		HttpGet getRequest = mHttpApi.createHttpGet(fullUrl(getUrl),params);
		JNewStore jnewStore;
		try {
			jnewStore = mHttpApi.doHttpRequest(getRequest, new XParser<JNewStore>() {});
		}catch (Exception e) {
			e.printStackTrace();
			jnewStore = new JNewStore();
			jnewStore.setStatus("false");
		}
		return jnewStore;
	}
	


	/**
	 * Nothing is substituted or removed here. The path keeps its {personid} placeholder and the
	 * whole map goes to createHttpGet unchanged.
	 */
	public JNewTagsStore queryNewTags(HashMap<String,String> params) {
		String getUrl = "newtags/{personid}";
		
		
		HttpGet getRequest = mHttpApi.createHttpGet(fullUrl(getUrl),params);
		JNewTagsStore jnewTagsStore;
		try {
			jnewTagsStore = mHttpApi.doHttpRequest(getRequest, new XParser<JNewTagsStore>() {});
		}catch (Exception e) {
			e.printStackTrace();
			jnewTagsStore = new JNewTagsStore();
			jnewTagsStore.setStatus("false");
		}
		return jnewTagsStore;
	}	
	
	public JNewsPraiseStore queryLikes(HashMap<String,String> params) {
		// Only {newid} is filled in. Unlike most methods the "newid" key is not removed, so it is
		// passed on with the other entries. {personid} stays in the path. A missing "newid" throws
		// before the try.
		String getUrl = "news/praise/{newid}/{personid}".replace("{newid}", params.get("newid"));
		
		
		HttpGet getRequest = mHttpApi.createHttpGet(fullUrl(getUrl),params);
		JNewsPraiseStore praiseStore;
		try {
			praiseStore = mHttpApi.doHttpRequest(getRequest, new XParser<JNewsPraiseStore>() {});
		}catch (Exception e) {
			e.printStackTrace();
			praiseStore = new JNewsPraiseStore();
			praiseStore.setStatus("false");
		}
		return praiseStore;
	}
	
	
    public JobSerchStore querySerchJobIni(HashMap<String, String> params){
				
		// Fixed path with no placeholders; every map entry goes to createHttpGet.
		String getUrl = "jobs/ini";
		HttpGet getRequest = mHttpApi.createHttpGet(fullUrl(getUrl),params);
		JobSerchStore remueStore;
		try {
			remueStore = mHttpApi.doHttpRequest(getRequest, new XParser<JobSerchStore>() {});
			
		} catch (Exception e) {
			e.printStackTrace();
			remueStore = new JobSerchStore();
			remueStore.setStatus("false");
		}
		return remueStore;
	}	
	//hotcity   
	public HotCityStore queryHotCity(HashMap<String, String> params){
		
		String getUrl = "queyhotcitys";
		// Uses fullUrlPublic, so this request goes to the host from ApiUtil.getApiHostPublic
		// rather than the getApiHostJOB host used by fullUrl.
		HttpGet getRequest = mHttpApi.createHttpGet(fullUrlPublic(getUrl),params);
		HotCityStore rewardStore;
		try {
			rewardStore = mHttpApi.doHttpRequest(getRequest, new XParser<HotCityStore>() {});
		} catch (Exception e) {
			e.printStackTrace();
			rewardStore = new HotCityStore();
			rewardStore.setStatus("false");
		}
		return rewardStore;
	}
	
	public JRewardStore queryRewardList(HashMap<String, String> params){
		// Removes "personid" from the caller's map before the request is built. The path keeps its
		// {personid} placeholder unchanged.
		params.remove("personid");
		
		String getUrl = "reward/querylist/{personid}";
		HttpGet getRequest = mHttpApi.createHttpGet(fullUrl(getUrl),params);
		JRewardStore rewardStore;
		try {
			rewardStore = mHttpApi.doHttpRequest(getRequest, new XParser<JRewardStore>() {});
		} catch (Exception e) {
			e.printStackTrace();
			rewardStore = new JRewardStore();
			rewardStore.setStatus("false");
		}
		return rewardStore;
	}
	
	public NewStroe queryNewsById(HashMap<String, String> params){
		
		// Fills {newid}, where a missing key throws before the try, and then removes it.
		// {personid} is left in the path for createHttpGet.
		String getUrl = "news/query/{personid}/{newid}".replace("{newid}", params.get("newid"));
		params.remove("newid");
		HttpGet getRequest = mHttpApi.createHttpGet(fullUrl(getUrl),params);
		NewStroe newStroe;
		try {
			newStroe = mHttpApi.doHttpRequest(getRequest, new XParser<NewStroe>() {});
		} catch (Exception e) {
			e.printStackTrace();
			newStroe = new NewStroe();
			newStroe.setStatus("false");
		}
		return newStroe;
	}
	public NewsCommentStore addComment(HashMap<String, String> params) {
		
		// Both replacements run before either remove, since each reads its value from the map.
		// This method reads "newsid", not the "newid" key used by the praise methods. Example:
		// {type=1, newsid=7, text=hi} gives news/7/{personid}/1/comment and posts only text=hi.
		String postUrl = "news/{newsid}/{personid}/{type}/comment".replace("{type}", params.get("type"))
				.replace("{newsid}", params.get("newsid"));
		params.remove("type");
		params.remove("newsid");
		
		HttpPost postRequest = mHttpApi.createHttpPost(fullUrl(postUrl), params);
		NewsCommentStore ui;
		try {
			ui = mHttpApi.doHttpRequest(postRequest, new XParser<NewsCommentStore>() {});
		} catch (Exception e) {
			ui = new NewsCommentStore();
			ui.setStatus("false");
			e.printStackTrace();
		}
		return ui;
	}
	
	public PraiseStroe addPraise(HashMap<String, String> params) {
				
		// Example: {newid=7, type=2} becomes news/7/{personid}/2. Both keys are removed, so only
		// the remaining entries reach createHttpPost. Either key missing throws before the try.
		String postUrl = "news/{newid}/{personid}/{type}".replace("{newid}",params.get("newid"))
				.replace("{type}", params.get("type"));
		params.remove("newid");
		params.remove("type");
		
		HttpPost postRequest = mHttpApi.createHttpPost(fullUrl(postUrl), params);
		PraiseStroe ui;
		try {
			ui = mHttpApi.doHttpRequest(postRequest, new XParser<PraiseStroe>() {});
		} catch (Exception e) {
			ui = new PraiseStroe();
			ui.setStatus("false");
			e.printStackTrace();
		}
		return ui;
	}
	public PraiseStroe delPraise(HashMap<String, String> params) {
		
		// Fills {newid} and removes it, so the delete is posted to news/<id>/{personid}/del with
		// the rest of the map.
		String postUrl = "news/{newid}/{personid}/del".replace("{newid}", params.get("newid"));
		params.remove("newid");
		
		HttpPost postRequest = mHttpApi.createHttpPost(fullUrl(postUrl), params);
		PraiseStroe ui;
		try {
			ui = mHttpApi.doHttpRequest(postRequest, new XParser<PraiseStroe>() {});
		} catch (Exception e) {
			ui = new PraiseStroe();
			ui.setStatus("false");
			e.printStackTrace();
		}
		return ui;
	}	
	
	public NewStroe addNews(HashMap<String, String> params) {
		
		// Posts the whole map to the fixed news path with nothing substituted.
		String postUrl = "news";
		
		HttpPost postRequest = mHttpApi.createHttpPost(fullUrl(postUrl), params);
		NewStroe ui;
		try {
			ui = mHttpApi.doHttpRequest(postRequest, new XParser<NewStroe>() {});
		} catch (Exception e) {
			ui = new NewStroe();
			ui.setStatus("false");
			e.printStackTrace();
		}
		return ui;
	}	
	public IdEntity addResume(HashMap<String, String> params) {
		
		String postUrl = "sendBox/add";
		
		// Goes through fullUrlJob, which prefixes ApiUtil.getApiHostNew.
		HttpPost postRequest = mHttpApi.createHttpPost(fullUrlJob(postUrl), params);
		IdEntity ui;
		try {
			ui = mHttpApi.doHttpRequest(postRequest, new XParser<IdEntity>() {});
		} catch (Exception e) {
			ui = new IdEntity();
			// IdEntity takes a boolean status, so the failure value here is false rather than the
			// string "false" the other stores get.
			ui.setStatus(false);
			e.printStackTrace();
		}
		return ui;
	}	
	public JRemueStore findRemueId(HashMap<String, String> params){
		String getUrl = "resume/findByResumeId";
		
		// Also on the getApiHostNew host. As in addResume, the fallback sets a boolean false
		// status.
		HttpGet getRequest = mHttpApi.createHttpGet(fullUrlJob(getUrl),params);
		JRemueStore remueStore;
		try {
			remueStore = mHttpApi.doHttpRequest(getRequest, new XParser<JRemueStore>() {});
			
		} catch (Exception e) {
			e.printStackTrace();
			remueStore = new JRemueStore();
			remueStore.setStatus(false);
		}
		return remueStore;
	}	
	
	public JPerbaserightStore findBaseRight(HashMap<String, String> params){
		
		// {personid} is not filled here; the full map is passed with the placeholder still in the
		// path.
		String getUrl = "baseright/{personid}";
		HttpGet getRequest = mHttpApi.createHttpGet(fullUrl(getUrl),params);
		JPerbaserightStore remueStore;
		try {
			remueStore = mHttpApi.doHttpRequest(getRequest, new XParser<JPerbaserightStore>() {});
		} catch (Exception e) {
			e.printStackTrace();
			remueStore = new JPerbaserightStore();
			remueStore.setStatus("false");
		}
		return remueStore;
	}	
	//gb 权限
	public JPerbaserightStore findBaseRightGb(HashMap<String, String> params){
		
		// Same store type and fallback as findBaseRight, on the appone query path.
		String getUrl = "baseright/appone/query/{personid}";
		HttpGet getRequest = mHttpApi.createHttpGet(fullUrl(getUrl),params);
		JPerbaserightStore remueStore;
		try {
			remueStore = mHttpApi.doHttpRequest(getRequest, new XParser<JPerbaserightStore>() {});
		} catch (Exception e) {
			e.printStackTrace();
			remueStore = new JPerbaserightStore();
			remueStore.setStatus("false");
		}
		return remueStore;
	}
	public JGroupenumStore findGroupRight(HashMap<String, String> params){
		
		// Fixed path with no placeholders; the map is sent whole.
		String getUrl = "group/privacyenum";
		HttpGet getRequest = mHttpApi.createHttpGet(fullUrl(getUrl),params);
		JGroupenumStore groupStore;
		try {
			groupStore = mHttpApi.doHttpRequest(getRequest, new XParser<JGroupenumStore>() {});
		} catch (Exception e) {
			e.printStackTrace();
			groupStore = new JGroupenumStore();
			groupStore.setStatus("false");
		}
		return groupStore;
	}	
	public ResponseStore setBaseRight(HashMap<String, String> params){
		
		String getUrl = "baseright/appone/{personid}/{rightroleid}";
		
		// Example: rightroleid=3 yields baseright/appone/{personid}/3. The key is then removed so
		// it is not also sent in the POST.
		getUrl = getUrl.replace("{rightroleid}", params.get("rightroleid"));
		params.remove("rightroleid");
		HttpPost getRequest = mHttpApi.createHttpPost(fullUrl(getUrl),params);
		ResponseStore groupStore;
		try {
			groupStore = mHttpApi.doHttpRequest(getRequest, new XParser<ResponseStore>() {});
		} catch (Exception e) {
			e.printStackTrace();
			groupStore = new ResponseStore();
			groupStore.setStatus("false");
		}
		return groupStore;
	}	
	public ResponseStore addGroup(HashMap<String, String> params){		
		

		// Posts to the same path template as setBaseRight but fills no placeholder. Both
		// {personid} and {rightroleid} reach createHttpPost as written, together with the whole
		// map.
		HttpPost getRequest = mHttpApi.createHttpPost(fullUrl("baseright/appone/{personid}/{rightroleid}"),params);
		ResponseStore groupStore;
		try {
			groupStore = mHttpApi.doHttpRequest(getRequest, new XParser<ResponseStore>() {});
		} catch (Exception e) {
			e.printStackTrace();
			groupStore = new ResponseStore();
			groupStore.setStatus("false");
		}
		return groupStore;
	}	
	public ResponseStore removeBlack(HashMap<String, String> params){
		String getUrl = "person/delblack/{personid}/{fidy}";
		
		// Same pattern as addBlack and removeFocus: fill {fidy}, remove it, and leave {personid}
		// in the path. "fidy" is required.
		getUrl = getUrl.replace("{fidy}", params.get("fidy"));
		params.remove("fidy");
		HttpPost getRequest = mHttpApi.createHttpPost(fullUrl(getUrl),params);
		ResponseStore userStore;
		try {
			userStore = mHttpApi.doHttpRequest(getRequest, new XParser<ResponseStore>() {});
		} catch (Exception e) {
			e.printStackTrace();
			userStore = new ResponseStore();
			userStore.setStatus("false");
		}
		return userStore;
	}
			
	public FollowerStore addFocus(HashMap<String, String> params){
		
		// All three keys are required, because a null from any get makes replace throw before the
		// try. Example: {fidx=1, fidy=2, groupid=5} becomes person/tofollower/1/2/5, and the three
		// keys are removed.
		String postUrl = "person/tofollower/{fidx}/{fidy}/{groupid}".replace("{fidx}", params.get("fidx"))
		.replace("{fidy}", params.get("fidy"))
		.replace("{groupid}", params.get("groupid"));
		
		params.remove("fidx");
		params.remove("fidy");
		params.remove("groupid");
		
		HttpPost postRequest = mHttpApi.createHttpPost(fullUrl(postUrl), params);
		FollowerStore ui;
		try {
			ui = mHttpApi.doHttpRequest(postRequest, new XParser<FollowerStore>() {});
		} catch (Exception e) {
			ui = new FollowerStore();
			ui.setStatus("false");
			e.printStackTrace();
		}
		return ui;
	}
	public ResponseStore removeFocus(HashMap<String, String> params){
		String postUrl = "person/follower/{personid}/{fidy}";
		// Example: fidy=9 gives person/follower/{personid}/9, and the key is removed before
		// posting.
		postUrl = postUrl.replace("{fidy}", params.get("fidy"));
		params.remove("fidy");
		HttpPost postRequest = mHttpApi.createHttpPost(fullUrl(postUrl), params);
		ResponseStore ui;
		try {
			ui = mHttpApi.doHttpRequest(postRequest, new XParser<ResponseStore>() {});
		} catch (Exception e) {
			ui = new ResponseStore();
			ui.setStatus("false");
			e.printStackTrace();
		}
		return ui;
	}		
	public ResponseStore addBlack(HashMap<String, String> params) {
		
		String postUrl = "person/blacklist/{personid}/{fidy}";
		// Fills {fidy} and removes it; the blacklist add is posted with the rest of the map.
		postUrl = postUrl.replace("{fidy}", params.get("fidy"));
		params.remove("fidy");
		HttpPost postRequest = mHttpApi.createHttpPost(fullUrl(postUrl), params);
		ResponseStore friendStroe;
		try {
			friendStroe = mHttpApi.doHttpRequest(postRequest, new XParser<ResponseStore>() {});
		} catch (Exception e) {
			friendStroe = new ResponseStore();
			friendStroe.setStatus("false");
			e.printStackTrace();
		}
		return friendStroe;
	}		
	
	public JFollowerStore queryFocus(HashMap<String,String> params) {
		String getUrl = "person/follower/{personid}";
		// Unlike most methods, this one needs "personid" and substitutes it here, then removes it.
		// A missing key throws NullPointerException before the request is built.
		getUrl = getUrl.replace("{personid}", params.get("personid"));
		params.remove("personid");
		
		HttpGet getRequest = mHttpApi.createHttpGet(fullUrl(getUrl),params);
		JFollowerStore jfStore;
		try {
			jfStore = mHttpApi.doHttpRequest(getRequest, new XParser<JFollowerStore>() {});
		}catch (Exception e) {
			e.printStackTrace();
			jfStore = new JFollowerStore();
			jfStore.setStatus("false");
		}
		return jfStore;
	}
	
	
	public JFansStore queryFans(HashMap<String,String> params) {
		String getUrl = "person/{personid}/fan";
		// Same as queryFocus: the {personid} in person/{personid}/fan is resolved here, so
		// "personid" must be present.
		getUrl = getUrl.replace("{personid}", params.get("personid"));
		params.remove("personid");
		
		HttpGet getRequest = mHttpApi.createHttpGet(fullUrl(getUrl),params);
		JFansStore jfStore;
		try {
			jfStore = mHttpApi.doHttpRequest(getRequest, new XParser<JFansStore>() {});
		}catch (Exception e) {
			e.printStackTrace();
			jfStore = new JFansStore();
			jfStore.setStatus("false");
		}
		return jfStore;
	}
	public JNewStore queryNotification(HashMap<String,String> params) {
		// Nothing is substituted. The reply is parsed into JNewStore, the same type the feed
		// queries use.
		String getUrl = "news/pushlist/{personid}";
	
		HttpGet getRequest = mHttpApi.createHttpGet(fullUrl(getUrl),params);
		JNewStore jnewStore;
		try {
			jnewStore = mHttpApi.doHttpRequest(getRequest, new XParser<JNewStore>() {});
		}catch (Exception e) {
			e.printStackTrace();
			jnewStore = new JNewStore();
			jnewStore.setStatus("false");
		}
		return jnewStore;
	}
	
	
	public PersonStore queryOtherInfo(HashMap<String,String> params) {
		String getUrl = "person/{personid}/{uid}";
		// Fills {uid} and removes it; {personid} is left in place. "uid" is required.
		getUrl = getUrl.replace("{uid}", params.get("uid"));
		params.remove("uid");
		
		HttpGet getRequest = mHttpApi.createHttpGet(fullUrl(getUrl),params);
		PersonStore userStore;
		try {
			userStore = mHttpApi.doHttpRequest(getRequest, new XParser<PersonStore>() {});
		}catch (Exception e) {
			e.printStackTrace();
			userStore = new PersonStore();
			userStore.setStatus("false");
		}
		return userStore;
	}

	
	public PersonStore queryInfo(HashMap<String,String> params) {
		String getUrl = "person/appone/{personid}";
		// Optional uid. With uid=9 the path becomes person/appone/{personid}/9 and the key is
		// removed. Without it the path ends at {personid} and nothing is appended.
		if (params.get("uid") != null) {
			getUrl += "/" + params.get("uid") ;
			params.remove("uid");
		}
		
		HttpGet getRequest = mHttpApi.createHttpGet(fullUrl(getUrl),params);
		PersonStore userStore;
		try {
			userStore = mHttpApi.doHttpRequest(getRequest, new XParser<PersonStore>() {});
		}catch (Exception e) {
			e.printStackTrace();
			userStore = new PersonStore();
			userStore.setStatus("false");
		}
		return userStore;
	}
	
	
	
		
	/**
	 * Takes a ready-made string body instead of a map and hands it to createHttpPostData. No
	 * placeholder is filled.
	 */
	public PersonStore editInfo(String params) {
		
		String postUrl = "person/editPerson/{personid}";
		
		HttpPost postRequest = mHttpApi.createHttpPostData(fullUrl(postUrl), params);
		PersonStore userStroe;
		try {
			userStroe = mHttpApi.doHttpRequest(postRequest, new XParser<PersonStore>() {});
		} catch (Exception e) {
			userStroe = new PersonStore();
			userStroe.setStatus("false");
			e.printStackTrace();
		}
		return userStroe;
	}
	public JFriendActionStore addMeFriend(HashMap<String, String> params){
		// This path starts with a slash. fullUrl just concatenates, so the URL is the host string
		// followed directly by /person/....
		String getUrl = "/person/query/friendaction/{personid}";
		
		HttpGet getRequest = mHttpApi.createHttpGet(fullUrl(getUrl),params);
		JFriendActionStore jfriendStore;
		try {
			jfriendStore = mHttpApi.doHttpRequest(getRequest, new XParser<JFriendActionStore>() {});
			
		} catch (Exception e) {
			e.printStackTrace();
			jfriendStore = new JFriendActionStore();
			jfriendStore.setStatus("false");
		}
		return jfriendStore;
		
	}
	public PushMessageStroe queryCount(HashMap<String, String> params){
		// Nothing is substituted; the whole map is sent with the GET.
		String getUrl = "platform/push/find/{personid}";
		
		HttpGet getRequest = mHttpApi.createHttpGet(fullUrl(getUrl),params);
		PushMessageStroe pushMessageStroe;
		try {
			pushMessageStroe = mHttpApi.doHttpRequest(getRequest, new XParser<PushMessageStroe>() {});
			
		} catch (Exception e) {
			e.printStackTrace();
			pushMessageStroe = new PushMessageStroe();
			pushMessageStroe.setStatus("false");
		}
		return pushMessageStroe;
	}
    public ResponseStore delPushMessageInfo(HashMap<String, String> params){
    	
    	String getUrl = "platform/push/del/{personid}";
		
		// Sent as a POST. On failure the fallback is a ResponseStore, not the PushMessageStroe
		// that queryCount returns.
		HttpPost getRequest = mHttpApi.createHttpPost(fullUrl(getUrl),params);
		ResponseStore pushMessageStroe;
		try {
			pushMessageStroe = mHttpApi.doHttpRequest(getRequest, new XParser<ResponseStore>() {});
			
		} catch (Exception e) {
			pushMessageStroe = new ResponseStore();
			pushMessageStroe.setStatus("false");
			e.printStackTrace();
		}
		return pushMessageStroe;
    	
    }
    
	
	public ListPersonStore queryAllUsers(HashMap<String, String> params){
		// The full map goes with the GET; {personid} is not filled here.
		String getUrl = "person/queryall/{personid}";
		HttpGet getRequest = mHttpApi.createHttpGet(fullUrl(getUrl),params);
		ListPersonStore personStroe;
		try {
			personStroe = mHttpApi.doHttpRequest(getRequest, new XParser<ListPersonStore>() {});
		} catch (Exception e) {
			e.printStackTrace();
			personStroe = new ListPersonStore();
			personStroe.setStatus("false");
		}
		return personStroe;
	}
	   
	public JFriendStroe getContactFriends(HashMap<String, String> params){
		// Nothing is substituted here; the reply is parsed as the friend list store.
		String getUrl = "person/{personid}/friend";
		HttpGet getRequest = mHttpApi.createHttpGet(fullUrl(getUrl),params);
		JFriendStroe jfriendStroe;
		try {
			jfriendStroe = mHttpApi.doHttpRequest(getRequest, new XParser<JFriendStroe>() {});
		} catch (Exception e) {
			e.printStackTrace();
			jfriendStroe = new JFriendStroe();
			jfriendStroe.setStatus("false");
		}
		return jfriendStroe;
	}
	public SearchPostStore queryPost(HashMap<String, String> params){
		// No placeholders; all params go to the GET.
		String getUrl = "jpost/query";
		HttpGet getRequest = mHttpApi.createHttpGet(fullUrl(getUrl),params);
		SearchPostStore post;
		try {
			post = mHttpApi.doHttpRequest(getRequest, new XParser<SearchPostStore>() {});
		} catch (Exception e) {
			e.printStackTrace();
			post = new SearchPostStore();
			post.setStatus("false");
		}
		return post;
	}
	public ResponseStore feedBack(HashMap<String, String> params) {
		// The map is posted whole to the feedback path.
		String postUrl = "feedback/{personid}";
		
		HttpPost postRequest = mHttpApi.createHttpPost(fullUrl(postUrl), params);
		ResponseStore responseStore;
		try {
			responseStore = mHttpApi.doHttpRequest(postRequest, new XParser<ResponseStore>() {});
		} catch (Exception e) {
			responseStore = new ResponseStore();
			responseStore.setStatus("false");
			e.printStackTrace();
		}
		return responseStore;
	}
	public ResponseStore inviteFriend(HashMap<String, String> params) {
				
		// As in addMeFriend, the path begins with a slash. "type" and "fidy" are both required and
		// are removed after substitution.
		String postUrl = "/phonebox/sys/{personid}/{fidy}/{type}".replace("{type}", params.get("type"))
				.replace("{fidy}", params.get("fidy"));
		params.remove("type");
		params.remove("fidy");
		HttpPost postRequest = mHttpApi.createHttpPost(fullUrl(postUrl), params);
		ResponseStore responseStore;
		try {
			responseStore = mHttpApi.doHttpRequest(postRequest, new XParser<ResponseStore>() {});
		} catch (Exception e) {
			responseStore = new ResponseStore();
			responseStore.setStatus("false");
			e.printStackTrace();
		}
		return responseStore;
	}
	
	public ResponseStore addFriend(HashMap<String, String> params) {
				
		// Example: type=1 gives person/friend/{personid}/1, and the key is removed before posting.
		String postUrl = "person/friend/{personid}/{type}".replace("{type}", params.get("type"));
		params.remove("type");
		HttpPost postRequest = mHttpApi.createHttpPost(fullUrl(postUrl), params);
		ResponseStore friendStroe;
		try {
			friendStroe = mHttpApi.doHttpRequest(postRequest, new XParser<ResponseStore>() {});
		} catch (Exception e) {
			friendStroe = new ResponseStore();
			friendStroe.setStatus("false");
			e.printStackTrace();
		}
		return friendStroe;
	}
	
public ResponseStore removeFriend(HashMap<String, String> params) {
		
				
		// Fills {fidy} and removes it; "fidy" is required.
		String postUrl = "person/{personid}/friend/{fidy}".replace("{fidy}", params.get("fidy"));
		
		
		params.remove("fidy");
		
		HttpPost postRequest = mHttpApi.createHttpPost(fullUrl(postUrl), params);
		ResponseStore friendStroe;
		try {
			friendStroe = mHttpApi.doHttpRequest(postRequest, new XParser<ResponseStore>() {});
		} catch (Exception e) {
			friendStroe = new ResponseStore();
			friendStroe.setStatus("false");
			e.printStackTrace();
		}
		return friendStroe;
	} 

public ResponseStore agreeAddFriend(HashMap<String, String> params) {
	
	// Example: {type=1, fidy=8} gives person/friendreply/{personid}/8/1, and both keys are
	// removed.
	String postUrl = "person/friendreply/{personid}/{fidy}/{type}".replace("{type}", params.get("type"))
			.replace("{fidy}", params.get("fidy"));
	params.remove("type");
	params.remove("fidy");
	HttpPost postRequest = mHttpApi.createHttpPost(fullUrl(postUrl), params);
	ResponseStore friendStroe;
	try {
		friendStroe = mHttpApi.doHttpRequest(postRequest, new XParser<ResponseStore>() {});
	} catch (Exception e) {
		friendStroe = new ResponseStore();
		friendStroe.setStatus("false");
		e.printStackTrace();
	}
	return friendStroe;
}

	public JFriendStroe queryBlackList(HashMap<String, String> params){
		
		// The blacklist is parsed into JFriendStroe, the same type getContactFriends returns.
		String getUrl = "person/blacklist/{personid}";
		HttpGet getRequest = mHttpApi.createHttpGet(fullUrl(getUrl),params);
		JFriendStroe userStore;
		try {
			userStore = mHttpApi.doHttpRequest(getRequest, new XParser<JFriendStroe>() {});
		} catch (Exception e) {
			e.printStackTrace();
			userStore = new JFriendStroe();
			userStore.setStatus("false");
		}
		return userStore;
	}
	
	public PersonStore login(HashMap<String,String> params) {
		// Adds the app version from MyApplication to the caller's map. "ver" is sent with the
		// login query and stays in the map afterwards.
		params.put("ver", MyApplication.getInstance().ver);
		
		HttpGet getRequest = mHttpApi.createHttpGet(fullUrl("login"), params);
		PersonStore userStore;
		try {
			userStore = mHttpApi.doHttpRequest(getRequest, new XParser<PersonStore>(){});
		}catch (Exception e) {
			e.printStackTrace();
			userStore = new PersonStore();
			// Login failures use status "400" rather than "false", so callers of login must check
			// for that value.
			userStore.setStatus("400");
		}
		return userStore;
	}
		
	public PersonStore register(HashMap<String,String> params) {
		params.put("ver", MyApplication.getInstance().ver);
		
		// Registration uses createHttpPostSign instead of createHttpPost. The "ver" entry added
		// above is part of the map it receives.
		HttpPost postRequest = mHttpApi.createHttpPostSign(fullUrl("person"), params);
		PersonStore userStore;
		try {
			userStore = mHttpApi.doHttpRequest(postRequest, new XParser<PersonStore>(){});
		}catch (Exception e) {
			userStore = new PersonStore();
			userStore.setStatus("false");
			e.printStackTrace();
		}
		return userStore;
	}
	public ContactFriendStroe uploadPhones(HashMap<String,String> params) {
		
		// uploadPhones and getFriendStatus share the phonebox/{personid} path and
		// ContactFriendStroe type; only the HTTP method differs.
		HttpPost postRequest = mHttpApi.createHttpPost(fullUrl("phonebox/{personid}"), params);
		ContactFriendStroe friendStroe;
		try {
			friendStroe = mHttpApi.doHttpRequest(postRequest, new XParser<ContactFriendStroe>(){});
		}catch (Exception e) {
			friendStroe = new ContactFriendStroe();
			friendStroe.setStatus("false");
			e.printStackTrace();
		}
		return friendStroe;
	}
	
public ContactFriendStroe getFriendStatus(HashMap<String,String> params) {
		
		HttpGet getRequest = mHttpApi.createHttpGet(fullUrl("phonebox/{personid}"), params);
		ContactFriendStroe friendStroe;
		try {
			friendStroe = mHttpApi.doHttpRequest(getRequest, new XParser<ContactFriendStroe>() {});
		}catch (Exception e) {
			e.printStackTrace();
			friendStroe = new ContactFriendStroe();
			friendStroe.setStatus("false");
		}
		return friendStroe;
	}
	
	public ResponseStore add(HashMap<String,String> params,String path) {
		
        // Generic POST. The caller supplies the relative path, which is appended to the
        // getApiHostJOB host as is.
        HttpPost postRequest = mHttpApi.createHttpPost(fullUrl(path), params);
		ResponseStore userStore;
		try {
			userStore = mHttpApi.doHttpRequest(postRequest, new XParser<ResponseStore>() {});
		} catch (Exception e) {
			userStore = new ResponseStore();
			userStore.setStatus("false");
			e.printStackTrace();
		}
		return userStore;
		
	}
	
	
	public ResponseStore getCode(HashMap<String,String> params) {
		// Fills {type}, removes it and sends the GET to the public host. "type" is required.
		String getUrl = "person/check/{type}".replace("{type}", params.get("type"));
		params.remove("type");
		HttpGet getRequest = mHttpApi.createHttpGet(fullUrlPublic(getUrl), params);
		ResponseStore userStore;
		try {
			userStore = mHttpApi.doHttpRequest(getRequest, new XParser<ResponseStore>() {});
		}catch (Exception e) {
			e.printStackTrace();
			userStore = new ResponseStore();
			userStore.setStatus("false");
		}
		return userStore;
	}
	
	/**
	 * Fetches raw image bytes instead of a parsed store. The request is built by mHttpApi with an
	 * empty parameter map, then executed directly on mHttpClient so the body can be decoded.
	 */
	public Bitmap getCodeImag() { 
        Bitmap bitmap=null;
        HashMap<String,String> param=new HashMap<>();
        try {
        	HttpGet httpGet = mHttpApi.createHttpGet(fullUrl("imagecode"), param);
            HttpResponse ressponse = mHttpClient.execute(httpGet); 
            // Only status 200 is decoded; any other status leaves the result null.
            // BitmapFactory.decodeStream also returns null when the bytes are not an image, so
            // callers must handle null either way.
            if(ressponse.getStatusLine().getStatusCode() == 200)  
            {  
                InputStream is = ressponse.getEntity().getContent();  
                bitmap = BitmapFactory.decodeStream(is);  
                is.close();
            } 
            else
            {     bitmap=null;
            }
            
        } catch (ClientProtocolException e) {
            // Protocol, state and IO errors are printed. The method then returns whatever bitmap
            // was set, which is null unless decoding had already finished.
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
               
        return bitmap;
       
	}
	public  ResponseStore queryAccountIsExist(HashMap<String, String> params){
		String getUrl = "person/account";
		// Public host; the map is sent as the query with nothing substituted.
		HttpGet getRequest = mHttpApi.createHttpGet(fullUrlPublic(getUrl),params);
		ResponseStore responseStore;
		try {
			responseStore = mHttpApi.doHttpRequest(getRequest, new XParser<ResponseStore>() {});
		} catch (Exception e) {
			e.printStackTrace();
			responseStore = new ResponseStore();
			responseStore.setStatus("false");
		}
		return responseStore;
	}
   	public ResponseStore isOnline(HashMap<String, String> params){
		
		String getUrl = "person/single";
		// Also on the public host, so no {personid} path segment is involved.
		HttpGet getRequest = mHttpApi.createHttpGet(fullUrlPublic(getUrl),params);
		ResponseStore responseStore;
		try {
			responseStore = mHttpApi.doHttpRequest(getRequest, new XParser<ResponseStore>() {});
		} catch (Exception e) {
			e.printStackTrace();
			responseStore = new ResponseStore();
			responseStore.setStatus("false");
		}
		return responseStore;
	}
	
	

	public ResponseStore changePwd(HashMap<String,String> params) {
		
		String postUrl = "person/editPerson/pwds/{personid}";
		
		// Posted to the main host with {personid} left in the path.
		HttpPost postRequest = mHttpApi.createHttpPost(fullUrl(postUrl), params);
		ResponseStore userStore;
		try {
			userStore = mHttpApi.doHttpRequest(postRequest, new XParser<ResponseStore>() {});
		} catch (Exception e) {
			userStore = new ResponseStore();
			userStore.setStatus("false");
			e.printStackTrace();
		}
		return userStore;
	}
	
	public ResponseStore forgetPwd(HashMap<String,String> params) {
		String postUrl = "person/editcode";
		
		// Uses the public host, unlike changePwd.
		HttpPost postRequest = mHttpApi.createHttpPost(fullUrlPublic(postUrl), params);
		ResponseStore userStore;
		try {
			userStore = mHttpApi.doHttpRequest(postRequest, new XParser<ResponseStore>() {});
		} catch (Exception e) {
			userStore = new ResponseStore();
			userStore.setStatus("false");
			e.printStackTrace();
		}
		return userStore;
	}
	
	
	public ResponseStore exit(HashMap<String,String> params) {
		String postUrl = "out/{personid}";
		
		HttpPost postRequest = mHttpApi.createHttpPost(fullUrl(postUrl), params);
		ResponseStore userStore;
		try {
			userStore = mHttpApi.doHttpRequest(postRequest, new XParser<ResponseStore>(){});
		} catch (Exception e) {
			userStore = new ResponseStore();
			// Failures here set status "2000", a different marker from the "false" and "400" used
			// elsewhere.
			userStore.setStatus("2000");
			e.printStackTrace();
		}
		return userStore;
	}
	
	
	
	
	public BaseStore httpPost(HashMap<String,String> params,String postUrl) {
		
		
		// Signed POST as in register, with a caller-chosen path. The reply is parsed as the base
		// store type.
		HttpPost postRequest = mHttpApi.createHttpPostSign(fullUrl(postUrl), params);
		BaseStore ui;
		try {
			ui = mHttpApi.doHttpRequest(postRequest, new XParser<BaseStore>() {});
			
		} catch (Exception e) {
			new BaseStore().setStatus("false");
			e.printStackTrace();
			ui = new BaseStore();
			ui.setStatus("false");
		}
		return ui;
	}
	/**
	 * Plain concatenation with no separator handling, so the path must fit how the host string
	 * ends. fullUrl uses getApiHostJOB, fullUrlJob uses getApiHostNew and fullUrlPublic uses
	 * getApiHostPublic.
	 */
	private String fullUrl(String path) {	
		return ApiUtil.getApiHostJOB() + path;
	}
	private String fullUrlJob(String path) {	
		
		return ApiUtil.getApiHostNew() + path;
	}
	private String fullUrlPublic(String path) {	
		return ApiUtil.getApiHostPublic() + path;
	}
	
	
	/**
	 * Parses into DevinCollectBaseModel, the same type DevinCollect uses, from the querypushlist
	 * path.
	 */
	public DevinCollectBaseModel DevinReward(HashMap<String, String> params){
				
		String getUrl = "reward/querypushlist/{personid}";
		HttpGet getRequest = mHttpApi.createHttpGet(fullUrl(getUrl),params);
		DevinCollectBaseModel post;
		try {
			post = mHttpApi.doHttpRequest(getRequest, new XParser<DevinCollectBaseModel>() {});
		} catch (Exception e) {
			e.printStackTrace();
			post = new DevinCollectBaseModel();
			post.setStatus("false");
		}
		return post;
	}

	
	public DevinWaCoinBaseModel DevinWoCoin(HashMap<String, String> params){
		
		// The reward record list is fetched with the whole map; no placeholder is filled here.
		String getUrl = "reward/record/{personid}";
		HttpGet getRequest = mHttpApi.createHttpGet(fullUrl(getUrl),params);
		DevinWaCoinBaseModel basemodel;
		try {
			basemodel = mHttpApi.doHttpRequest(getRequest, new XParser<DevinWaCoinBaseModel>() {});
		} catch (Exception e) {
			basemodel = new DevinWaCoinBaseModel();
			basemodel.setStatus("false");
			e.printStackTrace();
		}
		return basemodel;
	
		
	}
	public RewardStroe findRewardByid(HashMap<String,String> params) {
		// Fills {rewardid} and removes it, so only the other entries go as query parameters.
		// "rewardid" is required.
		String getUrl = "reward/queryinfo/{rewardid}/{personid}".replace("{rewardid}", params.get("rewardid"));
		params.remove("rewardid");
		HttpGet getRequest = mHttpApi.createHttpGet(fullUrl(getUrl),params);
		RewardStroe rewardStroe;
		try {
			rewardStroe = mHttpApi.doHttpRequest(getRequest, new XParser<RewardStroe>(){});
		}catch (Exception e) {
			rewardStroe = new RewardStroe();
			rewardStroe.setStatus("false");
			e.printStackTrace();
		}
		return rewardStroe;
		
	}
		
	public DevinCollectBaseModel DevinCollect(HashMap<String, String> params){	
		// Same model and fallback as DevinReward, on the querysavelist path.
		String getUrl = "reward/querysavelist/{personid}";
		HttpGet getRequest = mHttpApi.createHttpGet(fullUrl(getUrl),params);
		DevinCollectBaseModel  collection;
		try {
			collection = mHttpApi.doHttpRequest(getRequest, new XParser<DevinCollectBaseModel>() {});
		} catch (Exception e) {
			collection = new DevinCollectBaseModel();
			collection.setStatus("false");
			e.printStackTrace();
		}
		return collection;	
		
	}
	
	
}
