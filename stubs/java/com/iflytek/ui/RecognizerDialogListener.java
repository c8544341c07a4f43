/* Stand-in for iFlytek speech SDK's RecognizerDialogListener: receives recognised text, then the end of recognition. */
package com.iflytek.ui;

import com.iflytek.speech.RecognizerResult;
import com.iflytek.speech.SpeechError;

import java.util.ArrayList;

public interface RecognizerDialogListener {
	void onResults(ArrayList<RecognizerResult> result, boolean isLast);

	void onEnd(SpeechError error);
}
