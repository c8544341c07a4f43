package com.dorteza.pe.api.http;

import com.dorteza.pe.api.model.IModel;
import com.dorteza.pe.api.parser.json.Parser;
import com.dorteza.pe.exception.BaseException;
import com.dorteza.pe.exception.CredentialsException;
import com.dorteza.pe.exception.XParseException;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;

/**
 * The HttpApi interface.
 * 
 * Operations use the {@link Parser} to parse client results.
 * 
 */
public interface IHttpApi {

	  /**
     * Execute the http request for the associated client and return the
     * parsed response.
     * 
     * @param req The request to execute.
     * @param parser The event parser.
     * @return the parsed model.
     * @throws CredentialsException 
     * @throws XParseException
     * @throws BaseException 
     * @throws IOException
     */
    <T extends IModel> T doHttpRequest(HttpRequestBase req, Parser<T> parser) throws CredentialsException, XParseException, BaseException, IOException;

    /**
     * Returns the raw response body; a non-200 status throws instead.
     */
    String doHttpPost(String url, HashMap<String, String>... maps)
			throws CredentialsException, XParseException, BaseException,
			IOException;
    
    /**
     * The create methods only build requests; running them is left to the caller.
     */
    HttpGet createHttpGet(String url,HashMap<String, String>... maps);

	public HttpPost createHttpPost(String url,HashMap<String, String>... map);


	public HttpPost createHttpPostData(String url,String data);

	/**
	 * The caller writes the multipart body, using the boundary given here.
	 */
	HttpURLConnection createHttpURLConnectionPost(URL url, String boundary) throws IOException;

	/**
	 * The Sign variants add a signature computed from the merged parameters.
	 */
	HttpGet createHttpGetSign(String url,HashMap<String, String>... maps);

	HttpPost createHttpPostSign(String url,HashMap<String, String>... map);

	HttpGet createHttpGetRegister(String url, HashMap<String, String>... maps);
	
}
