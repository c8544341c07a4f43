/*
 * Switches a footer RelativeLayout between five modes by setting its clickability, the text of its
 * customer_loading TextView, and whether the customer_footer_loading view shows. Each mode reads
 * its text from string resources through the given Context. Only HIDE_ALL touches the container's
 * own visibility, and no other mode sets it back to visible.
 */
package com.dorteza.pe.chat.util;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorteza.pe.R;

public class FooterView {

    // 一共五个footer
    private enum Footer {
        MORE, LOADING, NO_CONNECTION, HIDE_ALL, NO_DATA,
    }

    // 设置footerview的不同模式
    private static void showFooterView(Context context, Footer footerView, RelativeLayout mFooterViewLoading) {
        // Idle state: the footer can be clicked and shows the more_data text without the loading
        // indicator.
        if (footerView == Footer.MORE) {
            mFooterViewLoading.setClickable(true);
            mFooterViewLoading.findViewById(R.id.customer_loading).setVisibility(View.VISIBLE);
            ((TextView) mFooterViewLoading.findViewById(R.id.customer_loading)).setText(context.getResources().getString(R.string.more_data));
            mFooterViewLoading.findViewById(R.id.customer_footer_loading).setVisibility(View.GONE);
        } else if (footerView == Footer.LOADING) {
            // While loading, clicks are turned off, and both the text and the indicator show.
            mFooterViewLoading.setClickable(false);
            mFooterViewLoading.findViewById(R.id.customer_loading).setVisibility(View.VISIBLE);
            mFooterViewLoading.findViewById(R.id.customer_footer_loading).setVisibility(View.VISIBLE);
            ((TextView) mFooterViewLoading.findViewById(R.id.customer_loading)).setText(context.getResources().getString(R.string.data_loading));
        } else if (footerView == Footer.NO_CONNECTION) {// 如果没网络
            // The footer stays clickable while offline.
            mFooterViewLoading.setClickable(true);
            // 只显示文字，加载指示不显示
            mFooterViewLoading.findViewById(R.id.customer_loading).setVisibility(View.VISIBLE);
            mFooterViewLoading.findViewById(R.id.customer_footer_loading).setVisibility(View.GONE);
            ((TextView) mFooterViewLoading.findViewById(R.id.customer_loading)).setText(context.getResources().getString(R.string.no_network));
        } else if (footerView == Footer.NO_DATA) {
            mFooterViewLoading.setClickable(true);
            // 只显示文字，加载指示不显示
            mFooterViewLoading.findViewById(R.id.customer_loading).setVisibility(View.VISIBLE);
            mFooterViewLoading.findViewById(R.id.customer_footer_loading).setVisibility(View.GONE);
            ((TextView) mFooterViewLoading.findViewById(R.id.customer_loading)).setText(context.getResources().getString(R.string.no_data));
        } else if (footerView == Footer.HIDE_ALL) {
            // The container hides too, so both children and the footer itself take no space.
            mFooterViewLoading.setClickable(true);
            mFooterViewLoading.findViewById(R.id.customer_footer_loading).setVisibility(View.GONE);
            mFooterViewLoading.findViewById(R.id.customer_loading).setVisibility(View.GONE);
            mFooterViewLoading.setVisibility(View.GONE);
        }

    }
}
