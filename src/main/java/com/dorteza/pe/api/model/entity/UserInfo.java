/*
 * Holds user identity strings (userid, username, truename), a usertoken, an image path, a boolean
 * flag, two money strings and a VerUpdate as an IModel on BaseEntity. The accessors are plain, and
 * toString builds a one-line summary that also reads status and errorMsg, which this class does
 * not declare.
 */
package com.dorteza.pe.api.model.entity;

import com.dorteza.pe.api.model.IModel;

public class UserInfo extends BaseEntity implements IModel {

	private String userid;
	private String usertoken;
	private String username;
	private String truename;


	private String handerUrl;//头像路径
	/**
	 * The field is named isLoMoney but its accessors are isLoMoney and setLoMoney, so
	 * accessor-based mapping sees a property loMoney while field-based mapping sees isLoMoney.
	 */
	private boolean isLoMoney;
	/**
	 * Both money values are strings, kept as received with no numeric parsing here.
	 */
	private String money;
	private String wamoney;
	private VerUpdate verupdate;

	
	
	

    public String getHanderUrl() {
        return handerUrl;
    }

    public void setHanderUrl(String handerUrl) {
        this.handerUrl = handerUrl;
    }

    public boolean isLoMoney() {
        return isLoMoney;
    }

    public void setLoMoney(boolean isLoMoney) {
        this.isLoMoney = isLoMoney;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getWamoney() {
        return wamoney;
    }

    public void setWamoney(String wamoney) {
        this.wamoney = wamoney;
    }

    /**
     * Returns the held VerUpdate itself, or null if none was set.
     */
    public VerUpdate getVerupdate() {
        return verupdate;
    }

    public void setVerupdate(VerUpdate verupdate) {
        this.verupdate = verupdate;
    }

    public String getUsertoken() {
		return usertoken;
	}

	public void setUsertoken(String usertoken) {
		this.usertoken = usertoken;
	}

	public String getTruename() {
		return truename;
	}

	public void setTruename(String truename) {
		this.truename = truename;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	/**
	 * Builds the text by plain concatenation, so null fields print as null; for username "a" and
	 * truename "b" the middle reads "username=atruename=b".
	 */
	@Override
	public String toString() {
		return "[userid=" + userid + ";username=" + username + "truename="
				+ truename + ";usertoken=" + usertoken + ";status=" + status
				+ ";errorMsg=" + errorMsg + "]";
	}

}
