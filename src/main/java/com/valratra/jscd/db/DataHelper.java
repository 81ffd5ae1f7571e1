/*
 * Opens the app's SQLite database through ORMLite and keeps one shared helper that both history
 * DAOs get their Dao objects from. onCreate builds the POI and route history tables. onUpgrade
 * drops both and rebuilds them, so any version change loses stored history.
 */
package com.valratra.jscd.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.valratra.jscd.db.model.PoiHistory;
import com.valratra.jscd.db.model.RouteHistory;
import com.valratra.jscd.utils.FileUtils;

import java.sql.SQLException;

/**
 * 数据库操作类
 *
 */
public class DataHelper extends OrmLiteSqliteOpenHelper {

	private static DataHelper helper;
	/**
	 * Absolute path made from FileUtils.getSdPath() plus "/jscd/jscd.db", fixed once when the
	 * class loads.
	 */
	private static final String DB_NAME = FileUtils.getSdPath() + "/jscd/jscd.db";
	/**
	 * Raising this makes onUpgrade drop and recreate both tables.
	 */
	private static final int DB_VERSION = 1;

	private DataHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	public static synchronized DataHelper getInstance(Context context) {
		if (helper == null) {
			// The application context is kept so the singleton never holds on to an Activity.
			helper = new DataHelper(context.getApplicationContext());
		}
		return helper;
	}

	@Override
	public void onCreate(SQLiteDatabase database, ConnectionSource source) {
		try {
			TableUtils.createTable(source, PoiHistory.class);
			TableUtils.createTable(source, RouteHistory.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase database, ConnectionSource source, int oldVersion, int newVersion) {
		if(oldVersion != newVersion){
			try {
				TableUtils.dropTable(source, PoiHistory.class, true);
				TableUtils.dropTable(source, RouteHistory.class, true);
				onCreate(database);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}
}
