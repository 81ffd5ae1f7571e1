/*
 * Runs a three-page guide in a ViewPager and shows the enter button only once the last page is
 * selected. The inflated pages go into one list that feeds the pager adapter and also gives the
 * last index for the page check. Pressing the button opens MainActivity and closes the guide.
 */
package com.valratra.jscd.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

import com.valratra.jscd.adapter.SimpleViewPagerAdapter;
import com.valratra.lygjt.R;

import java.util.ArrayList;

/**
 * 引导页面，翻到最后一页时显示进入按钮。
 *
 */
public class GuideActivity extends BaseActivity implements OnPageChangeListener, OnClickListener
{
	private ViewPager guide;
	/**
	 * The order of this list is the page order; its size decides which page counts as the last.
	 */
	ArrayList<View> views = new ArrayList<View>();
	
	private Button enter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_guide);
		
		initUIObject();
	}
	
	private void initUIObject(){
		guide = (ViewPager)findViewById(R.id.viewpager);
		
		views.add(View.inflate(this, R.layout.view_guide1, null));
		views.add(View.inflate(this, R.layout.view_guide2, null));
		views.add(View.inflate(this, R.layout.view_guide3, null));
		
		guide.setAdapter(new SimpleViewPagerAdapter(views)); // 设置适配器
		
		// Registered as listener so onPageSelected can reveal the button.
		guide.setOnPageChangeListener(this);
		enter = (Button)findViewById(R.id.btn_enter);
		// This is the only view given this click listener, so onClick does not check which view
		// was pressed.
		enter.setOnClickListener(this);
	}

	@Override
	public void onPageScrollStateChanged(int state) {}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
	{

	}

	@Override
	public void onPageSelected(int position)
	{
		// With three views the button appears at position 2; it is never hidden again, so swiping
		// back keeps it visible.
		if(views.size()-1 == position) enter.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) 
	{
		startActivity(new Intent().setClass(GuideActivity.this, MainActivity.class));
		// Finishing the guide removes it from the back stack, so Back in MainActivity does not
		// return here.
		finish();
	}

}
