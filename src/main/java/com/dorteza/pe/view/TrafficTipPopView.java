/*
 * A popup that shows the traffic tip layout through BasePopView, adding nothing else.
 */
package com.dorteza.pe.view;

import android.content.Context;

import com.dorteza.pe.R;

public class TrafficTipPopView extends BasePopView {

    public TrafficTipPopView(Context ctx) {
        super(ctx, R.layout.main_map_traffic_tip);
    }

}
