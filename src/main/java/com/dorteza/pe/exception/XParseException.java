/*
 * Exception type that passes its detail message straight to BaseException.
 */
package com.dorteza.pe.exception;

public class XParseException extends BaseException {

	private static final long serialVersionUID = 1L;

	public XParseException(String detailMessage) {
		super(detailMessage);
	}

}
