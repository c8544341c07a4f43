/* Stand-in for LeanCloud's SDK error: a code and a message. */
package com.avos.avoscloud;

public class AVException extends Exception {
	private static final long serialVersionUID = 1L;
	public static final int OBJECT_NOT_FOUND = 101;
	public static final int OPERATION_FORBIDDEN = 119;
	private final int code;

	public AVException(int code, String message) {
		super(message);
		this.code = code;
	}

	public int getCode() {
		return code;
	}
}
