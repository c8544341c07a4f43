/*
 * Serializable bean for one reward task: type, city, title, price, duration, end and submit times,
 * description, image and status. It also carries further values such as counts, names, a status
 * string and image paths. Every member is a plain field with a getter and setter, and no method
 * computes or checks anything. Keeping related fields consistent, such as the end timestamp and
 * its day, hour and minute parts, is up to whoever fills the object. Boxed fields start as null
 * unless a default is given here.
 */
package com.dorteza.pe.chat.entity.reward;

import com.dorteza.pe.chat.entity.BaseModel;

import java.io.Serializable;

public class JRewardSubmit extends BaseModel  implements Serializable {
   /**
    * Boxed Integer ids and counts start as null, so unboxing one into an int before it is set
    * throws NullPointerException.
    */
   private Integer id;
   private Integer reward_type_id;
   private Integer reward_cityid;//所处城市
   private String reward_title ;//悬赏标题
   /**
    * Price is kept as a String, so no parsing or rounding happens in this class; any arithmetic
    * needs the caller to parse it first.
    */
   private  String  reward_wa_money; // 任务价格
   private Integer reward_day ;//  任务时间
   /**
    * End and submit times are free-form Strings with no format enforced here.
    */
   private String   reward_endtime;
   private String reward_subtime;
   
   /**
    * A 32-bit Integer, so it holds values only up to 2,147,483,647; nothing here keeps it in step
    * with reward_endtime or the day, hour and minute fields.
    */
   private Integer reward_endstamp;  // 任务时间戳
   private String reward_subtimestr;
  /**
   * Day, hour and minute parts are set independently of reward_endstamp and reward_day, and each
   * starts as null.
   */
  private Integer reward_endday;
  private Integer reward_endhour;
  private Integer reward_endmin;
 
  private String  reward_mark;//任务描述
  private String reward_image;//图片
  /**
   * Status starts at 1, and isdelete, temp and sort start at 0, so a new object returns non-null
   * values for these four unless a setter is passed null.
   */
  private Integer reward_status=1;
  private  Integer isdelete=0;
  private Integer reward_operid;
  private Integer reward_temp=0;
  private Integer reward_sort=0;//排序
  private  String  industrytypeStr;

  /**
   * No default, so getRelation returns null until it is set.
   */
  private Integer relation;
  
  /**
   * These counts and names are separate from the ids above. For example, rewardcityname is not
   * derived from reward_cityid, so setting one leaves the other unchanged.
   */
  private Integer commentcount;
  private Integer processcount;
  private String typename;
  private Integer housecount; 
  private String rewardindustryname;
  private String rewardcityname ;
  private String personname; 
  private String statusstr;
  private String  imgpath ;
  private String processcomment;
  private String personhanderurl;
/**
 * The only public field, so code can change it directly as well as through setRelation_option;
 * both routes write the same value, which starts at 0.
 */
public Integer relation_option=0;
  
  public Integer getId() {
	return id;
}
public void setId(Integer id) {
	this.id = id;
}
public Integer getReward_type_id() {
	return reward_type_id;
}
public void setReward_type_id(Integer reward_type_id) {
	this.reward_type_id = reward_type_id;
}
public Integer getReward_cityid() {
	return reward_cityid;
}
public void setReward_cityid(Integer reward_cityid) {
	this.reward_cityid = reward_cityid;
}
public String getReward_title() {
	return reward_title;
}
public void setReward_title(String reward_title) {
	this.reward_title = reward_title;
}
public String getReward_wa_money() {
	return reward_wa_money;
}
public void setReward_wa_money(String reward_wa_money) {
	this.reward_wa_money = reward_wa_money;
}
public Integer getReward_day() {
	return reward_day;
}
public void setReward_day(Integer reward_day) {
	this.reward_day = reward_day;
}
public String getReward_endtime() {
	return reward_endtime;
}
public void setReward_endtime(String reward_endtime) {
	this.reward_endtime = reward_endtime;
}
public String getReward_subtime() {
	return reward_subtime;
}
public void setReward_subtime(String reward_subtime) {
	this.reward_subtime = reward_subtime;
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
public String getReward_mark() {
	return reward_mark;
}
public void setReward_mark(String reward_mark) {
	this.reward_mark = reward_mark;
}
public String getReward_image() {
	return reward_image;
}
public void setReward_image(String reward_image) {
	this.reward_image = reward_image;
}
public Integer getReward_status() {
	return reward_status;
}
/**
 * Accepts null, which replaces the default of 1 and makes later unboxing throw.
 */
public void setReward_status(Integer reward_status) {
	this.reward_status = reward_status;
}
public Integer getIsdelete() {
	return isdelete;
}
/**
 * Passing null replaces the default of 0 in the same way.
 */
public void setIsdelete(Integer isdelete) {
	this.isdelete = isdelete;
}
public Integer getReward_operid() {
	return reward_operid;
}
public void setReward_operid(Integer reward_operid) {
	this.reward_operid = reward_operid;
}
public Integer getReward_temp() {
	return reward_temp;
}
public void setReward_temp(Integer reward_temp) {
	this.reward_temp = reward_temp;
}
public Integer getReward_sort() {
	return reward_sort;
}
public void setReward_sort(Integer reward_sort) {
	this.reward_sort = reward_sort;
}

public String getIndustrytypeStr() {
	return industrytypeStr;
}
public void setIndustrytypeStr(String industrytypeStr) {
	this.industrytypeStr = industrytypeStr;
}


public Integer getRelation() {
	return relation;
}
public void setRelation(Integer relation) {
	this.relation = relation;
}



public Integer getCommentcount() {
	return commentcount;
}
public void setCommentcount(Integer commentcount) {
	this.commentcount = commentcount;
}
public Integer getProcesscount() {
	return processcount;
}
public void setProcesscount(Integer processcount) {
	this.processcount = processcount;
}
public String getTypename() {
	return typename;
}
public void setTypename(String typename) {
	this.typename = typename;
}
public String getRewardindustryname() {
	return rewardindustryname;
}
public void setRewardindustryname(String rewardindustryname) {
	this.rewardindustryname = rewardindustryname;
}
public String getRewardcityname() {
	return rewardcityname;
}
public void setRewardcityname(String rewardcityname) {
	this.rewardcityname = rewardcityname;
}
public Integer getReward_endstamp() {
	return reward_endstamp;
}
/**
 * Stores the value as given, without checking it against reward_endday, reward_endhour or
 * reward_endmin.
 */
public void setReward_endstamp(Integer reward_endstamp) {
	this.reward_endstamp = reward_endstamp;
}
public String getReward_subtimestr() {
	return reward_subtimestr;
}
public void setReward_subtimestr(String reward_subtimestr) {
	this.reward_subtimestr = reward_subtimestr;
}
public String getPersonname() {
	return personname;
}
public void setPersonname(String personname) {
	this.personname = personname;
}
public String getStatusstr() {
	return statusstr;
}
public void setStatusstr(String statusstr) {
	this.statusstr = statusstr;
}
public String getImgpath() {
	return imgpath;
}
public void setImgpath(String imgpath) {
	this.imgpath = imgpath;
}
public String getProcesscomment() {
	return processcomment;
}
public void setProcesscomment(String processcomment) {
	this.processcomment = processcomment;
}
public Integer getHousecount() {
	return housecount;
}
public void setHousecount(Integer housecount) {
	this.housecount = housecount;
}
public Integer getRelation_option() {
	return relation_option;
}
public void setRelation_option(Integer relation_option) {
	this.relation_option = relation_option;
}
public String getPersonhanderurl() {
	return personhanderurl;
}
public void setPersonhanderurl(String personhanderurl) {
	this.personhanderurl = personhanderurl;
}
 
 
   
}
