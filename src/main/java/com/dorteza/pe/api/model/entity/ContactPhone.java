/*
 * Data holder for one call record whose accessors store and return each field unchanged. It
 * implements ITransportable but does not extend BaseEntity, so it has no status or errorMsg.
 */
package com.dorteza.pe.api.model.entity;

import com.dorteza.pe.api.model.ITransportable;

/**
 * One phone_record row: the called contact, its customer, the call time and where the call came
 * from (befrom 0 customer, 1 flow).
 */
public class ContactPhone implements ITransportable {

	/**
	 * Ids are held as Strings here, unlike the Integer ids on Contact and Customer.
	 */
	private String cusid;
	private String contactId;
	private String contactName;
	private String phone;
	private String time;
	/**
	 * A primitive int, so a record whose befrom is never set reads as 0, the customer case.
	 */
	private int befrom;
	/**
	 * The called contact's role is kept flat as an id and name, not as a Role object.
	 */
	private String roleId;
	private String roleName;
	/**
	 * Backs getJson and setJson from ITransportable.
	 */
	private String json;

	public String getCusid() {
		return cusid;
	}

	public void setCusid(String cusid) {
		this.cusid = cusid;
	}

	public String getContactId() {
		return contactId;
	}

	public void setContactId(String contactId) {
		this.contactId = contactId;
	}

	public String getContactName() {
		return contactName;
	}

	public void setContactName(String contactName) {
		this.contactName = contactName;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public int getBefrom() {
		return befrom;
	}

	public void setBefrom(int befrom) {
		this.befrom = befrom;
	}

	public String getRoleId() {
		return roleId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	@Override
	public String getJson() {
		return json;
	}

	@Override
	public void setJson(String json) {
		this.json = json;
	}
}
