/*
 * Base DialogFragment for the app's dialogs. onCreate drops the title bar, and onCreateView
 * inflates the subclass layout into baseView and makes a tap on it dismiss the dialog. Subclasses
 * look up their controls through findViewById, which works only once onCreateView has run, which
 * is why they do it in onActivityCreated.
 */
package com.valratra.jscd.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.location.BDLocation;
import com.valratra.jscd.activity.BaseActivity;

/**
 * 对话框基类。子类提供布局ID，在 onActivityCreated 中查找并初始化控件。
 *
 */
public abstract class BaseDialog extends DialogFragment {

	/** 对话框的根View，默认点击即关闭对话框。 */
	protected View baseView;

	/**
	 * 获取布局ID
	 */
	protected abstract int getLayoutId();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(STYLE_NO_TITLE, 0);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment framework attaches the returned view itself.
		baseView = inflater.inflate(getLayoutId(), container, false);
		baseView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		return baseView;
	}

	/**
	 * baseView is null before onCreateView, so calling this earlier throws.
	 */
	protected View findViewById(int id) {
		return baseView.findViewById(id);
	}

	/**
	 * 获取当前位置信息，来自所在的 BaseActivity。
	 */
	protected BDLocation getLocation() {
		// The host activity must be a BaseActivity, otherwise this cast throws ClassCastException.
		return ((BaseActivity) getActivity()).getLocation();
	}
}
