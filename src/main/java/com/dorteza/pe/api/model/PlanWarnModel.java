/*
 * Pages through warning entries from the warns endpoint, 10 at a time. The caller moves the page
 * counter between calls, and each successful call records the total.
 */
package com.dorteza.pe.api.model;

import android.content.Context;

import com.dorteza.pe.MyApplication;
import com.dorteza.pe.api.model.entity.FollowInfo;

import java.util.HashMap;
import java.util.List;

public class PlanWarnModel {

    private int mListPageNumInList;//当前查询列表时

    private int sLastTotal;//查找列表,返回的结果

    private Context mCtx;

    /**
     * Starts as true. Within this class it is only read and set through its getter and setter, and
     * no search depends on it.
     */
    private boolean isfalse = true;

    private static final String TAG = PlanWarnModel.class.getSimpleName();

    public PlanWarnModel() {
        super();
        mListPageNumInList = 1;
        if (null == mCtx) {
            mCtx = MyApplication.getInstance();
        }
    }


    public int getListPageNum() {
        return mListPageNumInList;
    }

    public void listPageNumIncrease() {
        mListPageNumInList++;
    }

    public void setListDefaultPageNum() {
        mListPageNumInList = 1;
    }

    public void setListPageNum(int pn) {
        mListPageNumInList = pn;
    }

    public boolean isIsfalse() {
        return isfalse;
    }

    public void setIsfalse(boolean isfalse) {
        this.isfalse = isfalse;
    }

    public int getLastTotal() {
        return sLastTotal;
    }

    /**
     * Ignores its arguments and requests the current page. On a null store or a set status flag it
     * returns null and keeps the previous total.
     */
    public List<FollowInfo> searchPlanWarnInList(String... arg) {

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("page_size", String.valueOf(10));
        params.put("page", String.valueOf(mListPageNumInList));

        WorkStore store = MyApplication.getApiManager().warns(params);

        if (store == null || store.isStatus())
            return null;

        List<FollowInfo> customers = null;
        sLastTotal = store.getTotal();
        customers = store.getRows();
        return customers;
    }
}
