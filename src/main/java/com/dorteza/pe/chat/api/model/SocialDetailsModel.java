/*
 * Holds paging state for a list on one shared instance: the current page number starting at 1, the
 * last total set by the caller, and a page size of 30.
 */
package com.dorteza.pe.chat.api.model;

/**
 * 潜在人脉
 * 
 */
public class SocialDetailsModel {
	private static SocialDetailsModel model;

	public static SocialDetailsModel getIntance() {
		if (model == null)
			model = new SocialDetailsModel();
		return model;
	}
	
	/**======================下拉列表begin=================**/
	private int mListPageNumInList = 1;
	private int mLastTotal;
	private int mPageSize = 30;
	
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
	/**
	 * There is no bounds check, so repeated calls can drive the page number to zero or below until
	 * setMListDefaultPageNum restores 1.
	 */
	public void MlistPageSubtractIncrease()
	{
		this.mListPageNumInList--;
	}
	
	public int getmPageSize() {
		return mPageSize;
	}

	public void setmPageSize(int mPageSize) {
		this.mPageSize = mPageSize;
	}

	
	/**======================下拉列表end=================**/
	
}
