package com.dorteza.pe.map.baidu;

/**
 * Abstract; its handler and timer task classes refer to it as their owner.
 */
public abstract class BaiduMapBaseActivity {


}
