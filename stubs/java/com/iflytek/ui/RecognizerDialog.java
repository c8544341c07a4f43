/*
 * Stand-in for iFlytek speech SDK's RecognizerDialog: a plain dialog showing a spinner that records
 * no audio. It keeps what it was given (init parameters, sample rate, engine settings) and hands
 * recognised text to its listener only when deliverResult, or the static deliverRecognizedText on
 * the dialog shown last, is called.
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

	private final String initParams;
	private RecognizerDialogListener listener;
	private SpeechConfig.RATE sampleRate;
	private String engine;
	private String engineParams;
	private String grammar;

	public RecognizerDialog(Context context, String initParams) {
		super(context);
		this.initParams = initParams;
		setContentView(new ProgressBar(context));
	}

	public void setListener(RecognizerDialogListener listener) {
		this.listener = listener;
	}

	public void setSampleRate(SpeechConfig.RATE rate) {
		this.sampleRate = rate;
	}

	public void setEngine(String engine, String params, String grammar) {
		this.engine = engine;
		this.engineParams = params;
		this.grammar = grammar;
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

	public static RecognizerDialog getLastShown() {
		return lastShown;
	}

	public String getInitParams() {
		return initParams;
	}

	public SpeechConfig.RATE getSampleRate() {
		return sampleRate;
	}

	public String getEngine() {
		return engine;
	}

	public String getEngineParams() {
		return engineParams;
	}

	public String getGrammar() {
		return grammar;
	}
}
