/*
 * Collects log entries into one static JSON object and array and turns them into a string. The
 * object carries device and app header fields plus the entry array. initialize() must run before
 * any other call, because every access locks on sInstance. getLog builds the string, and
 * post2Anjuke builds it on a background thread and then starts a new batch.
 */
package com.dorteza.pe.util;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dorteza.pe.MyApplication;

import java.util.HashMap;
import java.util.Map;

public class LogUtil {
    
    private static JSONObject sJsonObject = new JSONObject();
    private static JSONArray sJsonArray = new JSONArray();
    private static LogUtil sInstance = null;
    
    public static void initialize() {
        if (sInstance == null) {
            sInstance = new LogUtil();
        }
    }

    private static void jsonArrayPut(JSONObject jsonObject) {
        synchronized (sInstance) {
            // Entries go into the same array that getLog attaches as "data", so they appear in the
            // next string built.
            sJsonArray.add(jsonObject);
        }
    }

    public static String getLog(String note) {
        String logStr = null; 
    	try {
    	    synchronized (sInstance) {
                // The header fields and the note are written only while the object is empty, that
                // is, on the first call after a reset. Later calls keep the first note.
                if (sJsonObject.size()==0) {
                    sJsonObject.put("device", MyApplication.getInstance().device);
                    sJsonObject.put("app", MyApplication.getInstance().app);
                    sJsonObject.put("pm", MyApplication.getInstance().promotion);
                    sJsonObject.put("macid", MyApplication.getInstance().macId);
                    sJsonObject.put("data", sJsonArray);
                    JSONObject noteObj = new JSONObject();
                    noteObj.put("note", note);
                    sJsonObject.put("note", noteObj);
                }
                // Latitude and longitude are overwritten with 0.0 on every call.
                double sLat=0.0;
                double sLng=0.0;
                sJsonObject.put("lat", sLat);
                sJsonObject.put("lng", sLng);
                logStr = sJsonObject.toString();
    	    }
        } catch (JSONException e) {
        	logStr = null;
        }
        return logStr;
    }

    public static void post2Anjuke(final String note) {
        new Thread() {
            public void run() {
                String logContent = getLog(note);
                if(!TextUtils.isEmpty(logContent)) {
                    try {
                        Map<String, String> aMap = new HashMap<String, String>();
                        aMap.put("log", logContent);
                        // Fresh objects replace the static ones under the lock, so the next getLog
                        // call writes the header again. The reset happens only when the log string
                        // was non-empty.
                        synchronized (sInstance) {
                          sJsonObject = new JSONObject();
                          sJsonArray = new JSONArray();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }.start();
    }
}
