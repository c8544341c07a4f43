/*
 * A popup of route-type radio buttons built on BasePopView with the route chooser layout.
 * initLocal finds the RadioGroup in the popup's content view and forwards each checked change to
 * the listener set through setOnSelectedRouteTypeListener.
 */
package com.dorteza.pe.view;

import android.content.Context;
import android.widget.RadioGroup;

import com.dorteza.pe.R;
import com.dorteza.pe.util.Logger;

public class RoutTypePopView extends BasePopView {
    private final static String TAG = "RoutTypePopView";
    private static int currentType = OnSelectedRouteTypeListener.BUS_TYPE;
    private OnSelectedRouteTypeListener l;
    private RadioGroup sRouteGroup = null;

    public RoutTypePopView(Context ctx) {
        super(ctx, R.layout.main_map_route_chooser);
    }

    @Override
    protected void initLocal() {
        sRouteGroup = (RadioGroup) getPopWin().getContentView().findViewById(R.id.segment_route);
        sRouteGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Passes the checked RadioButton's view id, not one of the BUS, DRIVE or WALK
                // constants; the listener must be set before the user changes the selection.
                l.check(checkedId);
                Logger.Logd("checkedId" + "=" + checkedId);
            }
        });
    }

    public void setOnSelectedRouteTypeListener(OnSelectedRouteTypeListener l) {
        this.l = l;
    }

    /**
     * BUS, DRIVE and WALK route types are coded 1, 2 and 3.
     */
    public interface OnSelectedRouteTypeListener {

        int BUS_TYPE = 1;
        int DRIVE_TYPE = 2;
        int WALK_TYPE = 3;

        void check(int type);

    }


}
