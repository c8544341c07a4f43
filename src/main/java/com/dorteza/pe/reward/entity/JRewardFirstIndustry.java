/*
 * Plain bean whose boxed id may stay null; name and typename are stored and returned as given,
 * without any checks.
 */
package com.dorteza.pe.reward.entity;

/**
 * First-level industry a reward can be filed under.
 */
public class JRewardFirstIndustry {

	private Long id;
	private String name;
	private String typename;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTypename() {
		return typename;
	}

	public void setTypename(String typename) {
		this.typename = typename;
	}
}
