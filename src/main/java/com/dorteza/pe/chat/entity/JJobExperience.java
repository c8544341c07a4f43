/*
 * Serializable bean for one work entry of a resume. It holds the resume and person ids, the
 * company name, the post, the performance text, and the start and end dates as text only.
 */
package com.dorteza.pe.chat.entity;

import java.io.Serializable;

/**
 * Work experience on a resume: company name, post, performance and dates as text.
 */
public class JJobExperience implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long id;
	private Integer resume_id;
	/**
	 * The person's id is kept beside resume_id; this class does not check that the two belong
	 * together.
	 */
	private Integer personId;
	private String name;
	private String post;
	private String performance;
	/**
	 * The dates are plain strings with no parsing here, so nothing checks their format or that the
	 * end comes after the start.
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

	public Integer getPersonId() {
		return personId;
	}

	public void setPersonId(Integer personId) {
		this.personId = personId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPost() {
		return post;
	}

	public void setPost(String post) {
		this.post = post;
	}

	public String getPerformance() {
		return performance;
	}

	public void setPerformance(String performance) {
		this.performance = performance;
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
