/*
 * Mutable bean for a contact entry with ids, a phone number and name, a signature and several
 * status fields, with no logic beyond getters and setters. Each new instance starts with
 * createtime set to the moment of construction, both boolean flags false, status and issendadd at
 * 0, and boxhander as an empty string. The fields id, uid, sysid, phoneno, phonename and signinfo
 * stay null until they are set.
 */
package com.dorteza.pe.chat.entity;

import com.dorteza.pe.api.model.IModel;

import java.util.Date;

public class ContactFriend implements IModel {

	/**
	 * Set when the object is built, so two instances built at different moments carry different
	 * times unless setCreatetime overwrites them.
	 */
	private Date createtime = new Date();

	private boolean mystatus = false;

	private boolean model = false;
	private Integer id;

	private Integer uid;

	/**
	 * 具体手机号
	 */
	private String phoneno;

	/**
	 * 手机名称
	 */
	private String phonename;

	private Integer status = 0;

	private Integer issendadd = 0;

	/**
	 * 默认个性签名
	 */
	private String signinfo;

	/**
	 * Starts as an empty string rather than null, so a reader gets a string even if no setter was
	 * called.
	 */
	private String boxhander = "";

	private Integer sysid;

	public Date getCreatetime() {
		return createtime;
	}

	public void setCreatetime(Date createtime) {
		this.createtime = createtime;
	}

	public boolean isMystatus() {
		return mystatus;
	}

	public void setMystatus(boolean mystatus) {
		this.mystatus = mystatus;
	}

	public boolean isModel() {
		return model;
	}

	public void setModel(boolean model) {
		this.model = model;
	}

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

	public String getPhoneno() {
		return phoneno;
	}

	public void setPhoneno(String phoneno) {
		this.phoneno = phoneno;
	}

	public String getPhonename() {
		return phonename;
	}

	public void setPhonename(String phonename) {
		this.phonename = phonename;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public Integer getIssendadd() {
		return issendadd;
	}

	public void setIssendadd(Integer issendadd) {
		this.issendadd = issendadd;
	}

	public String getSigninfo() {
		return signinfo;
	}

	public void setSigninfo(String signinfo) {
		this.signinfo = signinfo;
	}

	public String getBoxhander() {
		return boxhander;
	}

	public void setBoxhander(String boxhander) {
		this.boxhander = boxhander;
	}

	public Integer getSysid() {
		return sysid;
	}

	public void setSysid(Integer sysid) {
		this.sysid = sysid;
	}
}
