/*
 * Wraps the HttpManager singleton's social, news, friend, account and wallet requests so that each
 * caller gets a plain result instead of a response store. Each wrapper makes one HttpManager call
 * with the caller's parameters, then branches on the returned store. A null store yields the
 * method's default. A status equal to "200" (ignoring case) yields the store's rows or a success
 * marker. Most other statuses pass the error message and status to DialogBoxUtil and again yield
 * the default. Defaults differ per method: some list queries start from an empty ArrayList and
 * others from null, so callers must check which kind they get, and no method caches or combines
 * results.
 */
package com.dorteza.pe.chat.api.model;

import com.dorteza.pe.activity.devin.DevinCollectBaseModel;
import com.dorteza.pe.activity.devin.DevinCollectModel;
import com.dorteza.pe.activity.devin.DevinWaCoinBaseModel;
import com.dorteza.pe.activity.devin.DevinWaCoinModel;
import com.dorteza.pe.chat.api.HttpManager;
import com.dorteza.pe.chat.entity.ContactFriend;
import com.dorteza.pe.chat.entity.JFan;
import com.dorteza.pe.chat.entity.JFollower;
import com.dorteza.pe.chat.entity.JFriend;
import com.dorteza.pe.chat.entity.JFriendaction;
import com.dorteza.pe.chat.entity.JGroupenum;
import com.dorteza.pe.chat.entity.JHotCity;
import com.dorteza.pe.chat.entity.JNews;
import com.dorteza.pe.chat.entity.JNewsComment;
import com.dorteza.pe.chat.entity.JNewsPraise;
import com.dorteza.pe.chat.entity.JNewstagtype;
import com.dorteza.pe.chat.entity.JPerbaseright;
import com.dorteza.pe.chat.entity.JPerson;
import com.dorteza.pe.chat.entity.JPost;
import com.dorteza.pe.chat.entity.JobSerchModel;
import com.dorteza.pe.chat.store.BaseStore;
import com.dorteza.pe.chat.store.ContactFriendStroe;
import com.dorteza.pe.chat.store.FollowerStore;
import com.dorteza.pe.chat.store.HotCityStore;
import com.dorteza.pe.chat.store.JFansStore;
import com.dorteza.pe.chat.store.JFollowerStore;
import com.dorteza.pe.chat.store.JFriendActionStore;
import com.dorteza.pe.chat.store.JFriendStroe;
import com.dorteza.pe.chat.store.JGroupenumStore;
import com.dorteza.pe.chat.store.JNewStore;
import com.dorteza.pe.chat.store.JNewTagsStore;
import com.dorteza.pe.chat.store.JNewsPraiseStore;
import com.dorteza.pe.chat.store.JPerbaserightStore;
import com.dorteza.pe.chat.store.JobSerchStore;
import com.dorteza.pe.chat.store.ListPersonStore;
import com.dorteza.pe.chat.store.NewStroe;
import com.dorteza.pe.chat.store.NewsCommentStore;
import com.dorteza.pe.chat.store.PersonStore;
import com.dorteza.pe.chat.store.PraiseStroe;
import com.dorteza.pe.chat.store.ResponseStore;
import com.dorteza.pe.chat.store.SearchPostStore;
import com.dorteza.pe.util.DialogBoxUtil;
import com.dorteza.pe.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SocialModelManager {
    /**
     * Filled by getIntance on first use and kept for the life of the class; it is the only field,
     * so the class holds no per-request state.
     */
    private static SocialModelManager manager;
    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static SocialModelManager getIntance() {
        if (manager == null) {
            manager = new SocialModelManager();
        }
        return manager;
    }

    /**
     * Feed query sent through HttpManager.queryFriends. It starts from an empty list, so a null
     * store or an error status gives callers an empty list rather than null; on status 200 the
     * result is whatever getRows returns.
     */
    public List<JNews> queryNews(HashMap<String, String> params) {
        List<JNews> list = new ArrayList<>();

        JNewStore ret = HttpManager.getIntance().queryFriends(params);
        // A null store means no response object came back; nothing is shown and the empty default
        // is kept.
        if (ret == null) {
        } else {
            // The status is a string, so it must read "200" apart from case. For example, "404"
            // falls to the else branch, which shows the server's message with "404" and returns
            // the empty list.
            if (ret.getStatus().equalsIgnoreCase("200")) {
                list = ret.getRows();

            } else {
                // The dialog gets the message first and the status second, the same argument order
                // used by every two-argument dialog call in this class.
                DialogBoxUtil.showDialog(ret.getErrorMsg(), ret.getStatus());
            }
        }
        return list;
    }


    /**
     * Same pattern as queryNews, but sent through queryApponeNews; an empty list comes back on a
     * null store or a non-200 status.
     */
    public List<JNews> queryApponeNews(HashMap<String, String> params) {
        List<JNews> list = new ArrayList<>();

        JNewStore ret = HttpManager.getIntance().queryApponeNews(params);
        if (ret == null) {
        } else {
            if (ret.getStatus().equalsIgnoreCase("200")) {
                list = ret.getRows();
            } else {
                DialogBoxUtil.showDialog(ret.getErrorMsg(), ret.getStatus());
            }
        }
        return list;
    }

    /**
     * Same empty-list default as queryNews, fetched through queryNewsAndRerward.
     */
    public List<JNews> queryNewsAndRerward(HashMap<String, String> params) {
        List<JNews> list = new ArrayList<>();

        JNewStore ret = HttpManager.getIntance().queryNewsAndRerward(params);
        if (ret == null) {
        } else {
            if (ret.getStatus().equalsIgnoreCase("200")) {
                list = ret.getRows();
            } else {
                DialogBoxUtil.showDialog(ret.getErrorMsg(), ret.getStatus());
            }
        }
        return list;
    }
    /**
     * Single-record lookup: returns the one JNews that NewStroe.getRows holds on 200 and null
     * otherwise, so callers must null-check before use.
     */
    public JNews queryNewsById(HashMap<String, String> params) {
        JNews row = null;

        NewStroe ret = HttpManager.getIntance().queryNewsById(params);
        if (ret == null) {
        } else {
            if (ret.getStatus().equalsIgnoreCase("200")) {
                row = ret.getRows();
            } else {
                DialogBoxUtil.showDialog(ret.getErrorMsg(), ret.getStatus());
            }
        }
        return row;
    }
    /**
     * Unlike the feed queries, the default here is null, so a missing store or an error status
     * returns null rather than an empty list.
     */
    public List<JNewstagtype> queryNewTags(HashMap<String, String> params) {
        List<JNewstagtype> list = null;

        JNewTagsStore ret = HttpManager.getIntance().queryNewTags(params);
        if (ret == null) {
        } else {
            if (ret.getStatus().equalsIgnoreCase("200")) {
                list = ret.getRows();
            } else {
                DialogBoxUtil.showDialog(ret.getErrorMsg(), ret.getStatus());
            }
        }
        return list;
    }
    /**
     * Posts a comment and returns the created JNewsComment from the response on 200. Null signals
     * failure, with a dialog only when a store came back.
     */
    public JNewsComment addComment(HashMap<String, String> params){
        JNewsComment row = null;

        NewsCommentStore ret = HttpManager.getIntance().addComment(params);
        if (ret == null) {
        } else {
            if (ret.getStatus().equalsIgnoreCase("200")) {
                row = ret.getRows();
            } else {
                DialogBoxUtil.showDialog(ret.getErrorMsg(), ret.getStatus());
            }
        }
        return row;
    }
    /**
     * Publishes a news item and returns the server's JNews on 200, or null otherwise.
     */
    public JNews addNews(HashMap<String, String> params){
        JNews row = null;

        NewStroe ret = HttpManager.getIntance().addNews(params);
        if (ret == null) {
        } else {
            if (ret.getStatus().equalsIgnoreCase("200")) {
                row = ret.getRows();

            } else {
                DialogBoxUtil.showDialog(ret.getErrorMsg(), ret.getStatus());
            }
        }
        return row;
    }
    /**
     * A like-action with three outcomes: 200 returns the server row, 400 builds a local
     * JNewsPraise, and any other status shows a dialog and returns null.
     */
    public JNewsPraise addPraise(HashMap<String, String> params){
        JNewsPraise row = null;

        PraiseStroe ret = HttpManager.getIntance().addPraise(params);
        if (ret == null) {
        } else {
            if (ret.getStatus().equalsIgnoreCase("200")) {
                row = ret.getRows();

            } else if (ret.getStatus().equalsIgnoreCase("400")) {
                row=new JNewsPraise();
                row.setFstatus(false);
                row.setErrorMsg(ret.getErrorMsg());
            } else {
                DialogBoxUtil.showDialog(ret.getErrorMsg(), ret.getStatus());
            }
        }
        return row;
    }
    /**
     * Removing a like has no 400 branch: any non-200 status shows a dialog and returns null.
     */
    public JNewsPraise delPraise(HashMap<String, String> params){
        JNewsPraise row = null;

        PraiseStroe ret = HttpManager.getIntance().delPraise(params);
        if (ret == null) {
        } else {
            if (ret.getStatus().equalsIgnoreCase("200")) {
                row = ret.getRows();
            } else {
                DialogBoxUtil.showDialog(ret.getErrorMsg(), ret.getStatus());
            }
        }
        return row;
    }


    /**
     * The store is fetched before the default list is built; the empty-list default still applies
     * on a null store or an error.
     */
    public List<JNewsPraise> queryLikes(HashMap<String, String> params) {
        JNewsPraiseStore ret = HttpManager.getIntance().queryLikes(params);
        List<JNewsPraise> list = new ArrayList<>();
        if (ret == null) {
        } else {
            if (ret.getStatus().equalsIgnoreCase("200")) {
                list = ret.getRows();
            } else {
                DialogBoxUtil.showDialog(ret.getErrorMsg(), ret.getStatus());
            }
        }
        return list;
    }

    /**
     * Returns the job-search setup model from the response on 200, or null otherwise.
     */
    public JobSerchModel querySerchJobIni(HashMap<String, String> params){

        JobSerchStore ret = HttpManager.getIntance().querySerchJobIni(params);
        JobSerchModel model =null;
        if (ret == null) {
        } else {
            if (ret.getStatus().equalsIgnoreCase("200")) {
              model=ret.getRows();
            } else {
                DialogBoxUtil.showDialog(ret.getErrorMsg(), ret.getStatus());
            }
        }
        return model;
    }

    /**
     * Null default: a failed or missing response returns null, not an empty list.
     */
    public List<JHotCity> queryHotCity(HashMap<String, String> params) {
        List<JHotCity> list = null;
        HotCityStore ret = HttpManager.getIntance().queryHotCity(params);
        if (ret == null) {
        } else {
            if (ret.getStatus().equalsIgnoreCase("200")) {
                list = ret.getRows();
            } else {
                DialogBoxUtil.showDialog(ret.getErrorMsg(), ret.getStatus());
            }
        }
        return list;
    }


    /**
     * Null-default list of base rights; findBaseRightGb below differs only in the HttpManager call
     * it makes.
     */
    public List<JPerbaseright> findBaseRight(HashMap<String, String> params) {
        List<JPerbaseright> list = null;
        JPerbaserightStore ret = HttpManager.getIntance().findBaseRight(params);
        if (ret == null) {
        } else {
            if (ret.getStatus().equalsIgnoreCase("200")) {
                list = ret.getRows();
            } else {
                DialogBoxUtil.showDialog(ret.getErrorMsg(), ret.getStatus());
            }
        }
        return list;
    }
    public List<JPerbaseright> findBaseRightGb(HashMap<String, String> params) {
        List<JPerbaseright> list = null;
        JPerbaserightStore ret = HttpManager.getIntance().findBaseRightGb(params);
        if (ret == null) {
        } else {
            if (ret.getStatus().equalsIgnoreCase("200")) {
                list = ret.getRows();
            } else {
                DialogBoxUtil.showDialog(ret.getErrorMsg(), ret.getStatus());
            }
        }
        return list;
    }
    /**
     * List of group rights, returned as null on any failure.
     */
    public List<JGroupenum> findGroupRight(HashMap<String, String> params) {
        List<JGroupenum> list = null;
        JGroupenumStore ret = HttpManager.getIntance().findGroupRight(params);
        if (ret == null) {
        } else {
            if (ret.getStatus().equalsIgnoreCase("200")) {
                list = ret.getRows();
            } else {
                DialogBoxUtil.showDialog(ret.getErrorMsg(), ret.getStatus());
            }
        }
        return list;
    }
    /**
     * An update call with no payload in its result. The Boolean is true only for status 200 and
     * false for a null store or any other status, with a dialog in the latter case.
     */
    public Boolean setBaseRight(HashMap<String, String> params) {
      Boolean isOk=false;
        ResponseStore ret = HttpManager.getIntance().setBaseRight(params);
        if (ret == null) {
        } else {
            if (ret.getStatus().equalsIgnoreCase("200")) {
                // Success is judged from the status alone; nothing from the response body is read.
                isOk=true;
            } else {
                DialogBoxUtil.showDialog(ret.getErrorMsg(), ret.getStatus());
            }
        }
        return isOk;
    }
    /**
     * Returns true only when the HttpManager call below answers 200; false when no store arrives
     * or the status differs.
     */
    public Boolean addGroup(HashMap<String, String> params) {
        Boolean isOk=false;
        ResponseStore ret = HttpManager.getIntance().setBaseRight(params);
        if (ret == null) {
        } else {
            if (ret.getStatus().equalsIgnoreCase("200")) {
                isOk=true;
            } else {
                DialogBoxUtil.showDialog(ret.getErrorMsg(), ret.getStatus());
            }
        }
        return isOk;
    }
    /**
     * Same Boolean outcome as setBaseRight, for removeBlack.
     */
    public Boolean removeBlack(HashMap<String, String> params) {
        Boolean isOk=false;
        ResponseStore ret = HttpManager.getIntance().removeBlack(params);
        if (ret == null) {
        } else {
            if (ret.getStatus().equalsIgnoreCase("200")) {
               isOk=true;
            } else {
                DialogBoxUtil.showDialog(ret.getErrorMsg(), ret.getStatus());
            }
        }
        return isOk;
    }
    /**
     * Follow list with an empty-list default.
     */
    public List<JFollower> queryFocus(HashMap<String, String> params) {
        JFollowerStore ret = HttpManager.getIntance().queryFocus(params);
        List<JFollower> list = new ArrayList<>();
        if (ret == null) {
        } else {
            if (ret.getStatus().equalsIgnoreCase("200")) {
                list = ret.getRows();
            } else {
                DialogBoxUtil.showDialog(ret.getErrorMsg(), ret.getStatus());
            }
        }
        return list;
    }
    /**
     * True on 200; false on a null store or an error status, the latter after a dialog.
     */
    public Boolean removeFocus(HashMap<String, String> params) {
        ResponseStore ret = HttpManager.getIntance().removeFocus(params);
        Boolean isOk=false;
        if (ret == null) {
        } else {
            if (ret.getStatus().equalsIgnoreCase("200")) {
                isOk=true;
            } else {
                DialogBoxUtil.showDialog(ret.getErrorMsg(), ret.getStatus());
            }
        }
        return isOk;
    }
    /**
     * Same true-or-false outcome as removeFocus, through addBlack.
     */
    public Boolean addBlack(HashMap<String, String> params) {
        ResponseStore ret = HttpManager.getIntance().addBlack(params);
        Boolean isOk=false;
        if (ret == null) {
        } else {
            if (ret.getStatus().equalsIgnoreCase("200")) {
                isOk=true;
            } else {
                DialogBoxUtil.showDialog(ret.getErrorMsg(), ret.getStatus());
            }
        }
        return isOk;
    }
    /**
     * Returns the follower record created by the server on 200, or null otherwise. FollowerStore
     * carries a single row here, unlike JFollowerStore in queryFocus.
     */
    public JFollower addFocus(HashMap<String, String> params){
        JFollower row = null;

        FollowerStore ret = HttpManager.getIntance().addFocus(params);
        if (ret == null) {
        } else {
            if (ret.getStatus().equalsIgnoreCase("200")) {
                row = ret.getRows();

            } else {
                DialogBoxUtil.showDialog(ret.getErrorMsg(), ret.getStatus());
            }
        }
        return row;
    }
    /**
     * Fan list with an empty-list default.
     */
    public List<JFan> queryFans(HashMap<String, String> params) {
        JFansStore ret = HttpManager.getIntance().queryFans(params);
        List<JFan> list = new ArrayList<>();
        if (ret == null) {
        } else {
            if (ret.getStatus().equalsIgnoreCase("200")) {
                list = ret.getRows();
            } else {
                DialogBoxUtil.showDialog(ret.getErrorMsg(), ret.getStatus());
            }
        }
        return list;
    }

    /**
     * Notifications reuse JNewStore, so they come back as JNews rows; the list is empty on
     * failure.
     */
    public List<JNews> queryNotification(HashMap<String, String> params) {
        JNewStore ret = HttpManager.getIntance().queryNotification(params);
        List<JNews> list = new ArrayList<>();
        if (ret == null) {
        } else {
            if (ret.getStatus().equalsIgnoreCase("200")) {
                list = ret.getRows();
            } else {
                DialogBoxUtil.showDialog(ret.getErrorMsg(), ret.getStatus());
            }
        }
        return list;
    }

    /**
     * On error the dialog shows only the message, without the status, unlike most methods here;
     * any failure returns null.
     */
    public JPerson register(HashMap<String, String> params) {
        JPerson person = null;

        PersonStore ret = HttpManager.getIntance().register(params);
        if (ret == null) {
        } else {
            if (ret.getStatus().equalsIgnoreCase("200")) {
                person = ret.getRows();
            } else {
                DialogBoxUtil.showDialog(ret.getErrorMsg());
            }
        }
        return person;
    }

    /**
     * Another person's profile, or null on failure.
     */
    public JPerson queryOtherInfo(HashMap<String, String> params) {
        JPerson ret = null;
        PersonStore store = HttpManager.getIntance().queryOtherInfo(params);
        if (store == null) {
        } else {
            if (store.getStatus().equalsIgnoreCase("200")) {
                ret = store.getRows();
            } else {
                DialogBoxUtil.showDialog(store.getErrorMsg(), store.getStatus());
            }
        }
        return ret;
    }

    /**
     * Its own branches never return null: a missing store or an error status yields a fresh empty
     * JPerson, so callers can read fields without a null check. Only a 200 whose getRows is null
     * gives null.
     */
    public JPerson queryInfo(HashMap<String, String> params) {
        JPerson ret = null;
        PersonStore store = HttpManager.getIntance().queryInfo(params);
        if (store == null) {
            // A null store gives a blank JPerson here with no dialog.
            ret=new JPerson();
        } else {
            if (store.getStatus().equalsIgnoreCase("200")) {
                JPerson list = store.getRows();
                ret = list;
            } else {
                ret=new JPerson();
                DialogBoxUtil.showDialog(store.getErrorMsg(), store.getStatus());
            }

        }
        return ret;
    }

    /**
     * Takes a JSON string rather than a parameter map and passes it unchanged to
     * HttpManager.editInfo; returns the updated JPerson on 200, or null otherwise.
     */
    public JPerson editInfo(String json) {
        JPerson t = null;
        PersonStore store = HttpManager.getIntance().editInfo(json);
        if (store == null) {
        } else {
            if (store.getStatus().equalsIgnoreCase("200")) {
                JPerson list = store.getRows();
                t = list;

            } else {
                DialogBoxUtil.showDialog(store.getErrorMsg(), store.getStatus());
            }
        }
        return t;
    }
    /**
     * Success is signalled by returning the status string itself, so a non-null result always
     * reads "200" in some letter case; null means failure.
     */
    public String feedBack(HashMap<String, String> params) {
        String t = null;
        ResponseStore store = HttpManager.getIntance().feedBack(params);
        if (store == null) {
        } else {
            if (store.getStatus().equalsIgnoreCase("200")) {
                t = store.getStatus();
            } else {
                DialogBoxUtil.showDialog(store.getErrorMsg(), store.getStatus());
            }
        }
        return t;
    }

    /**
     * Null default: a missing store or an error status returns null.
     */
    public List<JPerson> queryAllUsers(HashMap<String, String> params) {
        List<JPerson> list = null;
        ListPersonStore store = HttpManager.getIntance().queryAllUsers(params);
        if (store == null) {
        } else {
            if (store.getStatus().equalsIgnoreCase("200")) {
                list = store.getRows();
            } else {
                DialogBoxUtil.showDialog(store.getErrorMsg(), store.getStatus());
            }
        }

        return list;
    }
    /**
     * Friend-request actions, with an empty-list default.
     */
    public List<JFriendaction> addMeFriend(HashMap<String, String> params){
        JFriendActionStore store = HttpManager.getIntance().addMeFriend(params);
        List<JFriendaction> list=new ArrayList<>();
        if (store == null) {
        } else {
            if (store.getStatus().equalsIgnoreCase("200")) {
                list = store.getRows();
            } else {
                DialogBoxUtil.showDialog(store.getErrorMsg(), store.getStatus());
            }
        }
        return list;
    }

    /**
     * Same string-status convention as feedBack: the result is non-null only on 200.
     */
    public String inviteFriend(HashMap<String, String> params){
        String t = null;
        ResponseStore store = HttpManager.getIntance().inviteFriend(params);
        if (store == null) {
        } else {
            if (store.getStatus().equalsIgnoreCase("200")) {
                t = store.getStatus();
            } else {
                DialogBoxUtil.showDialog(store.getErrorMsg(), store.getStatus());
            }
        }
        return t;
    }
    /**
     * Same convention as inviteFriend, through addFriend.
     */
    public String addFriend(HashMap<String, String> params){
        String t = null;
        ResponseStore store = HttpManager.getIntance().addFriend(params);
        if (store == null) {
        } else {
            if (store.getStatus().equalsIgnoreCase("200")) {
                t = store.getStatus();
            } else {
                DialogBoxUtil.showDialog(store.getErrorMsg(), store.getStatus());
            }
        }
        return t;
    }
    /**
     * Same result convention as addFriend, with Logger lines marking which branch ran.
     */
    public String agreeAddFriend(HashMap<String, String> params){
        String t = null;
        ResponseStore store = HttpManager.getIntance().agreeAddFriend(params);
        if (store == null) {
            // Logged but not shown to the user; t stays null.
            Logger.Log("store = null");
        } else {
            if (store.getStatus().equalsIgnoreCase("200")) {
                Logger.Log("store = 200");
                t = store.getStatus();
            } else {
                DialogBoxUtil.showDialog(store.getErrorMsg(), store.getStatus());
                Logger.Log("return = null");

            }
        }
        return t;
    }
    /**
     * The friend list comes from HttpManager.getContactFriends; null on failure.
     */
    public List<JFriend> queryfriends(HashMap<String, String> params) {
        List<JFriend> list = null;

        JFriendStroe store = HttpManager.getIntance().getContactFriends(params);
        if (store == null) {
        } else {
            if (store.getStatus().equalsIgnoreCase("200")) {
                list = store.getRows();
            } else {
                DialogBoxUtil.showDialog(store.getErrorMsg(), store.getStatus());
            }
        }

        return list;
    }
    /**
     * Uploads phone data and returns the matched ContactFriend rows on 200. Any other status
     * returns null with no dialog, so only the null tells the caller something failed.
     */
    public List<ContactFriend> uploadPhones(HashMap<String, String> params) {
        List<ContactFriend> list = null;
        ContactFriendStroe store = HttpManager.getIntance().uploadPhones(params);
        if (store == null) {
        } else {
            if (store.getStatus().equalsIgnoreCase("200")) {
                list = store.getRows();
            } else {
            }
        }
        return list;
    }

    //获取好友通讯录状态
    public List<ContactFriend> getFriendStatus(HashMap<String, String> params) {
        // Same silent handling as uploadPhones: a null store and a non-200 status both give null
        // and no dialog.
        List<ContactFriend> contactFriendList = null;
        ContactFriendStroe store = HttpManager.getIntance().getFriendStatus(params);
        if (store == null) {
        } else {
            if (store.getStatus().equalsIgnoreCase("200")) {
                contactFriendList = store.getRows();
            } else {
            }
        }
        return contactFriendList;
    }

    /**
     * The blacklist uses JFriendStroe like queryfriends, but its default is an empty list instead
     * of null.
     */
    public List<JFriend> queryBlackList(HashMap<String, String> params) {
        JFriendStroe store = HttpManager.getIntance().queryBlackList(params);
        List<JFriend> list = new ArrayList<>();
        if (store == null) {
        } else {
            if (store.getStatus().equalsIgnoreCase("200")) {
                list = store.getRows();
            } else {
                DialogBoxUtil.showDialog(store.getErrorMsg(), store.getStatus());
            }
        }
        return list;
    }
    /**
     * Post search, with an empty-list default.
     */
    public List<JPost> queryPost(HashMap<String, String> params){
        SearchPostStore store = HttpManager.getIntance().queryPost(params);
        List<JPost> list =new ArrayList<>();
        if (store == null) {
        } else {
            if (store.getStatus().equalsIgnoreCase("200")) {
                list = store.getRows();
            } else {
                DialogBoxUtil.showDialog(store.getErrorMsg(), store.getStatus());
            }
        }
        return list;
    }
    /**
     * The only method here that checks getStatus for null before comparing, so a store with a null
     * status takes the dialog branch. Success is returned as the status string.
     */
    public String getCode(HashMap<String, String> params) {
        String getCode = null;
        ResponseStore store = HttpManager.getIntance().getCode(params);
        if (store == null) {
        } else {
            if (store.getStatus() != null && store.getStatus().equalsIgnoreCase("200")) {
                getCode = store.getStatus();
            } else {
                DialogBoxUtil.showDialog(store.getErrorMsg(), store.getStatus());
            }
        }
        return getCode;
    }

    /**
     * Same string-status convention as getCode, through changePwd.
     */
    public String changePwd(HashMap<String, String> params) {
        String changePwd = null;
        ResponseStore store = HttpManager.getIntance().changePwd(params);
        if (store == null) {
        } else {
            if (store.getStatus().equalsIgnoreCase("200")) {
                changePwd = store.getStatus();
            } else {
                DialogBoxUtil.showDialog(store.getErrorMsg(), store.getStatus());
            }
        }
        return changePwd;
    }

    /**
     * Returns the raw status for every response, success or not, and shows no dialog. Callers must
     * compare it themselves: for example, "200" means success and "500" means failure.
     */
    public String forgetPwd(HashMap<String, String> params) {
        String forgetPwd = null;
        ResponseStore store = HttpManager.getIntance().forgetPwd(params);
        if (store == null) {
            // An early return here; it gives the same null the default would.
            return null;
        } else {
            if (store.getStatus().equalsIgnoreCase("200")) {
                forgetPwd = store.getStatus();
            } else {
                forgetPwd = store.getStatus();
            }
        }
        return forgetPwd;
    }

    /**
     * Returns a primitive boolean, true only on 200. As in register, the error dialog shows only
     * the message.
     */
    public boolean exit(HashMap<String, String> params) {
        boolean isExist=false;
        ResponseStore store = HttpManager.getIntance().exit(params);
        if (store == null) {
        } else {
            if (store.getStatus().equalsIgnoreCase("200")) {
                isExist=true;
            } else {
                DialogBoxUtil.showDialog(store.getErrorMsg());
            }
        }
        return isExist;
    }
    public BaseStore queryF(HashMap<String, String> params){
        String url = "person/{personid}/friend".replace("{personid}", params.get("personid"));
        params.remove("personid");

        return null;
    }

    //悬赏
    public List<DevinCollectModel> DevinReward(HashMap<String,String> params){
        // Reward records come back as DevinCollectModel rows, the same type devinCollect returns;
        // the list is empty on failure.
        DevinCollectBaseModel jReward=HttpManager.getIntance().DevinReward(params);
        List<DevinCollectModel> list=new ArrayList<>();
        if (jReward==null) {
        }else {
            if (jReward.getStatus().equalsIgnoreCase("200")) {
                list=jReward.getRows();
            }else{
                DialogBoxUtil.showDialog(jReward.getErrorMsg(),jReward.getStatus());
            }
        }
        return  list;
    }

    //wa币消费记录
    public List<DevinWaCoinModel> DevinWaCoin(HashMap<String,String> params){
        // Fetches records through HttpManager.DevinWoCoin and returns its rows on 200, or an empty
        // list otherwise.
        DevinWaCoinBaseModel jModel=HttpManager.getIntance().DevinWoCoin(params);
        List<DevinWaCoinModel> list=new ArrayList<>();
        if (jModel==null){
        }else {
            if (jModel.getStatus().equalsIgnoreCase("200")){
                list=jModel.getRows();
            }else {
                DialogBoxUtil.showDialog(jModel.getErrorMsg(),jModel.getStatus());
            }
        }
        return list;
    }

    //收款 /支出 Collect
    public List<DevinCollectModel> devinCollect(HashMap<String, String> params) {
        // Collect and expense records come through HttpManager.DevinCollect, with the same
        // empty-list default and error dialog as DevinReward.
        DevinCollectBaseModel jCollect=HttpManager.getIntance().DevinCollect(params);
        List<DevinCollectModel> list=new ArrayList<>();
        if (jCollect==null){}
        else {
            if (jCollect.getStatus().equalsIgnoreCase("200")){
                list=jCollect.getRows();
            }
            else {
                DialogBoxUtil.showDialog(jCollect.getErrorMsg(),jCollect.getStatus());
            }
        }
        return list;
    }


}
