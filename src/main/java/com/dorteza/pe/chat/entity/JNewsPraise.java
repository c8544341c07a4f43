/*
 * Serializable bean extending BaseModel for one praise. It holds the news item's id, the praising
 * person's id, name and image, and the creation time as text.
 */
package com.dorteza.pe.chat.entity;

import java.io.Serializable;

/**
 * Praise of a news item by the operator operid.
 */
public class JNewsPraise extends BaseModel implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * newsid and operid are boxed Integers and stay null until set; this class does not check that
	 * they point at real rows.
	 */
	private Integer newsid;
	private Integer operid;
	private String praisename;
	private String image;
	/**
	 * Kept as text only; there is no parsing or time arithmetic here.
	 */
	private String createtimestr;

	public Integer getNewsid() {
		return newsid;
	}

	public void setNewsid(Integer newsid) {
		this.newsid = newsid;
	}

	public Integer getOperid() {
		return operid;
	}

	public void setOperid(Integer operid) {
		this.operid = operid;
	}

	public String getPraisename() {
		return praisename;
	}

	public void setPraisename(String praisename) {
		this.praisename = praisename;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getCreatetimestr() {
		return createtimestr;
	}

	public void setCreatetimestr(String createtimestr) {
		this.createtimestr = createtimestr;
	}
}
