package com.dorteza.pe.view.contact;

import com.dorteza.pe.api.model.ITransportable;

import java.util.ArrayList;
import java.util.List;

/**
 * A contact row of a sorted contact list: the contact's id, name, role, post, phones and address,
 * and the customer it comes from (befrom). A contact without phones has an empty phone list.
 */
public class SortContact implements ITransportable {

	private Integer id;
	private String name;
	private String roleId;
	private String role;
	private String post;
	private String address;
	private String befrom;
	private List<String> phones = new ArrayList<String>();
	private String json;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getRoleId() {
		return roleId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public String getRole() {
		return role;
	}

	public void setRole(String role) {
		this.role = role;
	}

	public String getPost() {
		return post;
	}

	public void setPost(String post) {
		this.post = post;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getBefrom() {
		return befrom;
	}

	public void setBefrom(String befrom) {
		this.befrom = befrom;
	}

	public List<String> getPhones() {
		return phones;
	}

	public void setPhones(List<String> phones) {
		this.phones = phones == null ? new ArrayList<String>() : phones;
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
