package com.dorteza.pe.api.model.entity;

import com.dorteza.pe.api.model.ITransportable;
import java.util.List;

/**
 * Phone_record rows grouped by number: count is the number of calls and times lists their call
 * times.
 */
public class PhoneRecordBean implements ITransportable {

	private String cusid;
	private String contactId;
	private String contactName;
	private String phone;
	private String time;
	private int befrom;
	private String roleId;
	private String roleName;
	private String count;
	private List<String> times;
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

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public List<String> getTimes() {
		return times;
	}

	public void setTimes(List<String> times) {
		this.times = times;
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
