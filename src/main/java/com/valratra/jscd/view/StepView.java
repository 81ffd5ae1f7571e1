package com.valratra.jscd.view;

import android.content.Context;
import android.widget.TextView;

/**
 * 路线详情列表的起点、终点行：左侧图标加一行文字。
 */
public class StepView extends TextView {

	public StepView(Context context) {
		super(context);
	}

	/**
	 * 设置内容
	 *
	 * @param text    文字
	 * @param icon    左侧图标的资源ID
	 * @param gravity 文字与图标的对齐方式
	 */
	public void setContent(String text, int icon, int gravity) {
		setText(text);
		setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
		setGravity(gravity);
	}
}
