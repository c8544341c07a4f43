/*
 * Contract for building widget RemoteViews, pushing them for a widget class, signalling per-view
 * data changes and loading a message count.
 */
package com.dorteza.pe.appwidget.interfaces;

import android.widget.RemoteViews;

public interface WidgetManager {

    RemoteViews getRemoteViews(int layoutId);

    void notifyDataChanged(int appWidgetId, int viewId);

    void updateViews(Class<?> aClass , RemoteViews remoteViews);

    void loadMessage(int count);
}
