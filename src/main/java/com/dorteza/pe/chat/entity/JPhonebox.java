/*
 * Carries one phone-contact entry tied to a user, with its number, display name, flags and
 * creation time, as a serializable bean whose methods only get or set single fields.
 */
package com.dorteza.pe.chat.entity;

import java.io.Serializable;
import java.util.Date;

public class JPhonebox extends BaseModel implements Serializable {
    private static final long serialVersionUID = 1L;
	
	private Integer id;//ID
	private Integer uid;//用户ID
	private String phoneno;//号码
	private String phonename;//名称
	/**
	 * status and issendadd are Integer with no start value, so they are null until set and
	 * unboxing them earlier throws NullPointerException.
	 */
	private Integer status;//认证
	private Integer issendadd;//是否发送过邀请
	private String signinfo;//签名
	/**
	 * Set when the object is built, so an entry that is never given a time reports the moment it
	 * was constructed.
	 */
	private Date createtime = new Date();//创建时间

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
	public Date getCreatetime() {
		return createtime;
	}
	public void setCreatetime(Date createtime) {
		this.createtime = createtime;
	}
	
	
}
