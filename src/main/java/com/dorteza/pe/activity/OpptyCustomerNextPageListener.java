/*
 * Next-page button: advances the opportunity model's list page number and reloads that page with
 * its other conditions unchanged.
 */
package com.dorteza.pe.activity;

import android.view.View;

import com.dorteza.pe.api.model.ModelManager;

class OpptyCustomerNextPageListener implements View.OnClickListener {

private final OpptyCustomerMapActivity activity;

OpptyCustomerNextPageListener(final OpptyCustomerMapActivity activity) {
    this.activity = activity;
}

@Override
public void onClick(final View view) {
    // The load task then hides this button once the page reaches the model's last total.
    ModelManager.getOpptyCusModel().listPageNumIncrease();
    activity.refreshData();
}
}
