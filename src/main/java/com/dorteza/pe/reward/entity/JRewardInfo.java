/*
 * Mutable data holder for one reward post and the display values that go with it. Each getter
 * returns its field as stored and each setter stores its argument unchanged, with no checks and no
 * values derived from other fields. Six fields start with a default value and the rest start null,
 * so any boxed number read from here may be null. The class is Serializable, and the fixed
 * serialVersionUID lets a stored or sent form be read back as long as field changes stay
 * compatible.
 */
package com.dorteza.pe.reward.entity;

import com.dorteza.pe.chat.entity.BaseModel;

import java.io.Serializable;

/**
 * The field defaults below are set only when the object is constructed. An instance rebuilt by
 * Java deserialization skips this class's initializers, so any field missing from the stream comes
 * back null rather than 0 or 1.
 */
public class JRewardInfo extends BaseModel implements Serializable {

	/**
	 * Kept at 1L, so serialization does not reject a stream written with a different field set.
	 * Extra fields in the stream are ignored, and fields the stream lacks are left null.
	 */
	private static final long serialVersionUID = 1L;
	private Integer commentcount;//评论数
	private Long housecount;
	private Long id;
	private String imgpath;// url
	private String industrytypeStr;// 行业类型
	/**
	 * Starts at 0, so a new object reads as not deleted without a setter call. Passing null to
	 * setIsdelete clears that default.
	 */
	private Integer isdelete = 0;// 是否删除 0未删除 1 ;
	private String personname;// 悬赏发布人姓名
	private String processcomment;//备注，拒绝或通过等
	private Long processcount;
	private Integer relation;// 关系们0不相关，1有关
	/**
	 * Unlike every other field this one is public, so code can write it directly and bypass
	 * setRelation_option. It starts at 0.
	 */
	public Integer relation_option = 0;// 是否等待处理,0 false preocess,1 true process;
	private Long reward_cityid;// 城市ID
	private Integer reward_day;// 限定时间(天)
	/**
	 * The end of the reward is held in several forms: the day, hour and minute parts here, plus
	 * reward_endstamp and reward_endtime below. Nothing in this class keeps them in step, so
	 * whoever sets one must set the others.
	 */
	private Integer reward_endday;
	private Integer reward_endhour;
	private Integer reward_endmin;
	private Long reward_endstamp;// 结束时间戳
	private String reward_endtime;// 结束日期
	/**
	 * Starts at 1, so a fresh object counts as unsolved until a caller sets it to 0.
	 */
	private Integer reward_status = 1;// 悬赏状态0解决1待解决
	private String reward_image;// 图片
	private String reward_mark;// 描述
	private Long reward_operid;// 悬赏发布人id
	/**
	 * Starts at 0 when no sort value has been given.
	 */
	private Integer reward_sort = 0;// 置顶排序;
	private String reward_subtime;// 发布时间
	/**
	 * Only stores the relative text. Nothing here computes it from reward_subtime, so the caller
	 * must fill it in.
	 */
	private String reward_subtimestr;// 日期格式 x小时前，x分钟前 ；x天前
	/**
	 * Starts at 0 until a caller sets it.
	 */
	private Integer reward_temp = 0;// 匿名标识
	private String reward_title;// 标题
	private Long reward_type_id;// 功能分类
	/**
	 * The amount is kept as text, so no parsing or rounding happens here. Parse it before
	 * comparing or adding amounts.
	 */
	private String reward_wa_money;// 悬赏金额
	private String rewardcityname;// 城市名
	private String rewardindustryname;// 行业名

	private String statusstr;// 解决状态(解决，待解决)
	private String typename;// 悬赏分类(求购，招聘，投诉等)
	/**
	 * Has no default, so it stays null until set.
	 */
	private Integer issave;
	private String person_company;
	private String person_post;
	private String personhanderurl;//解决悬赏人头像
	/**
	 * Starts at 0 until a caller sets it.
	 */
	private Integer pushtype = 0;  //0来自任务列表，1功能页
	
	public Integer getPushtype() {
		return pushtype;
	}

	public void setPushtype(Integer pushtype) {
		this.pushtype = pushtype;
	}

	public Integer getIssave() {
		return issave;
	}

	public void setIssave(Integer issave) {
		this.issave = issave;
	}

	public String getPerson_company() {
		return person_company;
	}

	public void setPerson_company(String person_company) {
		this.person_company = person_company;
	}

	public String getPerson_post() {
		return person_post;
	}

	public void setPerson_post(String person_post) {
		this.person_post = person_post;
	}

	public Long getHousecount() {
		return housecount;
	}

	public void setHousecount(Long housecount) {
		this.housecount = housecount;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getImgpath() {
		return imgpath;
	}

	public void setImgpath(String imgpath) {
		this.imgpath = imgpath;
	}

	public String getIndustrytypeStr() {
		return industrytypeStr;
	}

	public void setIndustrytypeStr(String industrytypeStr) {
		this.industrytypeStr = industrytypeStr;
	}

	/**
	 * Boxed getters like this one return null if the setter was given null. Unboxing that result
	 * into an int then throws NullPointerException.
	 */
	public Integer getIsdelete() {
		return isdelete;
	}

	public void setIsdelete(Integer isdelete) {
		this.isdelete = isdelete;
	}

	public String getPersonname() {
		return personname;
	}

	public void setPersonname(String personname) {
		this.personname = personname;
	}

	public String getProcesscomment() {
		return processcomment;
	}

	public void setProcesscomment(String processcomment) {
		this.processcomment = processcomment;
	}

	public Long getProcesscount() {
		return processcount;
	}

	public void setProcesscount(Long processcount) {
		this.processcount = processcount;
	}

	public Integer getRelation() {
		return relation;
	}

	public void setRelation(Integer relation) {
		this.relation = relation;
	}

	/**
	 * Returns the same public field that other code may have changed directly.
	 */
	public Integer getRelation_option() {
		return relation_option;
	}

	public void setRelation_option(Integer relation_option) {
		this.relation_option = relation_option;
	}

	public Long getReward_cityid() {
		return reward_cityid;
	}

	public void setReward_cityid(Long reward_cityid) {
		this.reward_cityid = reward_cityid;
	}

	public Integer getReward_day() {
		return reward_day;
	}

	public void setReward_day(Integer reward_day) {
		this.reward_day = reward_day;
	}

	public Integer getReward_endday() {
		return reward_endday;
	}

	public void setReward_endday(Integer reward_endday) {
		this.reward_endday = reward_endday;
	}

	public Integer getReward_endhour() {
		return reward_endhour;
	}

	public void setReward_endhour(Integer reward_endhour) {
		this.reward_endhour = reward_endhour;
	}

	public Integer getReward_endmin() {
		return reward_endmin;
	}

	public void setReward_endmin(Integer reward_endmin) {
		this.reward_endmin = reward_endmin;
	}

	public Long getReward_endstamp() {
		return reward_endstamp;
	}

	public void setReward_endstamp(Long reward_endstamp) {
		this.reward_endstamp = reward_endstamp;
	}

	public String getReward_endtime() {
		return reward_endtime;
	}

	public void setReward_endtime(String reward_endtime) {
		this.reward_endtime = reward_endtime;
	}

	public String getReward_image() {
		return reward_image;
	}

	public void setReward_image(String reward_image) {
		this.reward_image = reward_image;
	}

	public String getReward_mark() {
		return reward_mark;
	}

	public void setReward_mark(String reward_mark) {
		this.reward_mark = reward_mark;
	}

	public Long getReward_operid() {
		return reward_operid;
	}

	public void setReward_operid(Long reward_operid) {
		this.reward_operid = reward_operid;
	}

	public Integer getReward_sort() {
		return reward_sort;
	}

	public void setReward_sort(Integer reward_sort) {
		this.reward_sort = reward_sort;
	}

	public Integer getReward_status() {
		return reward_status;
	}

	public void setReward_status(Integer reward_status) {
		this.reward_status = reward_status;
	}

	public String getReward_subtime() {
		return reward_subtime;
	}

	public void setReward_subtime(String reward_subtime) {
		this.reward_subtime = reward_subtime;
	}

	public String getReward_subtimestr() {
		return reward_subtimestr;
	}

	public void setReward_subtimestr(String reward_subtimestr) {
		this.reward_subtimestr = reward_subtimestr;
	}

	public Integer getReward_temp() {
		return reward_temp;
	}

	public void setReward_temp(Integer reward_temp) {
		this.reward_temp = reward_temp;
	}

	public String getReward_title() {
		return reward_title;
	}

	public void setReward_title(String reward_title) {
		this.reward_title = reward_title;
	}

	public Long getReward_type_id() {
		return reward_type_id;
	}

	public void setReward_type_id(Long reward_type_id) {
		this.reward_type_id = reward_type_id;
	}

	public String getReward_wa_money() {
		return reward_wa_money;
	}

	public void setReward_wa_money(String reward_wa_money) {
		this.reward_wa_money = reward_wa_money;
	}

	public String getRewardcityname() {
		return rewardcityname;
	}

	public void setRewardcityname(String rewardcityname) {
		this.rewardcityname = rewardcityname;
	}

	public String getRewardindustryname() {
		return rewardindustryname;
	}

	public void setRewardindustryname(String rewardindustryname) {
		this.rewardindustryname = rewardindustryname;
	}

	public String getStatusstr() {
		return statusstr;
	}

	public void setStatusstr(String statusstr) {
		this.statusstr = statusstr;
	}

	public String getTypename() {
		return typename;
	}

	public void setTypename(String typename) {
		this.typename = typename;
	}

	public Integer getCommentcount() {
		return commentcount;
	}

	/**
	 * Only stores the given count; nothing here recounts comments, so the value is only as fresh
	 * as its last set.
	 */
	public void setCommentcount(Integer commentcount) {
		this.commentcount = commentcount;
	}

	public String getPersonhanderurl() {
		return personhanderurl;
	}

	public void setPersonhanderurl(String personhanderurl) {
		this.personhanderurl = personhanderurl;
	}

}
