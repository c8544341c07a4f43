/*
 * Serializable holder for one skill entry of a resume: a Long id, the skill's name, an integer
 * type and the skill's own Integer id, each stored by its setter without checks.
 */
package com.dorteza.pe.chat.entity;

import java.io.Serializable;

/**
 * Skill on a resume with its level type.
 */
public class JResumeSkill implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long id;
	private String skillname;
	private Integer type;
	/**
	 * An Integer like JSkill's id, while this entry's own id is a Long.
	 */
	private Integer skill_id;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getSkillname() {
		return skillname;
	}

	public void setSkillname(String skillname) {
		this.skillname = skillname;
	}

	public Integer getType() {
		return type;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public Integer getSkill_id() {
		return skill_id;
	}

	public void setSkill_id(Integer skill_id) {
		this.skill_id = skill_id;
	}
}
