/*
 * Pop view that lets the user switch the map between a satellite look and a plain look, and
 * highlights the active choice. A button click stores the type in the static currentType, reports
 * it to the registered listener, then redraws both buttons through initMapType. Because
 * currentType is static, every new instance opens with the type last picked anywhere in the
 * process.
 */
package com.dorteza.pe.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.dorteza.pe.R;

public class MapTypePopView extends BasePopView
{

    private OnSelectedMapTypeListener l = null;

    private ImageView modesatelliteBtn;

    private ImageView modeplainBtn;

    /**
     * Shared by all instances. It starts as PLAIN_TYPE and is changed only by the two click
     * handlers.
     */
    private static int currentType = OnSelectedMapTypeListener.PLAIN_TYPE;

    public MapTypePopView(Context context)
    {
        super(context, R.layout.main_map_layer_chooser);
        // initMapType uses both buttons, so initLocal must already have looked them up.
        initMapType(currentType);
    }

    @Override
    protected void initLocal()
    {
        View view = getPopWin().getContentView();
        modesatelliteBtn = (ImageView) view.findViewById(R.id.map_mode_satellite);
        modesatelliteBtn.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    currentType = OnSelectedMapTypeListener.SATELLITE_TYPE;
                    // The listener must be set with setOnSelectedMapTypeListener before either
                    // button can be clicked, because l is called directly.
                    l.check(currentType);
                    initMapType(currentType);
                }
            });
        modeplainBtn = (ImageView) view.findViewById(R.id.map_mode_plain);
        modeplainBtn.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    currentType = OnSelectedMapTypeListener.PLAIN_TYPE;
                    l.check(currentType);
                    initMapType(currentType);
                }
            });
    }

    /**
     * Both buttons are reset to normal before one is marked, so exactly one shows as selected. Any
     * type other than SATELLITE_TYPE marks plain.
     */
    private void initMapType(int type)
    {
        modesatelliteBtn.setImageResource(R.drawable.main_map_mode_satellite_normal);
        modeplainBtn.setImageResource(R.drawable.main_map_mode_plain_normal);

        if (type == OnSelectedMapTypeListener.SATELLITE_TYPE)
        {
            modesatelliteBtn.setImageResource(R.drawable.main_map_mode_satellite_selected);
        }
        else
        {
            modeplainBtn.setImageResource(R.drawable.main_map_mode_plain_selected);
        }
    }

    public void setOnSelectedMapTypeListener(OnSelectedMapTypeListener l)
    {
        this.l = l;
    }

    public interface OnSelectedMapTypeListener
    {

        public final static int SATELLITE_TYPE = 1;

        public final static int PLAIN_TYPE = 2;

        public void check(int type);

    }

}
