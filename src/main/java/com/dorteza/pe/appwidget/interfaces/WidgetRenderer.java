/*
 * Draws widgets from a state and preferences, and is told which widget ids it covers.
 */
package com.dorteza.pe.appwidget.interfaces;

import android.content.Context;

public interface WidgetRenderer {
    void render(Context context, WidgetState state, WidgetPreferences preferences);

    void setAppWidgetIds(int[] appWidgetIds);
}
