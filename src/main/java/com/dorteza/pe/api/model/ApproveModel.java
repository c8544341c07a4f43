/*
 * Fetches approval rows ten per page through the application's API manager, using par[0] as the
 * followId. A single page cursor starts at 1 and moves only through the increase, reset and set
 * methods. Each successful fetch records the server's total so callers can tell whether more pages
 * remain.
 */
package com.dorteza.pe.api.model;

import android.util.Log;

import com.dorteza.pe.MyApplication;
import com.dorteza.pe.api.model.entity.Approve;

import java.util.HashMap;
import java.util.List;

public class ApproveModel {
    private int mListPageNumInList = 1;

    private int sLastTotal;

    public int getListPageNum() {
        return mListPageNumInList;
    }

    public void listPageNumIncrease() {
        this.mListPageNumInList += 1;
    }

    public void setListDefaultPageNum() {
        mListPageNumInList = 1;
    }
	 public void setListPageNum(int pn) {
		 mListPageNumInList=pn;
	    }
    public int getLastTotal() {
        return sLastTotal;
    }



    /**
     * Only par[0] is read. Returns null when no store comes back or isStatus() is true; otherwise
     * it overwrites the stored total and returns that page's rows.
     */
    public List<Approve> searchApproveInList(String[] par) {
        Group<Approve> group = null;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("followId", par[0]);
        Log.e("ApproveModel",par[0]);
        params.put("page_size", String.valueOf(10));
        params.put("page",String.valueOf(mListPageNumInList));
        ApproveStore store = MyApplication.getApiManager().approve(params);
        if (store != null && !store.isStatus()) {
            sLastTotal=store.getTotal();
            group = store.getRows();
        }
        return group;
    }

}
