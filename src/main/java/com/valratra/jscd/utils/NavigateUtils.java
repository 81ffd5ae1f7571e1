/*
 * Drives Baidu turn-by-turn navigation. navigate stores the two route nodes in static fields; on
 * the first call it creates the app folder and starts the navigation engine init, which runs
 * asynchronously. When init succeeds, initSetting applies the engine settings and marks the engine
 * ready, then naviHandler re-enters navigate() to plan the stored route. The planner's jump
 * callback opens NavigateActivity with both nodes in a Bundle. State is static and shared, so a
 * second request before init finishes overwrites the pending nodes and runs folder creation and
 * init again.
 */
package com.valratra.jscd.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.baidu.navisdk.adapter.BNaviSettingManager;
import com.baidu.navisdk.adapter.BaiduNaviManager;
import com.valratra.jscd.Constant;
import com.valratra.jscd.activity.NavigateActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 路线导航帮助类，单例模式
 */
@SuppressLint("HandlerLeak")
public class NavigateUtils {

	/**
	 * Created lazily in getInstance. The route nodes and the Activity live in static fields, so
	 * every caller shares them.
	 */
	private static NavigateUtils instance;

	private NavigateUtils() {
	}

	/**
	 * 获取NavigateUtils的唯一实例
	 * 
	 * @param context
	 *            当前Activity
	 */
	public static NavigateUtils getInstance(Activity context) {
		// One instance for the process; the Activity of the latest call is the one navigation uses.
		if (instance == null) {
			instance = new NavigateUtils();
		}
		NavigateUtils.context = context;
		return instance;
	}

	/**
	 * These hold the latest requested route until navigate() hands it to the planner and the jump
	 * callback copies it into the Intent.
	 */
	private static BNRoutePlanNode startNode,endNode;
	/**
	 * Set only by initSetting after initSuccess; while it is false, each navigate call goes
	 * through folder creation and engine init.
	 */
	private static boolean initialized = false;
	private static Activity context = null;

	/**
	 * 开始导航
	 * 
	 * @param start
	 *            起点
	 * @param end
	 *            终点
	 */
	public void navigate(BNRoutePlanNode start, BNRoutePlanNode end) {
		startNode = start;
		endNode = end;
		if (initialized)
			navigate();
		else {
			// When initDirs returns false, no init runs and the request is dropped.
			if (initDirs())
				initNavi();
		}
	}

	private void navigate() {
		List<BNRoutePlanNode> list = new ArrayList<BNRoutePlanNode>();
		list.add(startNode);
		list.add(endNode);
		// The list gives the start first, then the destination. The callback runs later, so
		// onJumpToNavigator reads the static nodes as they are at that moment.
		BaiduNaviManager.getInstance().launchNavigator(context, list, 1, true,
				new BaiduNaviManager.RoutePlanListener() {

					@Override
					public void onJumpToNavigator() {
						Intent intent = new Intent(context, NavigateActivity.class);
						Bundle bundle = new Bundle();
						bundle.putSerializable(Constant.ROUTE_PLAN_NODE_START, startNode);
						bundle.putSerializable(Constant.ROUTE_PLAN_NODE_END, endNode);
						intent.putExtras(bundle);
						context.startActivity(intent);

					}

					@Override
					public void onRoutePlanFailed() {
					}
				});
	}

	/**
	 * 创建导航所用的文件夹
	 */
	private boolean initDirs() {
		// The folder name must match the APP_FOLDER passed to init in initNavi.
		File f = new File(FileUtils.getSdPath(), Constant.APP_FOLDER);
		if (!f.exists()) {
			try {
				f.mkdir();
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		}
		return true;
	}

	/**
	 * 初始化导航控件
	 */
	private void initNavi() {
		BaiduNaviManager.getInstance().init(context, FileUtils.getSdPath(),
				Constant.APP_FOLDER, new BaiduNaviManager.NaviInitListener() {
					@Override
					public void onAuthResult(int status, String msg) {
					}

					@Override
					public void initSuccess() {
						Toast.makeText(context, "导航引擎初始化成功", Toast.LENGTH_SHORT).show();
						// initSetting sets initialized, so later navigate calls skip init. The
						// message then starts the pending navigation through naviHandler.
						initSetting();
						naviHandler.sendEmptyMessage(0);
					}

					@Override
					public void initStart() {
						Toast.makeText(context, "导航引擎初始化开始", Toast.LENGTH_SHORT).show();
					}

					@Override
					public void initFailed() {
						Toast.makeText(context, "导航引擎初始化失败", Toast.LENGTH_SHORT).show();
					}
				}, null, ttsHandler, null);

	}

	/**
	 * The no-argument Handler binds to the looper of the thread that builds the instance, so
	 * navigate() runs on the thread that first called getInstance.
	 */
	private Handler naviHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			navigate();
		}
	};

	/**
	 * Passed to init as the TTS handler; every message falls into the empty default branch.
	 */
	private Handler ttsHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			default:
				break;
			}
		}
	};

	private void initSetting() {
		BNaviSettingManager.setDayNightMode(2);
		BNaviSettingManager.setShowTotalRoadConditionBar(1);
		BNaviSettingManager.setVoiceMode(1);
		BNaviSettingManager.setPowerSaveMode(2);
		BNaviSettingManager.setRealRoadCondition(1);
		// Set last, so later navigate calls skip init only after the settings above have been
		// applied.
		initialized = true;
	}
}
