/*
 * Shared constants: a page size of 10, a set of string keys and one action string.
 */
package com.dorteza.pe.chat.services;

public class C {
    public static final int    PAGE_SIZE      = 10;

    /**
     * Each key is a plain literal, so changing one changes the key seen by every user of the
     * constant.
     */
    public static final String FROM           = "from";
    /**
     * FROM_NAME alone is not final, so any code can reassign it at runtime and every later reader
     * sees the new value.
     */
    public static String          FROM_NAME = "fromName";
    public static final String TO             = "to";
    public static final String TYPE           = "type";
    public static final String TXT            = "txt";
    public static final String CONV           = "conv";
    public static final String OBJECT_ID      = "objectId";
    public static final String CREATED_AT     = "createdAt";
    public static final String UPDATED_AT     = "updatedAt";
    public static final String NAME           = "name";
    public static final String ONLINE         = "online";
    public static final String CREATED        = "created";

    public static final String ACTION_REGISTER_FINISH = "com.avoscloud.chat.register";
}
