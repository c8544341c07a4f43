/*
 * Wraps android.util.Log behind a static debug switch, printing every message under the tag
 * "Logger". Each method writes only while debug is true.
 */
package com.dorteza.pe.util;

import android.util.Log;

public class Logger {
    public static Logger logger;
    /**
     * Defaults to true; setDebug(false) silences every method below.
     */
    public static boolean debug = true;

    public Logger() {
        super();
    }


    public static Logger getIntance() {
        if (logger == null)
            logger = new Logger();

        return logger;
    }


    /**
     * @return the debug
     */
    public static boolean isDebug() {
        return debug;
    }


    /**
     * @param isDebug the debug to set
     */
    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }


    // Log.D,Log.I,Log.W,Log.e
    public static void Logd(String tag) {
        if (debug)
            Log.d("Logger", tag);
    }

    public static void Logi(String tag) {
        if (debug)
            Log.i("Logger", tag);
    }

    public static void Logw(String tag) {
        if (debug)
            Log.w("Logger", tag);
    }

    /**
     * Despite its plain name, this method writes at error level. Each method's parameter is the
     * message text, not a tag.
     */
    public static void Log(String tag) {
        if (debug)
            Log.e("Logger", tag);
    }

    public static void Logv(String tag) {
        if (debug)
            Log.v("Logger", tag);
    }
}
