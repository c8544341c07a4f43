package com.dorteza.pe.api.http;

import org.apache.http.impl.client.DefaultHttpClient;

/**
 * {@link IHttpApi} implementation based on {@link AbstractHttpApi}.
 * 
 */
public class HttpApiWithOAuth extends AbstractHttpApi {

	/**
	 * Create the api.
	 * 
	 * @param httpClient
	 *            {httpClient}
	 */
	public HttpApiWithOAuth(DefaultHttpClient httpClient) {
		// Adds no behaviour; all requests go through AbstractHttpApi.
		super(httpClient);
	}
}
