/*
 * Exception type that passes its detail message straight to BaseException.
 */
package com.dorteza.pe.exception;

public class CredentialsException extends BaseException {

	private static final long serialVersionUID = 1L;

	public CredentialsException(String detailMessage) {
		super(detailMessage);
	}

}
