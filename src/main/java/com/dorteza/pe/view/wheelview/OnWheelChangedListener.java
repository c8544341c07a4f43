package com.dorteza.pe.view.wheelview;

/**
 * Told when the current item of a WheelView changes, by scrolling or by setCurrentItem.
 */
public interface OnWheelChangedListener {

	/**
	 * @param wheel the wheel whose item changed
	 * @param oldValue the index it showed before
	 * @param newValue the index it shows now
	 */
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
