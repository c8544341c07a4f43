/*
 * Runs a supplied parser over a JSON string and returns its model, turning fastjson's
 * JSONException into a BaseException that carries the original message; other exceptions from the
 * parser pass through unchanged.
 */
package com.dorteza.pe.api.parser.json;

import com.alibaba.fastjson.JSONException;
import com.dorteza.pe.api.model.IModel;
import com.dorteza.pe.exception.BaseException;
import com.dorteza.pe.exception.CredentialsException;
import com.dorteza.pe.exception.XParseException;

import java.io.IOException;

public class JSONConsumer {

	public static <T extends IModel> T consume(Parser<T> parser, String jsonString) throws CredentialsException, XParseException, BaseException, IOException {
		T model = null;
		try {
			model = parser.parse(jsonString);
		} catch (JSONException e) {
			throw new BaseException("Error parsing JSON response: " + e.getMessage());
		}

		return model;
	}
}
