/*
 * Read-only message progress that a renderer draws: the total count and first or last position.
 */
package com.dorteza.pe.appwidget.interfaces;

public interface WidgetState {
    long getTotalCount();
    boolean isFirstMessage();
    boolean isLastMessage();
}
