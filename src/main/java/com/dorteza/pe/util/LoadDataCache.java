/*
 * Caches the department list and two contact label lists as JSON strings in shared preferences
 * through the application's SharedPreferencesUtil. Getters parse the stored JSON and return null
 * when there is nothing stored or parsing fails. The department getter is the exception: on an
 * empty cache it fetches from the API and stores the result. Setters serialise with fastjson under
 * the keys in SharedPreferencesByKey.
 */
package com.dorteza.pe.util;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.dorteza.pe.MyApplication;
import com.dorteza.pe.api.model.ContactsLableStore;
import com.dorteza.pe.api.model.DeptStore;

import java.util.HashMap;
import java.util.Map;

public class LoadDataCache {

     /**
      * Taken from the MyApplication instance in the constructor, so that instance must exist
      * before a LoadDataCache is created.
      */
     private SharedPreferencesUtil sharedPreferencesUtil=null;

     private static  LoadDataCache loadDataCacheInstance=null;
     
     public LoadDataCache()
     {
         this.sharedPreferencesUtil=MyApplication.getInstance().sharedPreferencesUtil;
     }
     
     /**
      * Creates the shared instance lazily on the first call and returns the same object
      * afterwards.
      */
     private static LoadDataCache getInance()
     {
         if (loadDataCacheInstance==null) {
             loadDataCacheInstance=new LoadDataCache();
         }
         return loadDataCacheInstance;
     }
     
     public DeptStore getLoadDeptStoreCache()
     {
         // On an empty cache the department list is fetched from the API on the calling thread and
         // stored as JSON unless its status is an error. Any failure is swallowed and null is returned.
         String cache=sharedPreferencesUtil.getString(SharedPreferencesByKey.SearchDeptPersonModel_key);
         DeptStore deptStroe=null;
         
         try {
            if (TextUtils.isEmpty(cache)) {
                HashMap<String, String> maps=new HashMap<String, String>();
                deptStroe= MyApplication.getApiManager().dept(maps);
                if (deptStroe != null && !deptStroe.isStatus()) {
                    sharedPreferencesUtil.saveString(SharedPreferencesByKey.SearchDeptPersonModel_key, JSON.toJSONString(deptStroe));
                }
            } else {
                deptStroe=JSON.parseObject(cache, DeptStore.class);
            }
        } catch (Exception e) {
        }
         
         return deptStroe;
     }
     public void saveLoadDeptStoreCache()
     {
         HashMap<String, String> maps=new HashMap<String, String>();
         DeptStore deptStroe=null;
         // This log call already runs getLoadDeptStoreCache, which fetches and stores the list on
         // an empty cache, so the check below sees that result.
         Log.e("LoadDataCache", "=="+getLoadDeptStoreCache());
         if (getLoadDeptStoreCache()==null) {
             deptStroe= MyApplication.getApiManager().dept(maps);
             // Unlike the getter, the fetched result is stored without checking its status, and a
             // null result is also serialised.
             sharedPreferencesUtil.saveString(SharedPreferencesByKey.SearchDeptPersonModel_key, JSON.toJSONString(deptStroe));
         }
     }
     public void setLoadDeptStoreCache(DeptStore deptStroe)
     {
         sharedPreferencesUtil.saveString(SharedPreferencesByKey.SearchDeptPersonModel_key, JSON.toJSONString(deptStroe));
     }

     /**
      * After removal, the next getLoadDeptStoreCache call fetches the list from the API again.
      */
     public void removerLoadDeptStoreCache()
     {
         sharedPreferencesUtil.removeByKey(SharedPreferencesByKey.SearchDeptPersonModel_key);
     }
     /**
      * 清除配置文件
      */
     public void removeSettingCache()
     {
         sharedPreferencesUtil.removeSettingCache();
     }
     public void saveLoadProfessionLable(ContactsLableStore contactsLableStroe)
     {
         sharedPreferencesUtil.saveString(SharedPreferencesByKey.SearchContactsPostLableModel_key, JSON.toJSONString(contactsLableStroe));
     }
     public void saveLoadResourceLable(ContactsLableStore contactsLableStroe)
     {
         sharedPreferencesUtil.saveString(SharedPreferencesByKey.SearchContactsResLableModel_key, JSON.toJSONString(contactsLableStroe));
     }
     /**
      * Returns null when nothing is stored under the key or when the JSON fails to parse; it never
      * fetches from the API.
      */
     public ContactsLableStore getLoadPostStoreCache()
     {
         ContactsLableStore contactsLableStroe=null;
         
         String cache=sharedPreferencesUtil.getString(SharedPreferencesByKey.SearchContactsPostLableModel_key);
         try {
            if (!TextUtils.isEmpty(cache)) {
                contactsLableStroe=JSON.parseObject(cache, ContactsLableStore.class);
            }
        } catch (Exception e) {
        }
         return contactsLableStroe;
     }
     public ContactsLableStore getLoadResStoreCache()
     {
         ContactsLableStore contactsLableStroe=null;
         
         String cache=sharedPreferencesUtil.getString(SharedPreferencesByKey.SearchContactsResLableModel_key);
         try {
             if (!TextUtils.isEmpty(cache)) {
                 contactsLableStroe=JSON.parseObject(cache, ContactsLableStore.class);
             }
         } catch (Exception e) {
         }
         return contactsLableStroe;
     }
     /**
      * Clears both label caches, so both getters return null until the save methods run again.
      */
     public void removerLableStoreCache()
     {
         sharedPreferencesUtil.removeByKey(SharedPreferencesByKey.SearchContactsResLableModel_key);
         sharedPreferencesUtil.removeByKey(SharedPreferencesByKey.SearchContactsPostLableModel_key);
     }
}
