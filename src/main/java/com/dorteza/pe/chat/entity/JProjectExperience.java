/*
 * Serializable bean for one project entry of a resume. It holds the resume id, the project name,
 * the role, a note, and start and end dates kept only as text.
 */
package com.dorteza.pe.chat.entity;

import java.io.Serializable;

/**
 * Project experience on a resume: project name, role, note and dates as text.
 */
public class JProjectExperience implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long id;
	/**
	 * Id of the owning resume; it is stored as given and not checked.
	 */
	private Integer resume_id;
	private String name;
	private String role;
	private String note;
	/**
	 * The dates are strings that nothing here parses, so their format and order are left to the
	 * caller.
	 */
	private String startdateStr;
	private String enddateStr;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Integer getResume_id() {
		return resume_id;
	}

	public void setResume_id(Integer resume_id) {
		this.resume_id = resume_id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getRole() {
		return role;
	}

	public void setRole(String role) {
		this.role = role;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public String getStartdateStr() {
		return startdateStr;
	}

	public void setStartdateStr(String startdateStr) {
		this.startdateStr = startdateStr;
	}

	public String getEnddateStr() {
		return enddateStr;
	}

	public void setEnddateStr(String enddateStr) {
		this.enddateStr = enddateStr;
	}
}
