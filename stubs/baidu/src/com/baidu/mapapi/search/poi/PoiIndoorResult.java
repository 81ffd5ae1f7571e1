// Stand-in for the Baidu map SDK's PoiIndoorResult, written for this project (not the vendor's code).
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

/**
 * Indoor search result; the stand-in has no indoor data and never sends one.
 */
public class PoiIndoorResult extends SearchResult {
}
