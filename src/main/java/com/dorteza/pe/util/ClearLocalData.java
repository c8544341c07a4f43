/*
 * Wipes locally cached chat and phone data at login when the signed-in user differs from the
 * stored one; judgClearDatebase returns false for a null person and otherwise the outcome of the
 * database deletion.
 */
package com.dorteza.pe.util;

import com.dorteza.pe.MyApplication;
import com.dorteza.pe.api.model.ModelManager;
import com.dorteza.pe.chat.db.MsgsTable;
import com.dorteza.pe.chat.db.RoomsTable;
import com.dorteza.pe.chat.entity.JPerson;
import com.dorteza.pe.provider.DBProvider;

public class ClearLocalData {
	
    private static final String TAG = ClearLocalData.class.getSimpleName();

    private static MsgsTable msgsTable ;

    private static RoomsTable roomsTable;

    private static SharedPreferencesUtil sharedPreferencesUtil = MyApplication.getInstance().sharedPreferencesUtil;


    public static boolean judgClearDatebase(JPerson result)
    {
    	boolean flag = true;
    	
		if(result==null) return false;
	
        // The label store cache is cleared on every non-null login, even for the same user.
        UtilManager.getLoadCacheInstance().removerLableStoreCache();
        
            	  String newUserid =   result.getId()+"";
                  // The stored id is compared ignoring case; on a mismatch, messages, rooms, phone
                  // or collect data and the saved department search model are deleted.
                  String oldUserid =   ModelManager.getUserModel().getUserState("userid"); //old user id 
                  
                  // 换了用户登录时清空本地数据
                  if ((newUserid != null)&&(!newUserid.equalsIgnoreCase(oldUserid))) {
                		  Logger.Logd("newUserid="+newUserid + ";oldUserid="+oldUserid);
                		  
                		  msgsTable = MsgsTable.getCurrentUserInstance();  
                          roomsTable= RoomsTable.getCurrentUserInstance();
                    	  
                          msgsTable.deleteMsg();
                          roomsTable.deleteRooms(); 
                          flag = DBProvider.deleteAlldataPhoneOrCollect();
                          
                          sharedPreferencesUtil.removeByKey("DeptPerson.SearchModel");
                    	  return flag;
                  }

          // Same user: true is returned and only the label cache was cleared.
          return flag;
    	
    }
}
