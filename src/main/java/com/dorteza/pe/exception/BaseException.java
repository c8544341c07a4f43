package com.dorteza.pe.exception;

/**
 * The checked exception of the HTTP layer: a message, and for a rejected request the body that the
 * server sent with it.
 */
public class BaseException extends Exception {
	private static final long serialVersionUID = 1L;

	private String extra;

	public BaseException(String message) {
		super(message);
	}

	public BaseException(String message, String extra) {
		super(message);
		this.extra = extra;
	}

	public String getExtra() {
		return extra;
	}
}
