/*
 * Data holder whose accessors store and return each field unchanged; because it extends
 * BaseEntity, the same type can also carry a failed-request status and errorMsg. Labels come in
 * three shapes: professions and resources are Group collections of ContactPost and ContactRes,
 * while industry is a single ContactIndustryLable holding one sub-label. Related contacts are
 * ContactStrong entries, and each one carries its own Role.
 */
package com.dorteza.pe.api.model.entity;

import com.dorteza.pe.api.model.Group;
import com.dorteza.pe.api.model.ITransportable;
import java.util.List;

/**
 * A contact person of a customer, with role, labels and related (strong) contacts.
 */
public class Contact extends BaseEntity implements ITransportable {

	/**
	 * An Integer, so it is null until set, unlike cusId below.
	 */
	private Integer id;
	private String name;
	private String sex;
	private String mobile;
	private String phone;
	private String email;
	private String address;
	private String provName;
	private String postalcode;
	private String company;
	private String organization;
	private String deptName;
	private String birthday;
	private String education;
	/**
	 * The underscore in the name carries over to getSchool_graduate and setSchool_graduate.
	 */
	private String school_graduate;
	private String buyType;
	private String buyCast;
	private String interpersonal;
	private String microblog;
	private String description;
	private String origin;
	private String sortLetters;
	/**
	 * Held as a String, not a number, so callers must parse it themselves.
	 */
	private String count;
	/**
	 * A primitive int, so an unset value reads as 0 rather than null.
	 */
	private int cusId;
	/**
	 * Kept alongside cusId so that a contact can show its customer without loading a Customer.
	 */
	private String cusName;
	/**
	 * A list of numbers kept separately from the single mobile and phone fields; it can be null
	 * when unset.
	 */
	private List<String> phones;
	/**
	 * The contact's own role; each entry in strongs holds a separate Role for that related
	 * contact.
	 */
	private Role role;
	private StrongWeak strongWeak;
	/**
	 * Related contacts, each with id, name and role.
	 */
	private List<ContactStrong> strongs;
	/**
	 * Group of profession labels; each ContactPost carries its own conId and parent profession
	 * name.
	 */
	private Group<ContactPost> professionLable;
	/**
	 * A single label rather than a Group, so a contact has at most one industry with one
	 * sub-label.
	 */
	private ContactIndustryLable industry;
	/**
	 * Group of resource labels, each a ContactRes with code and name.
	 */
	private Group<ContactRes> resourceLable;
	/**
	 * Spelled favoriate; isFavoriate and setFavoriate follow this spelling. A primitive boolean,
	 * so it is false when unset.
	 */
	private boolean favoriate;
	/**
	 * Backs getJson and setJson from ITransportable.
	 */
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

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getProvName() {
		return provName;
	}

	public void setProvName(String provName) {
		this.provName = provName;
	}

	public String getPostalcode() {
		return postalcode;
	}

	public void setPostalcode(String postalcode) {
		this.postalcode = postalcode;
	}

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public String getOrganization() {
		return organization;
	}

	public void setOrganization(String organization) {
		this.organization = organization;
	}

	public String getDeptName() {
		return deptName;
	}

	public void setDeptName(String deptName) {
		this.deptName = deptName;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getEducation() {
		return education;
	}

	public void setEducation(String education) {
		this.education = education;
	}

	public String getSchool_graduate() {
		return school_graduate;
	}

	public void setSchool_graduate(String school_graduate) {
		this.school_graduate = school_graduate;
	}

	public String getBuyType() {
		return buyType;
	}

	public void setBuyType(String buyType) {
		this.buyType = buyType;
	}

	public String getBuyCast() {
		return buyCast;
	}

	public void setBuyCast(String buyCast) {
		this.buyCast = buyCast;
	}

	public String getInterpersonal() {
		return interpersonal;
	}

	public void setInterpersonal(String interpersonal) {
		this.interpersonal = interpersonal;
	}

	public String getMicroblog() {
		return microblog;
	}

	public void setMicroblog(String microblog) {
		this.microblog = microblog;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getOrigin() {
		return origin;
	}

	public void setOrigin(String origin) {
		this.origin = origin;
	}

	public String getSortLetters() {
		return sortLetters;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public int getCusId() {
		return cusId;
	}

	public void setCusId(int cusId) {
		this.cusId = cusId;
	}

	public String getCusName() {
		return cusName;
	}

	public void setCusName(String cusName) {
		this.cusName = cusName;
	}

	public List<String> getPhones() {
		return phones;
	}

	public void setPhones(List<String> phones) {
		this.phones = phones;
	}

	public Role getRole() {
		return role;
	}

	public void setRole(Role role) {
		this.role = role;
	}

	public StrongWeak getStrongWeak() {
		return strongWeak;
	}

	public void setStrongWeak(StrongWeak strongWeak) {
		this.strongWeak = strongWeak;
	}

	public List<ContactStrong> getStrongs() {
		return strongs;
	}

	public void setStrongs(List<ContactStrong> strongs) {
		this.strongs = strongs;
	}

	public Group<ContactPost> getProfessionLable() {
		return professionLable;
	}

	public void setProfessionLable(Group<ContactPost> professionLable) {
		this.professionLable = professionLable;
	}

	public ContactIndustryLable getIndustry() {
		return industry;
	}

	public void setIndustry(ContactIndustryLable industry) {
		this.industry = industry;
	}

	public Group<ContactRes> getResourceLable() {
		return resourceLable;
	}

	public void setResourceLable(Group<ContactRes> resourceLable) {
		this.resourceLable = resourceLable;
	}

	public boolean isFavoriate() {
		return favoriate;
	}

	public void setFavoriate(boolean favoriate) {
		this.favoriate = favoriate;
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
