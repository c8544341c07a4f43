/*
 * Empty marker type for widget settings, handed to WidgetRenderer.render together with the state.
 */
package com.dorteza.pe.appwidget.interfaces;

public interface WidgetPreferences {
}
