// Stand-in for the Baidu map SDK's GeoCodeResult, written for this project (not the vendor's code).
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

/**
 * Result of a forward geocode; the project never asks for one.
 */
public class GeoCodeResult extends SearchResult {
}
