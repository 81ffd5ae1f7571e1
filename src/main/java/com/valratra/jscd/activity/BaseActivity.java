/*
 * Base class for the app's screens: on creation each one registers with the ProgramManager
 * singleton and keeps the application object as a BaseApplication. Location reads and writes pass
 * through to that application object, so all screens share one location, and one progress dialog
 * per screen is shown and dismissed by subclasses.
 */
package com.valratra.jscd.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.baidu.location.BDLocation;
import com.valratra.jscd.Constant;
import com.valratra.jscd.core.BaseApplication;
import com.valratra.jscd.core.ProgramManager;
import com.valratra.jscd.dialog.ProgressDialog;

/**
 * 功能Activity的基类
 *
 */
public class BaseActivity extends FragmentActivity {

	protected BaseApplication baseApp;
	
	/** DialogFragment. 加载提示对话框。 */
	private ProgressDialog progress = new ProgressDialog();
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
       super.onCreate(savedInstanceState);
       // Registration runs before any subclass setup, because super.onCreate is called first in
       // each subclass.
       ProgramManager.getInstance().addActivity(this);
       // The cast needs the app's application class to be BaseApplication; any other class throws
       // ClassCastException here.
       baseApp = (BaseApplication)getApplication();
	}
	
	/**
	 * 获取当前位置信息。
	 * @return  返回 BDLocation。
	 */
	public BDLocation getLocation(){
		// The value lives in the application, so it may be one that a different screen stored with
		// setLocation.
		return baseApp.getLocation();
	}
	
	/**
	 * 设置位置信息。
	 * @param location BDLocation对象。
	 */
	public void setLocation(BDLocation location){
		baseApp.setLocation(location);
	}
	
	/**
	 * 显示结果加载提示对话框。
	 */
	protected void showProgress(){
		// Shown under DL_TAG_PROGRESS through the support fragment manager.
		progress.show(getSupportFragmentManager(), Constant.DL_TAG_PROGRESS);
	}
	
	protected void dismissProgress(){
		progress.dismiss();
	}
}
