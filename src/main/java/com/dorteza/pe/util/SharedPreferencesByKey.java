/*
 * Preference keys under which LoadDataCache stores department and label JSON, plus the key for the
 * guide-screen flag.
 */
package com.dorteza.pe.util;

public class SharedPreferencesByKey {
    
    public static final String SearchDeptPersonModel_key="DeptPerson.SearchModel";
    public static final String SearchContactsResLableModel_key="Contants.resource";
    public static final String SearchContactsPostLableModel_key="Contants.profession";
    
    //引导用户界面标识
    public static final String GUIDE_KEY_GUIDE_ACTIVITY_key="guide_activity";
}
