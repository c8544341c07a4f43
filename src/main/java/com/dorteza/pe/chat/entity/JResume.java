/*
 * Represents one resume as a serializable bean: identifiers and lookup IDs as Long values, the
 * owning person, resolved status, education and job-year objects, and sets of experience,
 * expectation, attitude and skill entries. Every method only reads or replaces one field, so
 * nothing keeps personId in step with person, or currStatusId, maxEducation and jobYearId in step
 * with their matching objects.
 */
package com.dorteza.pe.chat.entity;

import android.R;

import java.io.Serializable;
import java.util.Date;
import java.util.Set;

public class JResume extends BaseModel implements Serializable {
    private static final long serialVersionUID = 1L;
	
    /**
     * IDs here are Long while JPerson uses Integer for its id and resume_id, so values passed
     * between the two need converting.
     */
    private Long id;
    private Long personId;
    private String name;
    private Long currStatusId;
    /**
     * status and state are separate fields that this class never relates; neither has a start
     * value, so both are null until set and unboxing them earlier throws NullPointerException.
     */
    private Integer status;
    private Long advantageId;
    private String note;
    private Long maxEducation;
    private Long jobYearId;
    private Long cityId;
    /**
     * No start value, unlike the person's enter_time, so a new resume reports null here.
     */
    private Date enterDate;
    /**
     * Collections are held as Sets, so how duplicates are handled depends on the Set
     * implementation a caller passes and on the element types' equals; these fields start as null,
     * not empty.
     */
    private Set<JJobExperience> jobExperiences;//工作经验
    private Set<JEducationExperience> educationExperiences;//教育
    private JCurrStatus currStatus;
    private JEducation education;
    private JJobYear jobYear;
    private Set<JProjectExperience> projectExperiences;
    private Set<JJobExpect> jobExpects;
   
    /**
     * Keeps a direct reference to the person object; setPerson stores it without copying, so
     * changes made through the resume's person are seen by every other holder of that object.
     */
    private JPerson person;
    private Integer state;//个人简历信息相关状态发生改变，1-个人基本信息；2-期望职位；3-工作经历；4-教育经历；5-项目经历；6-技能；7-求职状态；8 移动端头像状态
    private Set<JResumeAttitude> resumeAttitudes;//评价
    private Set<JResumeSkill> resumeSkills;//技能
    
    
	/**
	 * Returns the stored set itself, so adding or removing through the result alters this resume's
	 * contents.
	 */
	public Set<JResumeAttitude> getResumeAttitudes() {
		return resumeAttitudes;
	}
	public void setResumeAttitudes(Set<JResumeAttitude> resumeAttitudes) {
		this.resumeAttitudes = resumeAttitudes;
	}
	public Set<JResumeSkill> getResumeSkills() {
		return resumeSkills;
	}
	public void setResumeSkills(Set<JResumeSkill> resumeSkills) {
		this.resumeSkills = resumeSkills;
	}
	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public Long getPersonId() {
		return personId;
	}
	public void setPersonId(Long personId) {
		this.personId = personId;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public Long getCurrStatusId() {
		return currStatusId;
	}
	public void setCurrStatusId(Long currStatusId) {
		this.currStatusId = currStatusId;
	}
	public Integer getStatus() {
		return status;
	}
	public void setStatus(Integer status) {
		this.status = status;
	}
	public Long getAdvantageId() {
		return advantageId;
	}
	public void setAdvantageId(Long advantageId) {
		this.advantageId = advantageId;
	}
	public String getNote() {
		return note;
	}
	public void setNote(String note) {
		this.note = note;
	}
	public Long getMaxEducation() {
		return maxEducation;
	}
	public void setMaxEducation(Long maxEducation) {
		this.maxEducation = maxEducation;
	}
	public Long getJobYearId() {
		return jobYearId;
	}
	public void setJobYearId(Long jobYearId) {
		this.jobYearId = jobYearId;
	}
	public Long getCityId() {
		return cityId;
	}
	public void setCityId(Long cityId) {
		this.cityId = cityId;
	}
	public Date getEnterDate() {
		return enterDate;
	}
	public void setEnterDate(Date enterDate) {
		this.enterDate = enterDate;
	}
	
	public Set<JJobExperience> getJobExperiences() {
		return jobExperiences;
	}
	public void setJobExperiences(Set<JJobExperience> jobExperiences) {
		this.jobExperiences = jobExperiences;
	}
	public Set<JEducationExperience> getEducationExperiences() {
		return educationExperiences;
	}
	public void setEducationExperiences(Set<JEducationExperience> educationExperiences) {
		this.educationExperiences = educationExperiences;
	}
	public JCurrStatus getCurrStatus() {
		return currStatus;
	}
	public void setCurrStatus(JCurrStatus currStatus) {
		this.currStatus = currStatus;
	}
	public JEducation getEducation() {
		return education;
	}
	public void setEducation(JEducation education) {
		this.education = education;
	}
	public JJobYear getJobYear() {
		return jobYear;
	}
	public void setJobYear(JJobYear jobYear) {
		this.jobYear = jobYear;
	}
	public Set<JProjectExperience> getProjectExperiences() {
		return projectExperiences;
	}
	public void setProjectExperiences(Set<JProjectExperience> projectExperiences) {
		this.projectExperiences = projectExperiences;
	}
	
	public Set<JJobExpect> getJobExpects() {
		return jobExpects;
	}
	public void setJobExpects(Set<JJobExpect> jobExpects) {
		this.jobExpects = jobExpects;
	}
	
	public JPerson getPerson() {
		return person;
	}
	public void setPerson(JPerson person) {
		this.person = person;
	}
	public Integer getState() {
		return state;
	}
	public void setState(Integer state) {
		this.state = state;
	}
    
}
