/* Stand-in for Weibo SDK's BaseMediaObject: the common type of the objects a Weibo message carries. */
package com.sina.weibo.sdk.api;

public abstract class BaseMediaObject {
}
