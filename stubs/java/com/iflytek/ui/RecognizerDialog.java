/*
 * Stand-in for iFlytek speech SDK's RecognizerDialog: a plain dialog showing a spinner that records
 * no audio and takes no engine settings. It hands recognised text to its listener only when
 * deliverResult, or the static deliverRecognizedText on the dialog shown last, is called.
 */
package com.iflytek.ui;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

import com.iflytek.speech.RecognizerResult;
import com.iflytek.speech.SpeechConfig;

import java.util.ArrayList;

public class RecognizerDialog extends Dialog {
	private static RecognizerDialog lastShown;

	private RecognizerDialogListener listener;

	public RecognizerDialog(Context context, String initParams) {
		super(context);
		setContentView(new ProgressBar(context));
	}

	public void setListener(RecognizerDialogListener listener) {
		this.listener = listener;
	}

	public void setSampleRate(SpeechConfig.RATE rate) {
	}

	public void setEngine(String engine, String params, String grammar) {
	}

	@Override
	public void show() {
		super.show();
		lastShown = this;
	}

	/**
	 * Ends this recognition with the given text: the dialog closes, the listener gets the text as
	 * the one and last result, then onEnd with no error.
	 */
	public void deliverResult(String text) {
		dismiss();
		if (listener != null) {
			ArrayList<RecognizerResult> results = new ArrayList<RecognizerResult>();
			results.add(new RecognizerResult(text));
			listener.onResults(results, true);
			listener.onEnd(null);
		}
	}

	/**
	 * Delivers text to the dialog shown last if it is still showing; returns whether it was.
	 */
	public static boolean deliverRecognizedText(String text) {
		RecognizerDialog dialog = lastShown;
		if (dialog == null || !dialog.isShowing()) {
			return false;
		}
		dialog.deliverResult(text);
		return true;
	}
}
