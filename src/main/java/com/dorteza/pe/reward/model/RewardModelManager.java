/*
 * Wraps HttpManager's reward requests in one shared instance and normalizes what they return. List
 * queries return the store's rows only when its status equals "200", ignoring case, and otherwise
 * return a new empty list, including when the store is null. Post calls and the balance query
 * return the store as received, but first show a dialog with its error message and status when the
 * status is not "200". queryRewardDetail passes its store through untouched.
 */
package com.dorteza.pe.reward.model;

import com.dorteza.pe.chat.entity.BaseEntity;
import com.dorteza.pe.reward.api.HttpManager;
import com.dorteza.pe.reward.entity.JRewardAcceptInfo;
import com.dorteza.pe.reward.entity.JRewardComment;
import com.dorteza.pe.reward.entity.JRewardInfo;
import com.dorteza.pe.reward.store.JRewardAcceptInfoStore;
import com.dorteza.pe.reward.store.JRewardAcceptResultStore;
import com.dorteza.pe.reward.store.JRewardCollectStore;
import com.dorteza.pe.reward.store.JRewardCommentResultStore;
import com.dorteza.pe.reward.store.JRewardCommentStore;
import com.dorteza.pe.reward.store.JRewardDetailStore;
import com.dorteza.pe.reward.store.JRewardNewResultStore;
import com.dorteza.pe.reward.store.JRewardPaytResultStore;
import com.dorteza.pe.reward.store.JRewardStore;
import com.dorteza.pe.util.DialogBoxUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RewardModelManager {
    /**
     * Created lazily by getIntance and then reused for every later call.
     */
    private static RewardModelManager manager = null;
    
    /**
     * 用于获取RewardModelManager的单例模式
     */
    public static RewardModelManager getIntance() {
        if (manager == null) {
            manager = new RewardModelManager();
        }
        return manager;
    }
    
    public List<JRewardInfo> queryRewardList(HashMap<String, String> map) {
        JRewardStore store = HttpManager.getIntance().queryRewardList(map);
        // A null store stands for no usable response, and the caller gets a fresh empty list
        // instead.
        if(store == null) return new ArrayList<JRewardInfo>();
        // For example, a store with status "500" yields an empty list even if it carries rows,
        // while "200" yields store.getRows() as returned.
        return store.getStatus().equalsIgnoreCase("200") ? store.getRows() : new ArrayList<JRewardInfo>();
    }
    
    public JRewardDetailStore queryRewardDetail(HashMap<String, String> map) {
        JRewardDetailStore store = HttpManager.getIntance().queryRewardDetail(map);
        if(store != null && store.getStatus().equalsIgnoreCase("200") ) {}
        // Returned whether it is null or holds a non-200 status, so the caller has to check both
        // itself.
        return store;
    }
    
    public List<JRewardComment> queryRewardComments(HashMap<String, String> map) {
        JRewardCommentStore store = HttpManager.getIntance().queryRewardComment(map);
        if(store == null) return new ArrayList<JRewardComment>();
        return store.getStatus().equalsIgnoreCase("200") ? store.getRows() : new ArrayList<JRewardComment>();
    }
    
    public List<JRewardAcceptInfo> queryAcceptInfo(HashMap<String, String> map) {
        JRewardAcceptInfoStore store = HttpManager.getIntance().queryAcceptInfo(map);
        if(store == null) return new ArrayList<JRewardAcceptInfo>();
        return store.getStatus().equalsIgnoreCase("200") ? store.getRows() : new ArrayList<JRewardAcceptInfo>();
    }
    
    /**
     * isCollect is passed unchanged to postRewardCollect together with the map.
     */
    public JRewardCollectStore postCollect(HashMap<String, String> map, Boolean isCollect) {
        JRewardCollectStore store = HttpManager.getIntance().postRewardCollect(map, isCollect);
        // A null store skips the dialog and is returned as null. A non-200 store shows the dialog
        // and is still returned, so the caller can read its status.
        if(store != null && !store.getStatus().equalsIgnoreCase("200")) { 
            DialogBoxUtil.showDialog(store.getErrorMsg(), store.getStatus());
        }
        return store;
    }
    
    /**
     * Follows the same pattern as postCollect: the dialog appears only for a non-null store whose
     * status is not "200".
     */
    public JRewardAcceptResultStore postAcceptReward(HashMap<String,String > map) {
        JRewardAcceptResultStore store = HttpManager.getIntance().rewardAccept(map);
        if(store != null && !store.getStatus().equalsIgnoreCase("200")) { 
            DialogBoxUtil.showDialog(store.getErrorMsg(), store.getStatus());
        }
        return store;
    }
    
    public JRewardCommentResultStore postRewardComment(HashMap<String,String > map) {
        JRewardCommentResultStore store = HttpManager.getIntance().postComment(map);
        if(store != null && !store.getStatus().equalsIgnoreCase("200")) { 
            DialogBoxUtil.showDialog(store.getErrorMsg(), store.getStatus());
        }
        return store;
    }
    
    public JRewardPaytResultStore postRewardPay(HashMap<String,String > map) {
        JRewardPaytResultStore store = HttpManager.getIntance().postRewardPay(map);
        if(store != null && !store.getStatus().equalsIgnoreCase("200")) { 
            DialogBoxUtil.showDialog(store.getErrorMsg(), store.getStatus());
        }
        return store;
    }
    
    /**
     * Balance is checked like the post calls: a non-200 status shows the error dialog and the
     * entity is still returned.
     */
    public BaseEntity queryBalance(HashMap<String,String > map) {
        BaseEntity store = HttpManager.getIntance().queryBalance(map);
        if(store != null && !store.getStatus().equalsIgnoreCase("200")) { 
            DialogBoxUtil.showDialog(store.getErrorMsg(), store.getStatus());
        }
        return store;
    }
    
    public JRewardNewResultStore postNewReward(HashMap<String,String > map) {
        JRewardNewResultStore store = HttpManager.getIntance().postNewReward(map);
        if(store != null && !store.getStatus().equalsIgnoreCase("200")) { 
            DialogBoxUtil.showDialog(store.getErrorMsg(), store.getStatus());
        }
        return store;
    }
}
