/*
 * Holds one entry returned by SocialModelManager's devinCollect and DevinReward calls. Besides
 * ids, a comment and two time strings, it carries the acting person as a JPerson and the reward as
 * a JRewardInfo. DevinCollectAdapter and both list activities read only submitinfo, which drives
 * both row drawing and the detail screen. Each field has a matching getter and setter that store
 * and return the value without checks.
 */
package com.dorteza.pe.activity.devin;

import com.dorteza.pe.chat.entity.JPerson;
import com.dorteza.pe.reward.entity.JRewardInfo;

public class DevinCollectModel {

	/**
	 * id is a primitive int that defaults to 0. The other numeric fields are Integer and can hold
	 * null.
	 */
	private int id;
	private Integer to_uid;
	private Integer oper_id;
	private Integer reward_id;
	private String comment;
	private String createtime;
	/**
	 * ispush starts at 1, and pushtype and isread start at 0, so these three are non-null unless a
	 * setter stores null.
	 */
	private Integer ispush=1;
	private Integer pushtype=0;
	private Integer isread=0;
	private String createtimestr;
	
	private JPerson operpersoninfo;
	/**
	 * When this is null, DevinCollectAdapter draws the row with all its fields blank.
	 */
	private JRewardInfo submitinfo;
	
	
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public Integer getTo_uid() {
		return to_uid;
	}

	public void setTo_uid(Integer to_uid) {
		this.to_uid = to_uid;
	}

	public Integer getOper_id() {
		return oper_id;
	}

	public void setOper_id(Integer oper_id) {
		this.oper_id = oper_id;
	}

	public Integer getReward_id() {
		return reward_id;
	}

	public void setReward_id(Integer reward_id) {
		this.reward_id = reward_id;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public Integer getIspush() {
		return ispush;
	}

	public void setIspush(Integer ispush) {
		this.ispush = ispush;
	}

	public Integer getPushtype() {
		return pushtype;
	}

	public void setPushtype(Integer pushtype) {
		this.pushtype = pushtype;
	}

	public Integer getIsread() {
		return isread;
	}

	public void setIsread(Integer isread) {
		this.isread = isread;
	}

	public String getCreatetimestr() {
		return createtimestr;
	}

	public void setCreatetimestr(String createtimestr) {
		this.createtimestr = createtimestr;
	}

	public JPerson getOperpersoninfo() {
		return operpersoninfo;
	}

	public void setOperpersoninfo(JPerson operpersoninfo) {
		this.operpersoninfo = operpersoninfo;
	}

	public JRewardInfo getSubmitinfo() {
		return submitinfo;
	}

	public void setSubmitinfo(JRewardInfo submitinfo) {
		this.submitinfo = submitinfo;
	}

}
