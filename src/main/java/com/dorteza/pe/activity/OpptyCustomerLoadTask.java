/*
 * Runs the opportunity customer search off the UI thread and applies the result on it. The found
 * customers replace the activity's shared list in place. The page label and previous and next
 * buttons follow the opportunity model's list page number. A DATA_LOADED message (102) then lets
 * the handler hide the progress bar and draw the markers.
 */
package com.dorteza.pe.activity;

import android.os.AsyncTask;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.dorteza.pe.api.model.ModelManager;
import com.dorteza.pe.api.model.entity.Customer;

import java.util.List;

class OpptyCustomerLoadTask extends AsyncTask<Void, Void, List<Customer>> {

private final OpptyCustomerMapActivity activity;

OpptyCustomerLoadTask(final OpptyCustomerMapActivity activity) {
    super();
    this.activity = activity;
}

@Override
protected List<Customer> doInBackground(final Void... params) {
    Log.e("OpptyCustomerMapActivity", "--------------1");
    // An empty condition array, so the search uses the centre and page already stored in the
    // opportunity model.
    final List<Customer> customersList = ModelManager.getOpptyCusModel()
            .searchCusInMap(new String[0]);
    
    return customersList;
}

@Override
protected void onPostExecute(final List<Customer> cs) {
    Log.e("OpptyCustomerMapActivity", "--------------2");

    // A null result keeps the previous list, label and buttons, but the message below is still
    // sent so loading ends.
    if (null != activity.getCustomerList() && null != cs) {
        activity.getCustomerList().clear();
        activity.getCustomerList().addAll(cs);

        final int pageNum = ModelManager.getOpptyCusModel().getListPageNum();
        if (pageNum == 1) {
            activity.getPageText().setText("第1-10条");
            activity.getPrevButton().setVisibility(View.INVISIBLE);
        }
        else {
            // The label is built from the page number: page 2 gives 10 and 20.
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
        Log.e("OpptyCustomerMapActivity",
                "loadData onPostExecute mCus size=" + cs.size());
    }

    // Sent on every path, including a null result.
    final Message msg = new Message();
    msg.what = 102;
    activity.mHandler.sendMessage(msg);
}
}
