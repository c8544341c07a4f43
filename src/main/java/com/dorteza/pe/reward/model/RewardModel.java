/*
 * Holds list paging and search-filter state in one shared instance, which getIntance creates on
 * first use. Callers read and change the page number, the last total, the page size and the list
 * selection. Search filters are kept as id fields with matching display-name fields. The page
 * number starts at 1 and moves only through the increase, decrease and reset methods.
 */
package com.dorteza.pe.reward.model;

public class RewardModel {
    
    private static RewardModel model;
    
    /**
     * One-based page number for the list. It starts at 1, and setMListDefaultPageNum puts it back
     * to 1.
     */
    private int mListPageNumInList = 1; //mLIst的页码
    /**
     * Stored only through setmLastTotal, so it keeps whatever the caller last wrote until it is
     * set again.
     */
    private int mLastTotal; //最近的一次
    /**
     * Defaults to 10 items per page until setPageSize changes it.
     */
    private int pageSize = 10;
    private int selection = 0;
    
    /**
     * The first call creates the instance, and later calls return that same object, so every
     * caller shares one set of values.
     */
    public static RewardModel getIntance() {
        if(model == null) model = new RewardModel();
        return model;
    }
    
    public int getmListPageNumInList() {
        return mListPageNumInList;
    }
    
    public int getmLastTotal() {
        return mLastTotal;
    }

    public void setmLastTotal(int mLastTotal) {
        this.mLastTotal = mLastTotal;
    }

    public void setMListDefaultPageNum() {
        mListPageNumInList = 1; 
    }
    
    public void MlistPageNumIncrease() {
        mListPageNumInList++;
    }
    
    /**
     * Decrements with no lower bound, so calling it at page 1 leaves the page number at 0.
     */
    public void MlistPageSubtractIncrease() {
        mListPageNumInList--;
    }

    
    public int getPageSize() {
        return pageSize;
    }

    
    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    
    public int getSelection() {
        return selection;
    }

    
    public void setSelection(int selection) {
        this.selection = selection;
    }
    

    //搜索
    
    
    private String name;
    private String cityId;
    private String emolumentId;
    private String jobYearId;
    private String IndustryId;
    //名称
    private String cityIdName;
    private String emolumentName;
    private String jobYearName;
    private String IndustryName;
    
    /**
     * Resets the name and the four id filters but not the four display-name fields, so a display
     * name stays until it is overwritten.
     */
    public void clear() {
        name = null;
        cityId = null;
        emolumentId = null;
        jobYearId = null;
        IndustryId = null;
    }
    
    
    public String getName() {
        return name;
    }


    public void setName(String name) {
        this.name = name;
    }


    public String getCityId() {
        return cityId;
    }


    public void setCityId(String cityId) {
        this.cityId = cityId;
    }


    public String getEmolumentId() {
        return emolumentId;
    }


    public void setEmolumentId(String emolumentId) {
        this.emolumentId = emolumentId;
    }


    public String getJobYearId() {
        return jobYearId;
    }


    public void setJobYearId(String jobYearId) {
        this.jobYearId = jobYearId;
    }


    public String getIndustryId() {
        return IndustryId;
    }


    public void setIndustryId(String industryId) {
        IndustryId = industryId;
    }


    public String getCityIdName() {
        return cityIdName;
    }


    public void setCityIdName(String cityIdName) {
        this.cityIdName = cityIdName;
    }


    public String getEmolumentName() {
        return emolumentName;
    }


    public void setEmolumentName(String emolumentName) {
        this.emolumentName = emolumentName;
    }


    public String getJobYearName() {
        return jobYearName;
    }


    public void setJobYearName(String jobYearName) {
        this.jobYearName = jobYearName;
    }


    public String getIndustryName() {
        return IndustryName;
    }


    public void setIndustryName(String industryName) {
        IndustryName = industryName;
    }



    
    
}
