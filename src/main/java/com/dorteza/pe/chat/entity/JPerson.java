/*
 * Holds one user's profile as a mutable serializable bean: account and login data, contact
 * details, job-seeking preferences, friend, blacklist and follow flags, and lists of resume
 * sections. Every method only reads or replaces one field, so there is no call order to follow and
 * no field is derived from another. Several fields get starting values when the object is built,
 * so a fresh instance is not all nulls, while fields without a start value stay null until set.
 */
package com.dorteza.pe.chat.entity;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

//用户详情
public class JPerson extends BaseModel implements Serializable {
    /**
     * Fixed at 1 so serialized instances still load after compatible field changes; changing it
     * makes previously serialized objects fail to deserialize.
     */
    private static final long serialVersionUID = 1L;
	private Integer id;//ID
	private String ip;//登录的来源IP，
	private Date login_time;//用户登录，用户登录的时间
	private String nick_name;//昵称
	private String name;//姓名
	private String mobile;//手机
	private String email;//邮箱
	private String password;//密码
	private String CID;//个推的客户端ID
	private Integer status = 0;//状态（0：正常，-1-禁用）
	private Integer sex = 2;//性别 2-保密；1-男；0-女
	/**
	 * Age is stored as given and is not computed from birthday or birstr, so a new object reports
	 * 18 whatever its birthday holds.
	 */
	private Integer age = 18;//年龄
	private String handerUrl;//头像
	private String birthday;//生日
	/**
	 * Starts as an empty string while birthday starts as null, so code that reads both must handle
	 * two different empty cases.
	 */
	private String birstr = "";
	/**
	 * Set to the moment the object is built, so any code that fills this object must overwrite it
	 * or the build time is kept as the registration time.
	 */
	private Date enter_time = new Date();//注册时间
	private Integer deleted = 0;//删除标志：0-正常；1-删除
	private String referral;//推荐人
	/**
	 * wa_money is a String while s_money and i_money are Integer, so these values cannot be
	 * combined without converting first.
	 */
	private String wa_money;
	private String industry_name;
	private String industry_code;
	/**
	 * This field, i_money, bouse, ref_id and the other Integer fields without a start value return
	 * null from their getters on a new object, so unboxing them into int before a setter has run
	 * throws NullPointerException.
	 */
	private Integer s_money;
	private Integer i_money;
	private Integer bouse;
	private Integer ref_id;
	private String company;//公司名称
	private String post;//岗位
	private String identity;//用户身份
	private String job_address;//工作地址
	private String weixin;//微信
	private String qq;//QQ
	private String jobexpectName;//求职名称
	private String jobexpectCityName;//求职城市
	private String jobexpectEmolument;//求职薪资
	private Integer jobexpectType;//求职类型（1-全职；2-兼职）
	private String educationName;//学历
	private Integer fansTotal;//查看我的人
	private Integer followerTotal;//我关注的
	private Integer newsTotal;//新消息
	/**
	 * Starts at 0 rather than null, as does curr_status_id, so their getters return 0 on a new
	 * object.
	 */
	private Integer resume_id =0;//个人简历ID
	private Integer curr_status_id = 0;//目前状态Id
	private Integer max_education;//最高学历ID
    private String note = "";//备注
    private String jobMentalityMark;//产品意向点
    private String usertoken;//token
    /**
     * isfriend and isblack start at 0 while isFollower starts at -1, so a caller cannot test all
     * three flags against the same unset value.
     */
    private Integer isfriend = 0;//是否为好友
    private Integer isblack = 0;//是否黑名单，0-不是黑名单，1-是黑名单
    private Integer isFollower = -1;
	private String sig_mark;
	private String city;//城市
	private Integer city_id;//城市ID
	private String modifiedtitle = "";
	/**
	 * Like enter_time, this is set to the build time; only setLastupdate replaces it, and no other
	 * setter here refreshes it.
	 */
	private Date lastupdate = new Date();
	private Integer isupdatepwd;//是否修改了密码
	/**
	 * These lists start as null, not empty, so callers must check for null before iterating;
	 * setters store the caller's list itself and getters hand back that same list, so changes made
	 * through either reference are shared.
	 */
	private List<JProjectExperience> projects = null;//项目经验
	private List<JEducationExperience> edus = null;//教育经验
	private List<JResumeSkill> resumeskills = null;
	
	/**
	 * These five lists have no start value and so are also null on a new object, the same as the
	 * explicitly nulled lists above.
	 */
	private List<JJobExpect> jobExpects;
    private List<JJobExperience> jobExperiences;
    private List<JResumeAttitude> jResumeAttitude;
    private List<JSkill> jSkills;
    private List<JNews> jnews;

	public Integer getResume_id() {
		return resume_id;
	}
	public void setResume_id(Integer resume_id) {
		this.resume_id = resume_id;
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
	public String getNick_name() {
		return nick_name;
	}
	public void setNick_name(String nick_name) {
		this.nick_name = nick_name;
	}
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	/**
	 * getCID and setCID keep the upper-case spelling, so JavaBeans introspection names this
	 * property CID.
	 */
	public String getCID() {
		return CID;
	}
	public void setCID(String cID) {
		CID = cID;
	}
	public Integer getStatus() {
		return status;
	}
	public void setStatus(Integer status) {
		this.status = status;
	}
	public Integer getSex() {
		return sex;
	}
	public void setSex(Integer sex) {
		this.sex = sex;
	}
	public Integer getAge() {
		return age;
	}
	public void setAge(Integer age) {
		this.age = age;
	}
	public String getHanderUrl() {
		return handerUrl;
	}
	public void setHanderUrl(String handerUrl) {
		this.handerUrl = handerUrl;
	}
	public String getBirthday() {
		return birthday;
	}
	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}
	/**
	 * Returns the stored Date itself, so mutating the result also changes this object's
	 * registration time.
	 */
	public Date getEnter_time() {
		return enter_time;
	}
	public void setEnter_time(Date enter_time) {
		this.enter_time = enter_time;
	}
	public Integer getDeleted() {
		return deleted;
	}
	public void setDeleted(Integer deleted) {
		this.deleted = deleted;
	}
	public String getReferral() {
		return referral;
	}
	public void setReferral(String referral) {
		this.referral = referral;
	}
	public String getWa_money() {
		return wa_money;
	}
	public void setWa_money(String wa_money) {
		this.wa_money = wa_money;
	}

	public String getIndustry_name() {
		return industry_name;
	}
	public void setIndustry_name(String industry_name) {
		this.industry_name = industry_name;
	}
	public String getIndustry_code() {
		return industry_code;
	}
	public void setIndustry_code(String industry_code) {
		this.industry_code = industry_code;
	}
	public Integer getS_money() {
		return s_money;
	}
	public void setS_money(Integer s_money) {
		this.s_money = s_money;
	}
	public Integer getI_money() {
		return i_money;
	}
	public void setI_money(Integer i_money) {
		this.i_money = i_money;
	}
	public Integer getBouse() {
		return bouse;
	}
	public void setBouse(Integer bouse) {
		this.bouse = bouse;
	}
	public Integer getRef_id() {
		return ref_id;
	}
	public void setRef_id(Integer ref_id) {
		this.ref_id = ref_id;
	}
	public String getCompany() {
		return company;
	}
	public void setCompany(String company) {
		this.company = company;
	}
	public String getPost() {
		return post;
	}
	public void setPost(String post) {
		this.post = post;
	}
	public String getJob_address() {
		return job_address;
	}
	public void setJob_address(String job_address) {
		this.job_address = job_address;
	}
	public String getWeixin() {
		return weixin;
	}
	public void setWeixin(String weixin) {
		this.weixin = weixin;
	}
	public String getQq() {
		return qq;
	}
	public void setQq(String qq) {
		this.qq = qq;
	}
	public String getJobMentalityMark() {
		return jobMentalityMark;
	}
	public void setJobMentalityMark(String jobMentalityMark) {
		this.jobMentalityMark = jobMentalityMark;
	}
	public String getEducationName() {
		return educationName;
	}
	public void setEducationName(String educationName) {
		this.educationName = educationName;
	}
	
	public Integer getFansTotal() {
		return fansTotal;
	}
	public void setFansTotal(Integer fansTotal) {
		this.fansTotal = fansTotal;
	}
	public Integer getFollowerTotal() {
		return followerTotal;
	}
	public void setFollowerTotal(Integer followerTotal) {
		this.followerTotal = followerTotal;
	}
	public Integer getNewsTotal() {
		return newsTotal;
	}
	public void setNewsTotal(Integer newsTotal) {
		this.newsTotal = newsTotal;
	}
	public String getJobexpectName() {
		return jobexpectName;
	}
	public void setJobexpectName(String jobexpectName) {
		this.jobexpectName = jobexpectName;
	}
	public String getJobexpectCityName() {
		return jobexpectCityName;
	}
	public void setJobexpectCityName(String jobexpectCityName) {
		this.jobexpectCityName = jobexpectCityName;
	}
	public Integer getJobexpectType() {
		return jobexpectType;
	}
	public void setJobexpectType(Integer jobexpectType) {
		this.jobexpectType = jobexpectType;
	}
	public String getJobexpectEmolument() {
		return jobexpectEmolument;
	}
	public void setJobexpectEmolument(String jobexpectEmolument) {
		this.jobexpectEmolument = jobexpectEmolument;
	}
	public List<JJobExpect> getJobExpects() {
		return jobExpects;
	}
	public void setJobExpects(List<JJobExpect> jobExpects) {
		this.jobExpects = jobExpects;
	}
	public List<JJobExperience> getJobExperiences() {
		return jobExperiences;
	}
	public void setJobExperiences(List<JJobExperience> jobExperiences) {
		this.jobExperiences = jobExperiences;
	}
	/**
	 * This pair and getjResumeAttitude/setjResumeAttitude further down read and write the same
	 * field; under JavaBeans naming the first pair exposes a property named JResumeAttitude and
	 * the second one named jResumeAttitude, so either spelling reaches this list.
	 */
	public List<JResumeAttitude> getJResumeAttitude() {
		return jResumeAttitude;
	}
	public void setJResumeAttitude(List<JResumeAttitude> jResumeAttitude) {
		this.jResumeAttitude = jResumeAttitude;
	}
	/**
	 * Works like the attitude accessors: getJSkills and getjSkills share the jSkills field, so a
	 * write through one is visible through the other.
	 */
	public List<JSkill> getJSkills() {
		return jSkills;
	}
	public void setJSkills(List<JSkill> jSkills) {
		this.jSkills = jSkills;
	}
	/**
	 * Static helper that returns the constant 1 and does not depend on any instance.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	
	
	public List<JProjectExperience> getProjects() {
		return projects;
	}
	public void setProjects(List<JProjectExperience> projects) {
		this.projects = projects;
	}
	
	public List<JEducationExperience> getEdus() {
		return edus;
	}
	public void setEdus(List<JEducationExperience> edus) {
		this.edus = edus;
	}
	public List<JResumeSkill> getResumeskills() {
		return resumeskills;
	}
	public void setResumeskills(List<JResumeSkill> resumeskills) {
		this.resumeskills = resumeskills;
	}
	
	public String getSig_mark() {
		return sig_mark;
	}
	public void setSig_mark(String sig_mark) {
		this.sig_mark = sig_mark;
	}
	public Integer getIsFollower() {
		return isFollower;
	}
	public void setIsFollower(Integer isFollower) {
		this.isFollower = isFollower;
	}

	public Integer getIsfriend() {
		return isfriend;
	}
	public void setIsfriend(Integer isfriend) {
		this.isfriend = isfriend;
	}
	public String getUsertoken() {
		return usertoken;
	}
	public void setUsertoken(String usertoken) {
		this.usertoken = usertoken;
	}
	public Integer getCurr_status_id() {
		return curr_status_id;
	}
	public void setCurr_status_id(Integer curr_status_id) {
		this.curr_status_id = curr_status_id;
	}
	public Integer getMax_education() {
		return max_education;
	}
	public void setMax_education(Integer max_education) {
		this.max_education = max_education;
	}
	public String getNote() {
		return note;
	}
	public void setNote(String note) {
		this.note = note;
	}
	public Integer getIsblack() {
		return isblack;
	}
	public void setIsblack(Integer isblack) {
		this.isblack = isblack;
	}

	public String getModifiedtitle() {
		return modifiedtitle;
	}
	public void setModifiedtitle(String modifiedtitle) {
		this.modifiedtitle = modifiedtitle;
	}
	
	public String getBirstr() {
		return birstr;
	}
	public void setBirstr(String birstr) {
		this.birstr = birstr;
	}
	public String getIdentity() {
		return identity;
	}
	public void setIdentity(String identity) {
		this.identity = identity;
	}
	
	public Date getLastupdate() {
		return lastupdate;
	}
	public void setLastupdate(Date lastupdate) {
		this.lastupdate = lastupdate;
	}
	public Integer getIsupdatepwd() {
		return isupdatepwd;
	}
	public void setIsupdatepwd(Integer isupdatepwd) {
		this.isupdatepwd = isupdatepwd;
	}
	public Date getLogin_time() {
		return login_time;
	}
	public void setLogin_time(Date login_time) {
		this.login_time = login_time;
	}
	public String getIp() {
		return ip;
	}
	public void setIp(String ip) {
		this.ip = ip;
	}
	/**
	 * Second pair of accessors for jResumeAttitude, identical in effect to getJResumeAttitude and
	 * setJResumeAttitude.
	 */
	public List<JResumeAttitude> getjResumeAttitude() {
		return jResumeAttitude;
	}
	public void setjResumeAttitude(List<JResumeAttitude> jResumeAttitude) {
		this.jResumeAttitude = jResumeAttitude;
	}
	public List<JSkill> getjSkills() {
		return jSkills;
	}
	public void setjSkills(List<JSkill> jSkills) {
		this.jSkills = jSkills;
	}
	public List<JNews> getJnews() {
		return jnews;
	}
	public void setJnews(List<JNews> jnews) {
		this.jnews = jnews;
	}
	public Integer getCity_id() {
		return city_id;
	}
	public void setCity_id(Integer city_id) {
		this.city_id = city_id;
	}
	public String getCity() {
		return city;
	}
	public void setCity(String city) {
		this.city = city;
	}
}
