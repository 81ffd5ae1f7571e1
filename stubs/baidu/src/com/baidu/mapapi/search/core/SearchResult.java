// Stand-in for the Baidu map SDK's SearchResult, written for this project (not the vendor's code).
package com.baidu.mapapi.search.core;

/**
 * Base of every search result; error tells a found result from an empty one.
 */
public class SearchResult {
	public ERRORNO error = ERRORNO.NO_ERROR;

	public enum ERRORNO {
		NO_ERROR, RESULT_NOT_FOUND
	}
}
