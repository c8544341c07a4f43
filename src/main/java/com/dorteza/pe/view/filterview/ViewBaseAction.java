/*
 * Contract for filter panels that can be shown and hidden.
 */
package com.dorteza.pe.view.filterview;

public interface ViewBaseAction {
	public void show();	
	public void hide();
}
