/*
 * Serializable holder that pairs one attitude of a resume with an integer type; its setters store
 * values unchecked, so any field may be null.
 */
package com.dorteza.pe.chat.entity;

import java.io.Serializable;

/**
 * Attitude on a resume with its rating type.
 */
public class JResumeAttitude implements Serializable {

	/**
	 * Stream version for Java serialization; changing it stops older serialized instances from
	 * being read back.
	 */
	private static final long serialVersionUID = 1L;

	private Long id;
	private JAttitude attitude;
	private Integer type;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public JAttitude getAttitude() {
		return attitude;
	}

	public void setAttitude(JAttitude attitude) {
		this.attitude = attitude;
	}

	public Integer getType() {
		return type;
	}

	public void setType(Integer type) {
		this.type = type;
	}
}
