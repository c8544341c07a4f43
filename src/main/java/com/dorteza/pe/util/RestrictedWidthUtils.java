/*
 * Computes a width measure spec for a container, which is the screen-width percentage clamped
 * between a minimum width and the full width less padding.
 */
package com.dorteza.pe.util;

import android.content.res.Resources;
import android.view.View.MeasureSpec;

import com.dorteza.pe.R;

/**
 * 限制宽度工具类。
 */
public class RestrictedWidthUtils {

    
    /**
     * Throws an IllegalStateException with no message when the expression is false.
     */
    public static void checkState(boolean expression) { 
        if (!expression) { 
            throw new IllegalStateException(); 
        } 
    } 
    /**
     * 根据基础比例来设计固定宽度值
     */
    public static int getRestrictedWidthMeasureSpec(Resources mRes,int oldWidthMeasureSpec,boolean copy_width) {
        // Returns 0 unless the incoming spec is EXACTLY. With copy_width true, the raw pixel size
        // is returned, not a measure spec.
        int width = 0;
        int minWidth =  (int)mRes.getDimension(R.dimen.size360);
        int widthRatioPercent =mRes.getInteger(R.integer.search_plate_container_percent);
        int padding =(int) mRes.getDimension(R.dimen.size12);
        if (MeasureSpec.getMode(oldWidthMeasureSpec) == MeasureSpec.EXACTLY) {
            checkState(MeasureSpec.getMode(oldWidthMeasureSpec) == MeasureSpec.EXACTLY);
            width = MeasureSpec.getSize(oldWidthMeasureSpec);
            if(!copy_width)
            {
                // Example: if width is 1000, the percentage resolves to 80, minWidth to 360 and
                // padding to 12, then max(800, 360) = 800 and min(976, 800) = 800, giving an
                // EXACTLY spec of 800.
                width =  MeasureSpec.makeMeasureSpec(Math.min(width-2*padding, Math.max(width * widthRatioPercent / 100, minWidth)), MeasureSpec.EXACTLY);
            }
        }
        return width;
    }
}
