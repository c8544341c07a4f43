/*
 * Contract for turning JSON into a model type, from either an already parsed object or a raw
 * string.
 */
package com.dorteza.pe.api.parser.json;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dorteza.pe.api.model.IModel;

public interface Parser<T extends IModel> {

	T parse(JSONObject json) throws JSONException;

	T parse(String jsonString) throws JSONException;
}
