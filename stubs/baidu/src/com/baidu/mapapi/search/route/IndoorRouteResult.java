// Stand-in for the Baidu map SDK's IndoorRouteResult, written for this project (not the vendor's code).
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

/**
 * Indoor route result; the stand-in plans no indoor routes and never sends one.
 */
public class IndoorRouteResult extends SearchResult {
}
