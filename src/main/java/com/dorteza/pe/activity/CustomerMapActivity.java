package com.dorteza.pe.activity;

import com.dorteza.pe.map.baidu.BaiduMapBaseActivity;

/**
 * Host screen for the customer map helpers in this package; its body adds nothing to
 * BaiduMapBaseActivity.
 */
public class CustomerMapActivity extends BaiduMapBaseActivity {
}
