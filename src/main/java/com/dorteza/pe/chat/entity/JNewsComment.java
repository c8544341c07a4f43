/*
 * Serializable bean for one comment: the writer's id, name and image, the text, the time as text,
 * and the person replied to together with that person's name.
 */
package com.dorteza.pe.chat.entity;

import java.io.Serializable;

/**
 * Comment on a news item by the person uid, possibly in reply to the person reply_to.
 */
public class JNewsComment implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer uid;
	private String personname;
	private String personimage;
	private String text;
	/**
	 * The time is kept as text and is not parsed in this class.
	 */
	private String dateTime;
	/**
	 * A boxed Integer, so it can stay null.
	 */
	private Integer reply_to;
	/**
	 * A separate copy of the replied-to person's name. It is not looked up from reply_to, so the
	 * two can disagree if only one is set.
	 */
	private String replytoname;

	public Integer getUid() {
		return uid;
	}

	public void setUid(Integer uid) {
		this.uid = uid;
	}

	public String getPersonname() {
		return personname;
	}

	public void setPersonname(String personname) {
		this.personname = personname;
	}

	public String getPersonimage() {
		return personimage;
	}

	public void setPersonimage(String personimage) {
		this.personimage = personimage;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getDateTime() {
		return dateTime;
	}

	public void setDateTime(String dateTime) {
		this.dateTime = dateTime;
	}

	public Integer getReply_to() {
		return reply_to;
	}

	public void setReply_to(Integer reply_to) {
		this.reply_to = reply_to;
	}

	public String getReplytoname() {
		return replytoname;
	}

	public void setReplytoname(String replytoname) {
		this.replytoname = replytoname;
	}
}
