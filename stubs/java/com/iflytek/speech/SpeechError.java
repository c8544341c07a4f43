/* Stand-in for iFlytek speech SDK's SpeechError: an error code and its description. */
package com.iflytek.speech;

public class SpeechError extends Exception {
	private static final long serialVersionUID = 1L;
	private final int errorCode;

	public SpeechError(int errorCode, String errorDesc) {
		super(errorDesc);
		this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return errorCode;
	}
}
