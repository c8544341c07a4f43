package com.dorteza.pe.chat.util;

/**
 * Kind of a chat conversation, kept in its "type" attribute: a one-to-one chat or a group.
 */
public enum ConvType {
	Single(0), Group(1);

	private final int value;

	ConvType(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}
}
