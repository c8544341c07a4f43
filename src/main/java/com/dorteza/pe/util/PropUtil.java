/*
 * Loads a properties file from the classpath under /assets/ when constructed and reads or changes
 * its values in memory.
 */
package com.dorteza.pe.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class PropUtil {

    String filePath="";

    Properties pros;
    
    public PropUtil(String file){
        pros = new Properties();

        this.filePath = file;

        this.load();
    }

    public void load(){
        InputStream in = PropUtil.class.getResourceAsStream("/assets/"+this.filePath);
        // A missing resource leaves the properties empty, so get returns null for every key.
        if (in == null) {
            System.out.println("file is not exist");
            return;
        }
        try {
            pros.load(in);
        } catch (IOException e) {
            System.out.println("file is not exist");
        }
    }

    public String get(String key){
        return pros.getProperty(key);
    }

    /**
     * Changes only the in-memory copy; nothing is written back to the file.
     */
    public void set(String key, String val){
        pros.setProperty(key, val);
    }

    public static String retrunString(Object obj){
        // null becomes "", and any non-String object throws ClassCastException.
        return obj==null?"":(String)obj;
    }
}
