/*
 * Serializable bean extending BaseModel for one feed entry. It holds the author's id and person
 * record, the text and images, counters, and the lists of praises and comments, plus a reward
 * object. Counters and lists are set separately, and no method keeps them consistent with each
 * other.
 */
package com.dorteza.pe.chat.entity;

import com.dorteza.pe.reward.entity.JRewardInfo;

import java.io.Serializable;
import java.util.List;

/**
 * News item of the social feed, with its author, praises and comments; a type 1 item carries a
 * reward in submitList.
 */
public class JNews extends BaseModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer id;
	private Integer uid;
	/**
	 * A primitive int, so it reads 0 when it was never set.
	 */
	private int type;
	private String text;
	/**
	 * All images are held in one string; this class does not split it.
	 */
	private String images;
	private String createtimeStr;
	private JPerson person;
	/**
	 * Kept as an int flag, not a boolean; any value the setter is given is stored.
	 */
	private int ispraise;
	/**
	 * likecount and totalPraise are separate counters, and neither is derived from the size of the
	 * praise list.
	 */
	private int likecount;
	private int totalPraise;
	/**
	 * totalcomm is set on its own and is not kept equal to the size of newscomments.
	 */
	private int totalcomm;
	/**
	 * A plain string held apart from the newscomments list; changing one does not change the
	 * other.
	 */
	private String comments;
	/**
	 * The getters return the stored lists themselves, so adding to a returned list changes this
	 * item.
	 */
	private List<JNewsPraise> praise;
	private List<JNewsComment> newscomments;
	/**
	 * The reward object is stored as given and can be null.
	 */
	private JRewardInfo submitList;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getUid() {
		return uid;
	}

	public void setUid(Integer uid) {
		this.uid = uid;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getImages() {
		return images;
	}

	public void setImages(String images) {
		this.images = images;
	}

	public String getCreatetimeStr() {
		return createtimeStr;
	}

	public void setCreatetimeStr(String createtimeStr) {
		this.createtimeStr = createtimeStr;
	}

	public JPerson getPerson() {
		return person;
	}

	public void setPerson(JPerson person) {
		this.person = person;
	}

	public int getIspraise() {
		return ispraise;
	}

	public void setIspraise(int ispraise) {
		this.ispraise = ispraise;
	}

	public int getLikecount() {
		return likecount;
	}

	public void setLikecount(int likecount) {
		this.likecount = likecount;
	}

	public int getTotalPraise() {
		return totalPraise;
	}

	public void setTotalPraise(int totalPraise) {
		this.totalPraise = totalPraise;
	}

	public int getTotalcomm() {
		return totalcomm;
	}

	public void setTotalcomm(int totalcomm) {
		this.totalcomm = totalcomm;
	}

	public String getComments() {
		return comments;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}

	public List<JNewsPraise> getPraise() {
		return praise;
	}

	public void setPraise(List<JNewsPraise> praise) {
		this.praise = praise;
	}

	public List<JNewsComment> getNewscomments() {
		return newscomments;
	}

	public void setNewscomments(List<JNewsComment> newscomments) {
		this.newscomments = newscomments;
	}

	public JRewardInfo getSubmitList() {
		return submitList;
	}

	public void setSubmitList(JRewardInfo submitList) {
		this.submitList = submitList;
	}
}
