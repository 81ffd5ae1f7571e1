// Stand-in for the Baidu navigation SDK's BaiduNaviManager, written for this project (not the vendor's code).
package com.baidu.navisdk.adapter;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

/**
 * Starts the navigation engine and plans the route to be guided. Listeners are called on the main
 * thread, after the call returns.
 */
public class BaiduNaviManager {
	private static BaiduNaviManager instance;

	private BaiduNaviManager() {
	}

	public static BaiduNaviManager getInstance() {
		if (instance == null)
			instance = new BaiduNaviManager();
		return instance;
	}

	/**
	 * Calls initStart, then initSuccess. The stand-in speaks no guidance, so the voice arguments
	 * are not used.
	 */
	public void init(Activity activity, String sdcardRootPath, String appFolderName, NaviInitListener listener,
			Object ttsCallback, Handler ttsHandler, Object ttsStateListener) {
		new Handler(Looper.getMainLooper()).post(() -> {
			listener.initStart();
			listener.initSuccess();
		});
	}

	/**
	 * Calls onJumpToNavigator when the list holds a start and an end node, else onRoutePlanFailed.
	 */
	public void launchNavigator(Activity activity, List<BNRoutePlanNode> nodes, int preference, boolean isGPSNav,
			RoutePlanListener listener) {
		boolean planned = nodes.size() >= 2 && nodes.get(0) != null && nodes.get(nodes.size() - 1) != null;
		new Handler(Looper.getMainLooper()).post(() -> {
			if (planned)
				listener.onJumpToNavigator();
			else
				listener.onRoutePlanFailed();
		});
	}

	public interface NaviInitListener {
		void onAuthResult(int status, String msg);

		void initStart();

		void initSuccess();

		void initFailed();
	}

	public interface RoutePlanListener {
		void onJumpToNavigator();

		void onRoutePlanFailed();
	}
}
