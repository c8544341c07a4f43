/*
 * Generic fastjson-backed parser: the single-object string parse reads its target class from the
 * subclass's type argument, while parseArray takes the class explicitly and so needs no subclass.
 */
package com.dorteza.pe.api.parser.json;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dorteza.pe.api.model.IModel;

import java.lang.reflect.ParameterizedType;
import java.util.List;

public class XParser<T extends IModel> implements Parser<T> {
	private static final String TAG = XParser.class.getSimpleName();

	@Override
	public T parse(JSONObject json) throws JSONException {

		return null;
	}

	@Override
	public T parse(String jsonString) throws JSONException {
		// The model type is taken from the subclass's generic superclass declaration
		Class<T> clazz = (Class<T>) (((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0]);
		T jsonType = JSON.parseObject(jsonString, clazz);
		return jsonType;
	}
 
	public List<T> parseArray(String jsonString, Class<T> clazz) throws JSONException {
		List<T> jsonType = JSON.parseArray(jsonString, clazz);
		return jsonType;
	}
}
