/* Stand-in for Baidu Map SDK's PoiDetailResult: the details of one place; the stand-in never finds any. */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailResult extends SearchResult {
}
