/*
 * Builds and sends HTTP requests for the app's API over one shared Apache DefaultHttpClient, and
 * turns the replies into parsed models or exceptions. The create methods build GET and POST
 * requests. They fill in a {personid} placeholder, merge the caller's parameters with the user
 * model's getToten() map, and in the Sign and Register variants add a computed sig value. The
 * execute methods send a request through executeHttpRequest and map the status code to a result or
 * an exception. On 200 they read the UTF-8 body and parse it with JSONConsumer. After a success,
 * doHttpRequest copies the client's cookies into the user model through saveToten, and later
 * create calls merge getToten() back into request parameters. createHttpClient builds the client
 * with http and https schemes, 30-second timeouts and redirect following turned off.
 */
package com.dorteza.pe.api.http;

import android.text.TextUtils;

import com.dorteza.pe.MyApplication;
import com.dorteza.pe.api.model.IModel;
import com.dorteza.pe.api.model.ModelManager;
import com.dorteza.pe.api.parser.json.JSONConsumer;
import com.dorteza.pe.api.parser.json.Parser;
import com.dorteza.pe.chat.entity.JPerson;
import com.dorteza.pe.exception.BaseException;
import com.dorteza.pe.exception.CredentialsException;
import com.dorteza.pe.exception.XParseException;
import com.dorteza.pe.util.ApiUtil;
import com.dorteza.pe.util.Logger;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.CookieStore;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.scheme.SocketFactory;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.cookie.Cookie;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class AbstractHttpApi implements IHttpApi {
	
	/**
	 * Value in seconds; each use multiplies it by 1000, so 30 gives 30000 ms for the connect and
	 * socket timeouts of the client and for the connect timeout of the multipart connection.
	 */
	private static final int TIMEOUT= 30;
	
	private static final String TAG = "AbstractHttpApi";

	/**
	 * The client used to invoke the service.
	 */
	private final DefaultHttpClient mHttpClient;

	/**
	 * The client is kept for the object's lifetime, and its cookie store is read after successful
	 * requests, so every request made through this object shares the same cookies.
	 */
	public AbstractHttpApi(DefaultHttpClient httpClient) {
		mHttpClient = httpClient;
	}

	  /**
     * Executes the request and parses the response body with the given parser.
     * 
     * @param httpRequest The request to make
     * @param parser A callback to be used to parse the resulting value
     * @return The result of the request
     * @throws IOException 
     */
	public <T extends IModel> T executeHttpRequest(HttpRequestBase httpRequest, Parser<T> parser) throws CredentialsException, XParseException, BaseException, IOException {
    	T result = null;
        
            // This variant adds no User-Agent header and only logs cookie names, while
            // doHttpRequest also stores the cookies in the user model.
            HttpResponse response = executeHttpRequest(httpRequest);
            int statusCode = response.getStatusLine().getStatusCode();
            // On 401, 404, 500 and other codes the entity is consumed before throwing, which
            // releases the connection back to the pool. The 400 branch reads the body into the
            // exception message instead, which consumes it too.
            switch (statusCode) {
                case HttpStatus.SC_OK:
                    // Pull content stream from response
                    final String content = EntityUtils.toString(response.getEntity(), "UTF-8");
                    
                    // The cookie store holds every cookie the client has collected so far, not
                    // only those set by this response.
                    CookieStore mCookieStore = mHttpClient.getCookieStore();
                    List<Cookie> cookies = mCookieStore.getCookies();
                    if(cookies != null && cookies.size() > 0){
                        for (Cookie c : cookies) {
                            Logger.Logi("cookies name=" + c.getName());
                        }
                    }

					Logger.Logi("executeHttpRequest content="+content);
                    // Use consumer parse stream to build response model
                    result = JSONConsumer.consume(parser, content);

                    return result;
                case HttpStatus.SC_BAD_REQUEST:
                    // Pull content stream from response
                    throw new BaseException(response.getStatusLine().toString(), EntityUtils.toString(response.getEntity()));

                case HttpStatus.SC_UNAUTHORIZED:
                    response.getEntity().consumeContent();
                    throw new CredentialsException(response.getStatusLine().toString());

                case HttpStatus.SC_NOT_FOUND:
                    response.getEntity().consumeContent();
                    throw new BaseException(response.getStatusLine().toString());
                case HttpStatus.SC_INTERNAL_SERVER_ERROR:
                    response.getEntity().consumeContent();
                    // The 500 message drops the status code, so callers cannot tell it apart from
                    // other BaseException causes by the text alone.
                    throw new BaseException("down. Try again later.");

                default:
                    response.getEntity().consumeContent();
                    // Example: a 503 reply gives the message "Error connecting: 503. Try again
                    // later.". Because createHttpClient disables redirects, a 302 also ends up
                    // here as a BaseException.
                    throw new BaseException("Error connecting: " + statusCode + ". Try again later.");
            }
    }

    
    /**
     * Same status handling as executeHttpRequest with a parser, plus a User-Agent of
     * "DORTEZA/Android-" followed by the app's ver, and cookie capture on success.
     */
    @Override
    public <T extends IModel> T doHttpRequest(HttpRequestBase httpRequest, Parser<T> parser) throws CredentialsException, XParseException, BaseException, IOException {
    	T result = null;

		// addHeader appends rather than replaces, so passing the same request object twice sends
		// two User-Agent headers.
		httpRequest.addHeader("User-Agent", "DORTEZA/Android-"+MyApplication.getInstance().ver);
		HttpResponse response = executeHttpRequest(httpRequest);
		int statusCode = response.getStatusLine().getStatusCode();
		switch (statusCode) {
			case HttpStatus.SC_OK:
				// Pull content stream from response
				final String content = EntityUtils.toString(response.getEntity(), "UTF-8");

				Logger.Logi("executeHttpRequest content="+content);

				// After success, each cookie with a non-empty name goes into a map handed to
				// saveToten. The create methods then read getToten() from the same user model and
				// merge it into their parameters.
				CookieStore mCookieStore = mHttpClient.getCookieStore();
				List<Cookie> cookies = mCookieStore.getCookies();
				if(cookies != null && cookies.size() >0){
					HashMap<String,String> hashMap = new HashMap<String,String>();
					for (Cookie c : cookies){
						// TextUtils.isEmpty is true for both null and "", so nameless cookies are
						// skipped. If two cookies share a name, the later one in the list
						// overwrites the earlier.
						if(!TextUtils.isEmpty(c.getName()))
							hashMap.put(c.getName(),c.getValue());
					}
					//保存到换存中
					ModelManager.getUserModel().saveToten(hashMap);
				}

				// Use consumer parse stream to build response model
				result = JSONConsumer.consume(parser, content);

				return result;
			case HttpStatus.SC_BAD_REQUEST:
				// Pull content stream from response
				throw new BaseException(response.getStatusLine().toString(), EntityUtils.toString(response.getEntity()));

			case HttpStatus.SC_UNAUTHORIZED:
				response.getEntity().consumeContent();
				throw new CredentialsException(response.getStatusLine().toString());

			case HttpStatus.SC_NOT_FOUND:
				response.getEntity().consumeContent();
				// Unlike the parser-based variant above, a 404 here reports the request URI rather
				// than the status line.
				throw new BaseException(httpRequest.getURI().toString());
			case HttpStatus.SC_INTERNAL_SERVER_ERROR:
				response.getEntity().consumeContent();
				throw new BaseException("Dorteza server is down. Try again later.");

			default:
				response.getEntity().consumeContent();
				throw new BaseException("Error connecting to Dorteza server: " + statusCode + ". Try again later.");
		}
    }
    
    @Override
    public String doHttpPost(String url,HashMap<String, String>... maps)  throws CredentialsException, XParseException, BaseException, IOException {
    	// The request is built by createHttpPost, so the token and extra parameters are merged in.
    	// The reply body comes back as a raw string with no JSON parsing.
    	HttpPost httpPost = createHttpPost(url,maps);
    	HttpResponse response = executeHttpRequest(httpPost);
    	switch (response.getStatusLine().getStatusCode()) {
			case HttpStatus.SC_OK:
				// A ParseException from reading the body is rewrapped as XParseException. Codes
				// 400 and 500 have no branch here and fall to the default, which uses the status
				// line as the message.
				try {
					return EntityUtils.toString(response.getEntity());
				} catch (ParseException e) {
					throw new XParseException(e.getMessage());
				} 
            case HttpStatus.SC_UNAUTHORIZED:
                response.getEntity().consumeContent();
                throw new CredentialsException(response.getStatusLine().toString());
            case HttpStatus.SC_NOT_FOUND:
                response.getEntity().consumeContent();
                throw new BaseException(response.getStatusLine().toString());
            default:
                response.getEntity().consumeContent();
                throw new BaseException(response.getStatusLine().toString());	
		}
	
    }

    /**
     * Every request goes through here. If execute fails, the request is aborted so its connection
     * is not left half-used, and the same exception is rethrown. ClientProtocolException is a
     * subclass of IOException, so its separate catch only means it is handled first.
     */
    public HttpResponse executeHttpRequest(HttpRequestBase httpRequest) throws IOException {
        try {
            // createHttpParams turns stale checking off, so this sweep is what closes pooled
            // connections whose keep-alive period has run out before the next request reuses one.
            mHttpClient.getConnectionManager().closeExpiredConnections();
    		
            return mHttpClient.execute(httpRequest);

        } catch (ClientProtocolException cpe) {
            httpRequest.abort();
            throw cpe;
        } catch (IOException ioe) {
            httpRequest.abort();
            throw ioe;
        }
    }
    @Override
    public HttpGet createHttpGet(String url, HashMap<String, String>... maps) {

    	// Example: "/person/{personid}/info" with userid state "42" becomes "/person/42/info". If
    	// userid is null the JPerson id is used instead. If both are missing, the placeholder
    	// stays in the URL literally.
    	if(url.contains("{personid}")){
    		if(ModelManager.getUserModel().getUserState("userid") != null)
				url = url.replace("{personid}",ModelManager.getUserModel().getUserState("userid"));
    		else{
				JPerson jPerson = ModelManager.getUserModel().getJPerson();
				if(jPerson != null)
					url = url.replace("{personid}",""+jPerson.getId());
			}
    	}
		HashMap<String, String> lMap;
		// Only the first map is used; any further maps are ignored. The caller's map is filled in
		// place, so it still holds the token and extra parameters after the call.
		if(maps.length > 0){
			lMap = maps[0];
		}else{
			lMap = new HashMap<String, String>();
		} 	
		HashMap<String,String> toten = ModelManager.getUserModel().getToten();
		// The maps are merged in order: caller values, then token, then extra parameters. For a
		// key present in more than one, the extra parameters win over the token, and the token
		// wins over the caller.
		lMap.putAll(toten);
		lMap.putAll(ApiUtil.getExtraParams());

    	// Entries with null values are dropped before encoding. For example, a token entry whose
    	// value is null does not reach the query string.
    	for (Iterator<String> it = lMap.keySet().iterator(); it.hasNext();) {
    		String key = it.next();
    		if(lMap.get(key) == null){
    			it.remove();
    			lMap.remove(key);
    		}
		}
		
		// When the encoded list is empty, the bare URL is used with no trailing "?".
		String urllist = ApiUtil.obtainParameterListUseUrlEncode(lMap);

		String fullUrl = url;
		if (!TextUtils.isEmpty(urllist)) {
			fullUrl += "?" + urllist;
		}
		Logger.Logi(fullUrl);
	
		HttpGet httpGet = new HttpGet(fullUrl);
        return httpGet;
    }

    @Override
    public HttpPost createHttpPost(String url,HashMap<String, String>... map) {

		// Unlike createHttpGet, there is no JPerson fallback here, so a null userid leaves the
		// placeholder in place.
		if(url.contains("{personid}")){
    		if(ModelManager.getUserModel().getUserState("userid") != null)
				url = url.replace("{personid}",ModelManager.getUserModel().getUserState("userid"));
    	}
		HashMap<String, String> lMap;
		
		if(map.length > 0){
			lMap = map[0];
		}else{
			lMap = new HashMap<String, String>();
		} 	
		
		// Same merge order as createHttpGet, but null values are not stripped before the form
		// fields are built.
		HashMap<String,String> toten = ModelManager.getUserModel().getToten();
		lMap.putAll(toten);
		lMap.putAll(ApiUtil.getExtraParams());
		Logger.Log("post ---url  ==" + url);
		for(Map.Entry<String,String> entry : lMap.entrySet()){
			Logger.Logi("post  lMap name=" + entry.getKey());
		}
		HttpPost httpPost = new HttpPost(url);
		
		// The body is form-encoded in UTF-8, with fields in HashMap iteration order. With an empty
		// map the POST is sent without an entity.
		if (lMap.size() > 0) {
			ArrayList<BasicNameValuePair> bnvp = new ArrayList<BasicNameValuePair>();
			for (Iterator<Map.Entry<String, String>> it = lMap.entrySet()
					.iterator(); it.hasNext();) {
				Map.Entry<String, String> en = it.next();
				bnvp.add(new BasicNameValuePair(en.getKey(), en.getValue()));
			}
			try {
				httpPost.setEntity(new UrlEncodedFormEntity(bnvp, HTTP.UTF_8));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
        return httpPost;
    }
    
    @Override
    public HttpPost createHttpPostData(String url,String data) {

		if(url.contains("{personid}")){
    		url = url.replace("{personid}",ModelManager.getUserModel().getUserState("userid"));
    	}

		HttpPost httpPost = new HttpPost(url);

		try {
			// The data string becomes the whole UTF-8 body. Nothing from the token map is added to
			// the URL or the body.
			httpPost.setEntity(new StringEntity(data, HTTP.UTF_8));
			HttpParams params = new BasicHttpParams();
			HashMap<String,String> toten = ModelManager.getUserModel().getToten();
			for(Map.Entry<String,String> entry : toten.entrySet()){
				params.setParameter(entry.getKey(),entry.getValue());
				Logger.Logi("post  lMap name=" + entry.getKey());
			}

		} catch (java.nio.charset.UnsupportedCharsetException e) {
			e.printStackTrace();
		}
        return httpPost;
    }

	@Override
	public HttpURLConnection createHttpURLConnectionPost(URL url, String boundary) throws IOException {

		// Returns an unconnected connection that the caller must write to itself. The caller's
		// multipart body has to use the same boundary string that is declared in the Content-Type
		// header here. Only a connect timeout is set; no read timeout is configured.
		HttpURLConnection connection = (HttpURLConnection)url.openConnection();
		connection.setDoInput(true);
		connection.setDoOutput(true);
		connection.setUseCaches(false);
		connection.setConnectTimeout(TIMEOUT*1000);
		connection.setRequestMethod("POST");
		connection.setRequestProperty("Connection", "Keep-Alive");
		connection.setRequestProperty("Content-Type",
				"multipart/form-data;boundary=" + boundary);

		return connection;
	}

	/*
	 * Collects the entries of all maps into name/value pairs.
	 */
	private List<NameValuePair> stripNulls(HashMap<String, String>... maps) {
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		// Maps are read in order, and each entry becomes its own pair, so a key found in two maps
		// produces two pairs rather than one.
		for (int i = 0; i < maps.length; i++) {
			HashMap<String, String> lMap = maps[i];
			if (lMap.size() > 0) {
				for (Iterator<Map.Entry<String, String>> it = lMap.entrySet()
						.iterator(); it.hasNext();) {
					Map.Entry<String, String> en = it.next();
					nvps.add(new BasicNameValuePair(en.getKey(), en.getValue()));
				}
			}
		}
		return nvps;
	}


    
    /**
     * Redirects are left unfollowed, so 3xx replies reach the status switches above. The
     * thread-safe connection manager lets one client serve requests from several threads.
     */
    public static final  DefaultHttpClient createHttpClient() {
		SchemeRegistry supportedSchemes = new SchemeRegistry();

		// Register the "http" protocol scheme, it is required
		// by the default operator to look up socket factories.
		SocketFactory sf = PlainSocketFactory.getSocketFactory();
		// Plain sockets on port 80 for http URLs.
		supportedSchemes.register(new Scheme("http", sf, 80));

		//add https
		SocketFactory sf2 = SSLSocketFactory.getSocketFactory();
		// The library's default SSL socket factory on port 443 for https URLs.
		supportedSchemes.register(new Scheme("https", sf2, 443));


		HttpParams httpParams = createHttpParams();
		HttpClientParams.setRedirecting(httpParams, false);
		ClientConnectionManager ccm = new ThreadSafeClientConnManager(httpParams,supportedSchemes);


        return new DefaultHttpClient(ccm, httpParams);
    }

    
    /**
     * One params object serves both the connection manager and the client, so the timeouts and
     * buffer size below apply to every connection.
     */
    private static final HttpParams createHttpParams() {
        final HttpParams params = new BasicHttpParams();
        
        // With stale checking off, a pooled connection the server has already closed is not tested
        // before it is reused; only the expired-connection sweep in executeHttpRequest prunes the
        // pool.
        HttpConnectionParams.setStaleCheckingEnabled(params, false);
        
        // Set the timeout in milliseconds until a connection is established.
        // The default value is zero, that means the timeout is not used.
        int timeoutConnection = TIMEOUT *1000;
        HttpConnectionParams.setConnectionTimeout(params, timeoutConnection);
        // Set the default socket timeout (SO_TIMEOUT) 
        // in milliseconds which is the timeout for waiting for data.
        int timeoutSocket = TIMEOUT*1000;
        HttpConnectionParams.setSoTimeout(params, timeoutSocket);

        // Sets the socket buffer to 8192 bytes.
        HttpConnectionParams.setSocketBufferSize(params, 8192);

        return params;
    }

    @Override
    public HttpGet createHttpGetSign(String url, HashMap<String, String>... maps) {
		HashMap<String, String> lMap;
		if(maps.length > 0){
			lMap = maps[0];
		}else{
			lMap = new HashMap<String, String>();
		}

		// The token is merged first, then cityid, usertoken and userid overwrite any same-named
		// keys. Any of them that is null, such as a city not yet chosen, is removed below.
		HashMap<String,String> toten = ModelManager.getUserModel().getToten();
		lMap.putAll(toten);

		String cityId = ModelManager.getSearchCusModel().getCityid();

		lMap.put("cityid",cityId);
		lMap.put("usertoken",ModelManager.getUserModel().getUserState("usertoken"));
		lMap.put("userid",ModelManager.getUserModel().getUserState("userid"));

		for (Iterator<String> it = lMap.keySet().iterator(); it.hasNext();) {
			String key = it.next();
			if(lMap.get(key) == null){
				it.remove();
				lMap.remove(key);
			}
		}

		String urllist = ApiUtil.obtainParameterListUseUrlEncode(lMap);
		// The query and the signature come from the same filtered map, so the sig describes
		// exactly the parameters sent. Even with an empty map the URL gets "?" and "&sig=".
		String sign = ApiUtil.getSignKeyCode(lMap);

		String fullUrl = url + "?" +urllist+ "&" + "sig" + "="+sign;

		Logger.Logi(fullUrl);

		HttpGet httpGet = new HttpGet(fullUrl);
		// Records the build time in milliseconds in the shared start field; each call overwrites
		// the previous value.
		start = System.currentTimeMillis();
		return httpGet;
	}

	@Override
	public HttpPost createHttpPostSign(String url,HashMap<String, String>... map){
		HashMap<String, String> lMap;

		String fullUrl = url;

		if(map.length > 0){
			lMap = map[0];
		}else{
			lMap = new HashMap<String, String>();
		}

		HashMap<String,String> toten = ModelManager.getUserModel().getToten();
		lMap.putAll(toten);

		// Any URL containing the text "login", for example ".../user/login" or ".../loginfo",
		// skips adding usertoken and userid.
		if (!url.contains("login")) {
			Logger.Logi("=======" + url);
			lMap.put("usertoken", ModelManager.getUserModel().getUserState("usertoken"));
			lMap.put("userid", ModelManager.getUserModel().getUserState("userid"));
		}

		for(Map.Entry<String,String> entry : lMap.entrySet()){
			Logger.Logi("post  lMap name=" + entry.getKey());
		}
		// The form body is built from the map returned here rather than from lMap, so the fields
		// sent are whatever this call produces.
		HashMap<String,String> pMap = ApiUtil.sortEncryptionPost(lMap);

		HttpPost httpPost = new HttpPost(fullUrl);

		if (pMap.size() > 0) {
			ArrayList<BasicNameValuePair> bnvp = new ArrayList<BasicNameValuePair>();
			for (Iterator<Map.Entry<String, String>> it = pMap.entrySet()
					.iterator(); it.hasNext();) {
				Map.Entry<String, String> en = it.next();
				bnvp.add(new BasicNameValuePair(en.getKey(), en.getValue()));
			}
			try {
				httpPost.setEntity(new UrlEncodedFormEntity(bnvp, HTTP.UTF_8));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}

		return httpPost;
	}

	/**
	 * Millisecond timestamp stored as a double. Only createHttpGetSign writes it, and the same
	 * field is shared by every request built with this object.
	 */
	private double start = 0;
	private double end = 0;


	/**
	 * Each header becomes "[name=X;value=Y]" with no separator between headers. An empty array
	 * gives "".
	 */
	public String headerToString(Header[] arr){
		StringBuilder sb = new StringBuilder();
		int count = arr.length;
		for(int i=0;i<count;i++){
			Header hd = arr[i];
			sb.append("["); 	
			sb.append("name="+hd.getName() + ";value="+hd.getValue());
			sb.append("]");
		}
		return sb.toString();
	}

	@Override
	public HttpGet createHttpGetRegister(String url,
			HashMap<String, String>... maps) {
		HashMap<String, String> lMap;
		if(maps.length > 0){
			lMap = maps[0];
		}else{
			lMap = new HashMap<String, String>();
		}

		HashMap<String,String> toten = ModelManager.getUserModel().getToten();
		lMap.putAll(toten);

		// Unlike createHttpGetSign, no usertoken or userid is added, and cityid appears in the
		// query but is removed before signing.
		String cityId = ModelManager.getSearchCusModel().getCityid();

		lMap.put("cityid",cityId);

		for (Iterator<String> it = lMap.keySet().iterator(); it.hasNext();) {
			String key = it.next();
			if(lMap.get(key) == null){
				it.remove();
				lMap.remove(key);
			}
		}

		String urllist = ApiUtil.obtainParameterListUseUrlEncode(lMap);

		// cityid is sent in the query but not part of the signature
		lMap.remove("cityid");

		// The signature covers the map without cityid. Because the map may be the caller's own,
		// the caller's copy also loses cityid after this call.
		String sign = ApiUtil.getSignKeyCode(lMap);

		// The result of getExtraParams(false) is appended directly after the sig value with no "&"
		// added, so whatever text it returns follows the signature as is.
		String fullUrl = url + "?" +urllist+ "&" + "sig" + "="+sign+ApiUtil.getExtraParams(false);

		Logger.Logi("=======" + fullUrl);

		HttpGet httpGet = new HttpGet(fullUrl);
		return httpGet;
	}

}
