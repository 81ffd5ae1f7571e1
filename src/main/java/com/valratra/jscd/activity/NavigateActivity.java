/*
 * Shows the route being navigated: onCreate reads the start and end BNRoutePlanNode objects from
 * the launching Intent as serializable extras and shows them in one TextView. The view is built in
 * code, not inflated from a layout. Both extras must be present, since getNodeStr reads from each
 * node.
 */
package com.valratra.jscd.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.valratra.jscd.Constant;

/**
 * 导航页面，显示正在导航的路线：起点与终点的名称和坐标。
 * 两个节点由 NavigateUtils 以 route_plan_node_start、route_plan_node_end 传入。
 *
 */
public class NavigateActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The extra keys are the Constant values, so the caller must put each node under the same
		// key.
		BNRoutePlanNode start = (BNRoutePlanNode) getIntent().getSerializableExtra(Constant.ROUTE_PLAN_NODE_START);
		BNRoutePlanNode end = (BNRoutePlanNode) getIntent().getSerializableExtra(Constant.ROUTE_PLAN_NODE_END);
		TextView route = new TextView(this);
		route.setText("起点：" + getNodeStr(start) + "\n终点：" + getNodeStr(end));
		setContentView(route);
	}

	/**
	 * Formats a node as its name followed by latitude and longitude, for example a node named A at
	 * 34.6, 119.2 becomes "A(34.6, 119.2)".
	 */
	private String getNodeStr(BNRoutePlanNode node) {
		return node.getName() + "(" + node.getLatitude() + ", " + node.getLongitude() + ")";
	}
}
