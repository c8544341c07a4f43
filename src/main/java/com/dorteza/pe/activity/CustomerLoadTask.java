/*
 * Runs the customer map search off the UI thread and applies the result on it. The found customers
 * replace the activity's shared list in place. The page label and the previous and next buttons
 * follow the model's map page number. A DATA_LOADED message (102) then lets the handler hide the
 * progress bar and draw the markers.
 */
package com.dorteza.pe.activity;

import android.os.AsyncTask;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.dorteza.pe.api.model.ModelManager;
import com.dorteza.pe.api.model.entity.Customer;

import java.util.List;

class CustomerLoadTask extends AsyncTask<Void, Void, List<Customer>> {

private final CustomerMapActivity activity;

CustomerLoadTask(final CustomerMapActivity activity) {
    super();
    this.activity = activity;
}

@Override
protected List<Customer> doInBackground(final Void... params) {
    // An empty condition array, so the search uses the centre, distance and page already stored in
    // the model by the activity and listeners.
    final List<Customer> customersList = ModelManager.getSearchCusModel()
            .searchCusInMap(new String[0]);
    return customersList;
}

@Override
protected void onPostExecute(final List<Customer> cs) {

    // A null result keeps the previous list, label and buttons, but the message below is still
    // sent so loading ends.
    if (null != activity.getCustomerList() && null != cs) {
        activity.getCustomerList().clear();
        activity.getCustomerList().addAll(cs);

        final int pageNum = ModelManager.getSearchCusModel()
                .getMapListPageNum();
        if (pageNum == 1) {
            activity.getPageText().setText("第1-10条");
            activity.getPrevButton().setVisibility(View.INVISIBLE);
        }
        else {
            // The label is built from the page number: page 3 gives 20 and 30.
            activity.getPageText().setText(
                    "第" + (pageNum - 1) * 10 + "-" + pageNum
                            * 10 + "条");
            activity.getPrevButton().setVisibility(View.VISIBLE);
        }

        // Compares the page number times ten with the model's last total, so the next button hides
        // on the final page.
        if (activity.moreDataAvailable()) {
            activity.getNextButton().setVisibility(View.VISIBLE);
        }
        else {
            activity.getNextButton().setVisibility(View.INVISIBLE);
        }
        Log.e("CustomerMapActivity",
                "loadData onPostExecute mCus size=" + cs.size());
    }

    // Sent on every path, including a null result.
    final Message msg = new Message();
    msg.what = 102;
    activity.mHandler.sendMessage(msg);
}
}
