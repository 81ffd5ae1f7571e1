/*
 * ORMLite entity for one route search, holding the start and end names with their coordinates, the
 * search time as text, and a keywords column that is the primary key. RouteHistoryDao fills
 * keywords and searchTime when saving, so callers only set the endpoints.
 */
package com.valratra.jscd.db.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 路径搜索记录数据实体类
 *
 */
@DatabaseTable(tableName = "RouteHistory")
public class RouteHistory implements Serializable {

	/**
	 * Fixed so that serialized instances stay readable as long as the fields are unchanged.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * This is the primary key. RouteHistoryDao builds it from fromName and toName, so the table
	 * holds one row per pair of start and end names.
	 */
	@DatabaseField(id = true, columnName = "Keywords")
	private String keywords;
	/**
	 * Stored as the string from DateUtils.getDateTimeStr(), not as a date type.
	 */
	@DatabaseField(columnName = "SearchTime")
	private String searchTime;
	@DatabaseField(columnName = "FromName")
	private String fromName;
	/**
	 * A boxed Double, so a coordinate can be null in the row.
	 */
	@DatabaseField(columnName = "FromLongitude")
	private Double fromLongitude;
	@DatabaseField(columnName = "FromLatitude")
	private Double fromLatitude;
	@DatabaseField(columnName = "ToName")
	private String toName;
	@DatabaseField(columnName = "ToLongitude")
	private Double toLongitude;
	@DatabaseField(columnName = "ToLatitude")
	private Double toLatitude;

	public String getKeywords() {
		return keywords;
	}

	public void setKeywords(String keywords) {
		this.keywords = keywords;
	}

	public String getFromName() {
		return fromName;
	}

	public void setFromName(String fromName) {
		this.fromName = fromName;
	}

	public Double getFromLongitude() {
		return fromLongitude;
	}

	public void setFromLongitude(Double fromLongitude) {
		this.fromLongitude = fromLongitude;
	}

	public Double getFromLatitude() {
		return fromLatitude;
	}

	public void setFromLatitude(Double fromLatitude) {
		this.fromLatitude = fromLatitude;
	}

	public String getToName() {
		return toName;
	}

	public void setToName(String toName) {
		this.toName = toName;
	}

	public Double getToLongitude() {
		return toLongitude;
	}

	public void setToLongitude(Double toLongitude) {
		this.toLongitude = toLongitude;
	}

	public Double getToLatitude() {
		return toLatitude;
	}

	public void setToLatitude(Double toLatitude) {
		this.toLatitude = toLatitude;
	}

	public String getSearchTime() {
		return searchTime;
	}

	public void setSearchTime(String searchTime) {
		this.searchTime = searchTime;
	}

}
