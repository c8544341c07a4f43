/*
 * Describes one job posting as a serializable bean: the role, where and how to apply, salary and
 * requirement IDs, its poster and company, plus display names and related attitude, skill and
 * job-year objects. Every method reads or replaces a single field and no value is computed from
 * another, so each ID and its matching display name must be set separately by whoever fills the
 * object.
 */
package com.dorteza.pe.chat.entity;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class JPost extends BaseModel implements Serializable {
    /**
     * An explicit fixed value keeps deserialization working across compatible edits; changing it
     * makes existing serialized postings fail to load.
     */
    private static final long serialVersionUID = 5256761624879773609L;
    
    
    private Integer id;
    private String name;//名称
    private Integer post_category_id;
    private String department;//部门
    private String email;//邮箱
    private String other_email;//其他邮件列表（分号封隔）
    private String profession_tempt;//简历模板信息
    private String address;//地址
    /**
     * Stored as a bare Integer with no check against the listed codes, so any other value passes
     * through unchanged.
     */
    private Integer type;//招聘类型：1-校招，3-全职，2-实习
    private Integer emolument_id;//薪资
    private Integer job_year_id;//工作年限
    /**
     * The two salary bounds and emolument_id are separate fields; nothing here derives one from
     * the others or compares min_salary with max_salary.
     */
    private Integer max_salary;//最高薪资
    private Integer min_salary;//最低薪资
    private Integer education_id;//最低学历ID
    private Integer city_id;//城市ID
    /**
     * Starts at 0 so a new posting never reports a null status; every other Integer field starts
     * as null and throws NullPointerException if unboxed before being set.
     */
    private Integer status = 0;//状态
    private Integer hr_id;//招聘者ID
    private Integer company_id;//公司ID
    /**
     * Unlike the person record's enter_time, this Date has no start value and stays null until
     * set; entertimeStr is a separate String that this class never derives from it.
     */
    private Date enter_time;//入住时间
    private String entertimeStr;//入门时间
    private String note;//备注
    private Integer advantage_id;//优势ID
    /**
     * The names from here on (company, education, job year, salary, city, industry) sit beside the
     * matching ID fields and are not linked to them, so updating an ID leaves its name unchanged.
     */
    private String comppanyname;//公司名称
    /**
     * Starts as an empty string, so its getter returns "" rather than null on a new posting.
     */
    private String comppanyurl="";//公司网址
    private String educationname;//学历
    private String jobyearname;//工作经验
    private String emolumentname;//薪资
    private String cityname;//城市
    private String jindustryname;//行业
    /**
     * The related lists start as null rather than empty; the setters keep the caller's list and
     * the getters return it, so changes are shared with the caller.
     */
    private List<JPostAttitude> attitudes;
    private List<JPostSkill> skills;
    /**
     * Held alongside job_year_id with no link between them, so the object and the ID can disagree
     * if only one of them is set.
     */
    private JJobYear jobYear;
    
    
    
	public String getComppanyurl() {
		return comppanyurl;
	}
	public void setComppanyurl(String comppanyurl) {
		this.comppanyurl = comppanyurl;
	}
	public String getEntertimeStr() {
		return entertimeStr;
	}
	public void setEntertimeStr(String entertimeStr) {
		this.entertimeStr = entertimeStr;
	}
	public String getJindustryname() {
		return jindustryname;
	}
	public void setJindustryname(String jindustryname) {
		this.jindustryname = jindustryname;
	}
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
	public String getDepartment() {
		return department;
	}
	public void setDepartment(String department) {
		this.department = department;
	}
	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public String getOther_email() {
		return other_email;
	}
	public void setOther_email(String other_email) {
		this.other_email = other_email;
	}
	public String getProfession_tempt() {
		return profession_tempt;
	}
	public void setProfession_tempt(String profession_tempt) {
		this.profession_tempt = profession_tempt;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public Integer getType() {
		return type;
	}
	public void setType(Integer type) {
		this.type = type;
	}
	public Integer getEmolument_id() {
		return emolument_id;
	}
	public void setEmolument_id(Integer emolument_id) {
		this.emolument_id = emolument_id;
	}
	
	public Integer getJob_year_id() {
		return job_year_id;
	}
	public void setJob_year_id(Integer job_year_id) {
		this.job_year_id = job_year_id;
	}
	public Integer getMax_salary() {
		return max_salary;
	}
	public void setMax_salary(Integer max_salary) {
		this.max_salary = max_salary;
	}
	public Integer getMin_salary() {
		return min_salary;
	}
	public void setMin_salary(Integer min_salary) {
		this.min_salary = min_salary;
	}
	public Integer getEducation_id() {
		return education_id;
	}
	public void setEducation_id(Integer education_id) {
		this.education_id = education_id;
	}
	public Integer getCity_id() {
		return city_id;
	}
	public void setCity_id(Integer city_id) {
		this.city_id = city_id;
	}
	public Integer getStatus() {
		return status;
	}
	public void setStatus(Integer status) {
		this.status = status;
	}
	public Integer getHr_id() {
		return hr_id;
	}
	public void setHr_id(Integer hr_id) {
		this.hr_id = hr_id;
	}
	public Integer getCompany_id() {
		return company_id;
	}
	public void setCompany_id(Integer company_id) {
		this.company_id = company_id;
	}
	public Date getEnter_time() {
		return enter_time;
	}
	public void setEnter_time(Date enter_time) {
		this.enter_time = enter_time;
	}
	public String getNote() {
		return note;
	}
	public void setNote(String note) {
		this.note = note;
	}
	public Integer getAdvantage_id() {
		return advantage_id;
	}
	public void setAdvantage_id(Integer advantage_id) {
		this.advantage_id = advantage_id;
	}
	
	public Integer getPost_category_id() {
		return post_category_id;
	}
	public void setPost_category_id(Integer post_category_id) {
		this.post_category_id = post_category_id;
	}
	
	public List<JPostAttitude> getAttitudes() {
		return attitudes;
	}
	public void setAttitudes(List<JPostAttitude> attitudes) {
		this.attitudes = attitudes;
	}

	public List<JPostSkill> getSkills() {
		return skills;
	}
	public void setSkills(List<JPostSkill> skills) {
		this.skills = skills;
	}
	
	public JJobYear getJobYear() {
		return jobYear;
	}
	public void setJobYear(JJobYear jobYear) {
		this.jobYear = jobYear;
	}
	public String getComppanyname() {
		return comppanyname;
	}
	public void setComppanyname(String comppanyname) {
		this.comppanyname = comppanyname;
	}
	public String getJobyearname() {
		return jobyearname;
	}
	public void setJobyearname(String jobyearname) {
		this.jobyearname = jobyearname;
	}
	public String getEducationname() {
		return educationname;
	}
	public void setEducationname(String educationname) {
		this.educationname = educationname;
	}
	public String getEmolumentname() {
		return emolumentname;
	}
	public void setEmolumentname(String emolumentname) {
		this.emolumentname = emolumentname;
	}
	
	public String getCityname() {
		return cityname;
	}
	public void setCityname(String cityname) {
		this.cityname = cityname;
	}

	
	
}
