/*
 * A lazily created, process-wide single instance keeps every activity passed to addActivity, in
 * the order it was added.
 */
package com.valratra.jscd.core;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用程序管理类，单例模式，记录已创建的Activity。
 *
 */
public class ProgramManager {

	private static ProgramManager instance;
	private List<Activity> activities = new ArrayList<Activity>();

	private ProgramManager() {
	}

	/**
	 * Synchronized so that concurrent first calls cannot create two instances.
	 */
	public static synchronized ProgramManager getInstance() {
		if (instance == null) {
			instance = new ProgramManager();
		}
		return instance;
	}

	/**
	 * 添加Activity
	 */
	public void addActivity(Activity activity) {
		activities.add(activity);
	}
}
