/*
 * Provides process-wide single instances of the request models. Each getter creates its model on
 * the first call and returns that same object afterwards. As a result, any state a model holds,
 * such as ContactModel's page cursors and totals, is shared by every caller for as long as the
 * static fields live.
 */
package com.dorteza.pe.api.model;


public class ModelManager {

    private static UserModel userModel;

    private static SearchCustomerModel searchModel;

    private static ContactModel con;

    private static PlanWarnModel warn;

    private static SearchPlanModel plan;

    private static OpptyCustomerModel opp;

    private static WorkModel wm;

    private static RatesModel rm;

    private static ApproveModel am;

    private static NearByCustomerModel nbcm;

    private static SearchProductModel spm;

    public static UserModel getUserModel() {
        if (userModel == null) {
        	userModel = new UserModel();
        }
        return userModel;
    }

    public static SearchCustomerModel getSearchCusModel() {
        if (searchModel == null) {
            searchModel = new SearchCustomerModel();
        }
        return searchModel;
    }

    /**
     * The shared ContactModel keeps both cursors, befrom and the search text across callers, so a
     * new listing or search must reset them explicitly.
     */
    public static ContactModel getContactModel() {
        if (con == null) {
            con = new ContactModel();
        }
        return con;
    }

    public static PlanWarnModel getSearchPlanWarnModel() {
        if (warn == null) {
            warn = new PlanWarnModel();
        }
        return warn;
    }

    public static SearchPlanModel getSearchPlanModel() {
        if (plan == null) {
            plan = new SearchPlanModel();
        }
        return plan;
    }

    public static OpptyCustomerModel getOpptyCusModel() {
        if (opp == null) {
            opp = new OpptyCustomerModel();
        }
        return opp;
    }

    public static WorkModel getSearchWorkModel() {
        if (wm == null) {
            wm = new WorkModel();
        }
        return wm;
    }

    public static RatesModel getSearchRatesModel() {
        if (rm == null) {
            rm = new RatesModel();
        }
        return rm;
    }

    /**
     * Because the ApproveModel is shared, its page cursor carries over between callers. A fresh
     * listing needs setListDefaultPageNum first, or it continues from the last page requested.
     */
    public static ApproveModel getSearchApproveModel() {
        if (am == null) {
            am = new ApproveModel();
        }
        return am;
    }
    
    public static NearByCustomerModel getNearByCusModel() {
        if (nbcm == null) {
            nbcm = new NearByCustomerModel();
        }
        return nbcm;
    }
    
    public static SearchProductModel getSearchProductModel() {
        if (spm == null) {
            spm = new SearchProductModel();
        }
        return spm;
    }

}
