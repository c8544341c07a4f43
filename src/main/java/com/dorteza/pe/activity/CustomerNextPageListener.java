/*
 * Next-page button: advances the model's map page number and reloads that page with the search
 * conditions unchanged.
 */
package com.dorteza.pe.activity;

import android.view.View;

import com.dorteza.pe.api.model.ModelManager;

class CustomerNextPageListener implements View.OnClickListener {

private final CustomerMapActivity activity;

CustomerNextPageListener(final CustomerMapActivity activity) {
    this.activity = activity;
}

@Override
public void onClick(final View view) {
    // The load task then relabels the page and hides this button when no more results remain.
    ModelManager.getSearchCusModel().MaplistPageNumIncrease();
    activity.refreshData();
}
}
