/*
 * Holds broadcast action strings shared by the places that send and receive call-made and
 * sync-refresh broadcasts.
 */
package com.dorteza.pe.util;

public class IntentUtil {
    /**拨打电话后发送广播*/
    public static final String INTENT_ACTION_SEND_CALL_PHONE="com.dorteza.pe.receiver.SEND_CALL_PHONE";
    /**用来更新同步联系人和通话记录状态**/
    public static final String INTENT_ACTION_SEND_PHONE_SYN="com.dorteza.pe.serivce.PHONE_SUCCES_REFRESH";
    public static final String INTENT_ACTION_SEND_FAVORIATE_SYN="com.dorteza.pe.serivce.FAVORIATE_SUCCES_REFRESH";
    
}
