package com.dorteza.pe.location;

import com.dorteza.pe.activity.BaseActivity;

/**
 * Abstract; only concrete subclasses of it are created on top of BaseActivity.
 */
public abstract class LocationBaseActivity extends BaseActivity {

	
}
