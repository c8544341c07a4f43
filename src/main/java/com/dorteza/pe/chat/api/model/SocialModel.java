/*
 * Keeps, on one shared instance, the paging state of a list and the search filters chosen for it.
 * Paging works as in SocialDetailsModel but with a page size of 10, plus a remembered list
 * selection. Filters are stored as id and display-name pairs for city, emolument, job year and
 * industry, next to a name.
 */
package com.dorteza.pe.chat.api.model;

/**
 * 潜在人脉
 * 
 */
public class SocialModel {
	private static SocialModel model;

	public static SocialModel getIntance() {
		if (model == null)
			model = new SocialModel();
		return model;
	}
	
	/**======================下拉列表begin=================**/
	private int mListPageNumInList = 1;
	private int mLastTotal;
	private int pageSize = 10;
	/**
	 * Stored list position, starting at the top item; it is only read and written through its
	 * accessors.
	 */
	private int selection = 0;
	
	public int getmListPageNumInList() {
		return mListPageNumInList;
	}

	public int getmLastTotal() {
		return mLastTotal;
	}

	public void setmLastTotal(int mLastTotal) {
		this.mLastTotal = mLastTotal;
	}
	
	
	
	public void setMListDefaultPageNum()
	{
		this.mListPageNumInList = 1;
	}
	public void MlistPageNumIncrease()
	{
		this.mListPageNumInList++;
	}
	public void MlistPageSubtractIncrease()
	{
		// Not bounded below, so the page number can reach zero or less until it is reset to 1.
		this.mListPageNumInList--;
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
	
	//清空数据
	public void clear() {
		// Only the name and the four filter ids are reset; the display names, page number, page
		// size and selection keep their values.
		name = null;
		cityId = null;
		emolumentId = null;
		jobYearId = null;
		IndustryId = null;
	}
	
	/**======================下拉列表end=================**/
	private String name;
	private String cityId;
	private String emolumentId;
	private String jobYearId;
	private String IndustryId;
	/**
	 * Display labels that go with the ids above; clear leaves them set, so after clear they still
	 * hold the previous labels.
	 */
	private String cityIdName;
	private String emolumentName;
	private String jobYearName;
	private String IndustryName;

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
