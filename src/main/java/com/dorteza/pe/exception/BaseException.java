package com.dorteza.pe.exception;

/**
 * The checked exception of the HTTP layer. A rejected request's callers also hand on the body that the
 * server sent with it, which nothing reads.
 */
public class BaseException extends Exception {
	private static final long serialVersionUID = 1L;

	public BaseException(String message) {
		super(message);
	}

	public BaseException(String message, String extra) {
		super(message);
	}
}
