/*
 * Serializable bean for one education entry of a resume: links to the resume and the education
 * level, the names, and start and end dates. Each date is kept twice, once as a Date and once as
 * text, and no method converts one into the other.
 */
package com.dorteza.pe.chat.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * Education experience on a resume: school name, degree, major and dates.
 */
public class JEducationExperience implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long id;
	/**
	 * Id of the resume this entry belongs to; it is stored as given and not checked here.
	 */
	private Integer resume_id;
	/**
	 * Id of the education level, kept as a number only; the level's name is stored separately in
	 * educationname.
	 */
	private Integer edu_id;
	private String name;
	private String educationname;
	private String major;
	/**
	 * The Date fields and the ...Str fields are set independently. Setting start_date leaves
	 * startDateStr as it was, so a caller that changes one has to update the other itself.
	 */
	private Date start_date;
	private Date end_date;
	private String startDateStr;
	private String endDateStr;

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

	public Integer getEdu_id() {
		return edu_id;
	}

	public void setEdu_id(Integer edu_id) {
		this.edu_id = edu_id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getEducationname() {
		return educationname;
	}

	public void setEducationname(String educationname) {
		this.educationname = educationname;
	}

	public String getMajor() {
		return major;
	}

	public void setMajor(String major) {
		this.major = major;
	}

	/**
	 * Returns the stored Date object itself, so a caller that changes it also changes this entry.
	 */
	public Date getStart_date() {
		return start_date;
	}

	public void setStart_date(Date start_date) {
		this.start_date = start_date;
	}

	public Date getEnd_date() {
		return end_date;
	}

	public void setEnd_date(Date end_date) {
		this.end_date = end_date;
	}

	public String getStartDateStr() {
		return startDateStr;
	}

	public void setStartDateStr(String startDateStr) {
		this.startDateStr = startDateStr;
	}

	public String getEndDateStr() {
		return endDateStr;
	}

	public void setEndDateStr(String endDateStr) {
		this.endDateStr = endDateStr;
	}
}
