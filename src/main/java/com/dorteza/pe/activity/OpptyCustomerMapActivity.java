package com.dorteza.pe.activity;

import com.dorteza.pe.map.baidu.BaiduMapBaseActivity;

/**
 * Host screen for the oppty customer map helpers; its body adds nothing to BaiduMapBaseActivity.
 */
public class OpptyCustomerMapActivity extends BaiduMapBaseActivity {
}
