package com.dorteza.pe.chat.entity;

import java.io.Serializable;

/**
 * Friend relation from the person fidx to the person fidy, with the friend's person record and its
 * index letter.
 */
public class JFriend implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer fidx;
	private Integer fidy;
	private JPerson jperson;
	private JPerson friPerson;
	private String sortLetters;

	public Integer getFidx() {
		return fidx;
	}

	public void setFidx(Integer fidx) {
		this.fidx = fidx;
	}

	public Integer getFidy() {
		return fidy;
	}

	public void setFidy(Integer fidy) {
		this.fidy = fidy;
	}

	public JPerson getJperson() {
		return jperson;
	}

	public void setJperson(JPerson jperson) {
		this.jperson = jperson;
	}

	public JPerson getFriPerson() {
		return friPerson;
	}

	public void setFriPerson(JPerson friPerson) {
		this.friPerson = friPerson;
	}

	public String getSortLetters() {
		return sortLetters;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}
}
