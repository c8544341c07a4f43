package com.dorteza.pe.api.model.entity;

import com.dorteza.pe.api.model.IModel;

/**
 * One day of the login bonus: the bonus amount, whether it is ready to be taken (isbonus) and
 * whether it has already been taken (nobonus).
 */
public class LoginMoney implements IModel {

	private int bonus;
	private boolean isbonus;
	private boolean nobonus;

	public int getBonus() {
		return bonus;
	}

	public void setBonus(int bonus) {
		this.bonus = bonus;
	}

	public boolean isIsbonus() {
		return isbonus;
	}

	public void setIsbonus(boolean isbonus) {
		this.isbonus = isbonus;
	}

	public boolean isNobonus() {
		return nobonus;
	}

	public void setNobonus(boolean nobonus) {
		this.nobonus = nobonus;
	}
}
