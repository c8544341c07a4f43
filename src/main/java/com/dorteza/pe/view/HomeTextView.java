/*
 * A TextView that puts one drawable, taken from its XML attributes, beside the text. The
 * attribute-reading init passes the drawable, a side index and a size to the second init, which
 * sets the bounds and places it.
 */
package com.dorteza.pe.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.dorteza.pe.R;

public class HomeTextView extends TextView {
    public HomeTextView(Context context) {
        this(context, null);
    }

    public HomeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray a = context
                .obtainStyledAttributes(attrs, R.styleable.HomeTextView);
        Drawable d = a.getDrawable(0);
        if (d != null) {
            // Index 1 picks the side: 0 left, 1 top, 2 right, 3 bottom. Any value outside 0–3
            // becomes left.
            int which = a.getInt(1, 0);
            if (which < 0 || which > 3)
                which = 0;
            init(d, which, a.getDimensionPixelSize(2, 0), 
            		a.getDimensionPixelSize(3, 0));
        }
        a.recycle();
    }

    private void init(Drawable d, int which, int width, int height) {
        if (d != null) {
            // A zero width or height falls back to the drawable's intrinsic size; width 0 with
            // height 40 gives intrinsic width by 40 px. Bounds must be set here because
            // setCompoundDrawables uses them as they are.
            d.setBounds(0, 0,
                    width == 0 ? d.getIntrinsicWidth() : width,
                            height == 0 ? d.getIntrinsicHeight() : height);
        }
        switch (which) {
	        case 0:
	            setCompoundDrawables(d, null, null, null);
	            break;
	        case 1:
	            setCompoundDrawables(null, d, null, null);
	            break;
	        case 2:
	            setCompoundDrawables(null, null, d, null);
	            break;
	        case 3:
	            setCompoundDrawables(null, null, null, d);
	            break;
        }
    }
}
