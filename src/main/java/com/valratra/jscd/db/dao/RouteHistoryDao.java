/*
 * Does the same job as the POI history DAO, but for route searches. The Dao comes from the shared
 * DataHelper, and each method turns a SQLException into a false result or an empty list.
 */
package com.valratra.jscd.db.dao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.valratra.jscd.Constant;
import com.valratra.jscd.db.DataHelper;
import com.valratra.jscd.db.model.RouteHistory;
import com.valratra.jscd.utils.DateUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * 路径搜索记录操作类
 *
 */
public class RouteHistoryDao {
	
	private Dao<RouteHistory, String> dao;
	
	@SuppressWarnings("unchecked")
	public RouteHistoryDao(Context context) throws SQLException {
		DataHelper helper = DataHelper.getInstance(context);
		dao = helper.getDao(RouteHistory.class);
	}
	
	/**
	 * 创建搜索历史记录
	 */
	public boolean create(RouteHistory obj) {
		boolean result = true;
		try {
			// The key is built from both endpoint names. For example, from "A" to "B" gives "A" +
			// LINK_LINE + "B", so repeating a route overwrites its row with the new time and
			// coordinates. A null name becomes the text "null".
			obj.setKeywords(obj.getFromName() + Constant.LINK_LINE + obj.getToName());
			obj.setSearchTime(DateUtils.getDateTimeStr());
			dao.createOrUpdate(obj);
		} catch (SQLException e) {
			e.printStackTrace();
			result = false;
		}
		return result;
	}
	
	/**
	 * 获取搜索历史列表
	 */
	public List<RouteHistory> queryForAll() {
		List<RouteHistory> list = new ArrayList<RouteHistory>();
		try {
			list = dao.queryForAll();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return list;
	}
	
	/**
	 * 清空列表
	 */
	public boolean clear() {
		boolean result = true;
		try {
			DeleteBuilder<RouteHistory, String> builder = dao.deleteBuilder();
			// There is no where clause, so every route row is deleted.
			builder.delete();
		} catch (SQLException e) {
			e.printStackTrace();
			result = false;
		}
		return result;
	}
}
