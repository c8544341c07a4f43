/*
 * Computes a square cell for a grid across the screen: the width left after both side margins and
 * the gaps between columns, split evenly. For example, 1080 px, 3 columns, spacing 10 and 30 px
 * margins give (1080-60-20)/3 = 333.
 */
package com.dorteza.pe.view;

import android.content.Context;
import android.util.DisplayMetrics;

import com.dorteza.pe.R;

public class ImageSize {
    public int width;
    public int height;

    public ImageSize(Context context,DisplayMetrics outMetrics, int numColumns, int spacing) {
        int allSpacing = spacing * (numColumns - 1);
        // The same size15 margin is used on both sides; the other constructor takes each side
        // explicitly.
        int margin = context.getResources().getDimensionPixelSize(R.dimen.size15);
        width = (outMetrics.widthPixels - 2 * margin - allSpacing) / numColumns;
        height = (int) (1.0 * width);
    }
    
    public ImageSize(Context context,DisplayMetrics outMetrics, int numColumns, int spacing, int leftDim, int rightDim) {
        int allSpacing = spacing * (numColumns - 1);
        width = (outMetrics.widthPixels - leftDim - rightDim - allSpacing) / numColumns;
        height = (int) (1.0 * width);
    }
}
