package com.dorteza.pe.view.wheelview.adapters;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Wheel view items adapter interface
 */
public interface WheelViewAdapter {
	
    /**
     * Returns items count
     * @return the count of wheel items
     */
    public int getItemsCount();
    
    /**
     * Returns view for specified item
     * @param index the item index
     * @param cachedView the old view for reusing if possible 
     * @param parent the parent that this view will eventually be attached to
     * @return the wheel item view
     */
    public View getItem(int index, View cachedView, ViewGroup parent);

    /**
     * Returns view for an empty item
     * @param cachedView the old view for reusing if possible
     * @param parent the parent that this view will eventually be attached to
     * @return the empty item view
     */
    public View getEmptyItem(View cachedView, ViewGroup parent);

    /**
     * Register an observer that is called when changes happen to the data used by this adapter.
     * @param observer the observer to be registered
     */
    public void registerDataSetObserver(DataSetObserver observer);

    /**
     * Unregister an observer that has previously been registered with this
     * adapter via {@link #registerDataSetObserver}.
     * @param observer the observer to be unregistered
     */
    public void unregisterDataSetObserver(DataSetObserver observer);
}
