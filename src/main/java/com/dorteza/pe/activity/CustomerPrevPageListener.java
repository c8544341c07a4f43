/*
 * Previous-page button: steps the model's map page back by one unless it is already on page one,
 * then reloads.
 */
package com.dorteza.pe.activity;

import android.view.View;

import com.dorteza.pe.api.model.ModelManager;

class CustomerPrevPageListener implements View.OnClickListener {

private final CustomerMapActivity activity;

CustomerPrevPageListener(final CustomerMapActivity activity) {
    this.activity = activity;
}

@Override
public void onClick(final View view) {
    // This visibility reflects the page before stepping back; the load task resets it from the new
    // page number.
    if (ModelManager.getSearchCusModel().getMapListPageNum() == 1) {
        activity.getPrevButton().setVisibility(View.INVISIBLE);
    }
    else {
        activity.getPrevButton().setVisibility(View.VISIBLE);
    }
    if (ModelManager.getSearchCusModel().getMapListPageNum() > 1) {
        ModelManager.getSearchCusModel().MaplistPageNumIncreaseRemove();
    }
    // On page one, the same first page is reloaded.
    activity.refreshData();
}
}
