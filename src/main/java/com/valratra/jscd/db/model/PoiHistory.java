/*
 * ORMLite entity for the PoiHistory table. The keywords column is the id column, so each keyword
 * string identifies one row. The class is Serializable so that a record can travel in an Intent or
 * Bundle.
 */
package com.valratra.jscd.db.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * POI搜索记录数据实体类
 *
 */
@DatabaseTable(tableName = "PoiHistory")
public class PoiHistory implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Saving the same keywords again updates the existing row instead of adding one.
	 */
	@DatabaseField(id = true, columnName = "Keywords")
	private String keywords;
	/**
	 * The search time is stored as text, so ordering by this column is a string comparison.
	 */
	@DatabaseField(columnName = "SearchTime")
	private String searchTime;

	public String getKeywords() {
		return keywords;
	}

	public void setKeywords(String keywords) {
		this.keywords = keywords;
	}

	public String getSearchTime() {
		return searchTime;
	}

	public void setSearchTime(String searchTime) {
		this.searchTime = searchTime;
	}

}
