/*
 * A page indicator for a ViewPager, with one ImageView dot per page. setViewPager rebuilds the
 * dots from the adapter's count and registers this view as the pager's page-change listener.
 * onPageSelected then sets every dot's drawable so that only the current page's dot is selected.
 */
package com.valratra.jscd.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.valratra.lygjt.R;

/**
 * ViewPager 的圆点指示器：每页一个圆点，当前页的圆点为选中样式。
 */
public class DotGuideView extends LinearLayout implements ViewPager.OnPageChangeListener {

	public DotGuideView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 按 ViewPager 的页数生成圆点并跟随翻页。需在 ViewPager 设置适配器之后调用，且会占用它的
	 * OnPageChangeListener。
	 */
	public void setViewPager(ViewPager viewPager) {
		// Clearing first lets setViewPager be called again without duplicating dots.
		removeAllViews();
		// The page count is read once here, so dots do not follow later adapter changes. A null
		// adapter would throw.
		for (int i = 0; i < viewPager.getAdapter().getCount(); i++) {
			addView(new ImageView(getContext()));
		}
		// This replaces any listener previously set on the pager.
		viewPager.setOnPageChangeListener(this);
		// Highlights the current page immediately rather than waiting for the first swipe.
		onPageSelected(viewPager.getCurrentItem());
	}

	@Override
	public void onPageSelected(int position) {
		// For example, with 3 dots and position 1, the drawables become dot_empty, dot_select,
		// dot_empty.
		for (int i = 0; i < getChildCount(); i++) {
			((ImageView) getChildAt(i)).setImageResource(i == position ? R.drawable.dot_select : R.drawable.dot_empty);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
