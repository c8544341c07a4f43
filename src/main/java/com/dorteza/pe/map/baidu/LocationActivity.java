package com.dorteza.pe.map.baidu;

import com.dorteza.pe.activity.BaseActivity;

/**
 * Abstract; its handler and timer task classes refer to it as their owner.
 */
public abstract class LocationActivity extends BaseActivity{


}
