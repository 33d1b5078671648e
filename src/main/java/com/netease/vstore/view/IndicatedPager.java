/*
 * A FrameLayout holding a SmoothViewPager and a row of bar indicators inflated from a layout.
 * configureIndicators builds one ImageView per page and marks the first. IndicatorPageListener
 * then calls setIndicatorSelection on each page change, which gives the selected bar its own image
 * and height and restores the rest. pageCount is shared with that listener to wrap page positions.
 */
package com.netease.vstore.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.netease.util.helper.DisplayUtils;
import com.neteaseyx.paopao.R;

public class IndicatedPager extends FrameLayout {

	protected SmoothViewPager viewPager;
	private LinearLayout indicatorContainer;
	private int screenWidth;
	private int normalResId;
	private int selectedResId;
	int pageCount;
	/**
	 * Starts at -1, meaning no sizes chosen yet; once configureIndicators sets it, sizes are never
	 * recomputed, so later calls keep the first sizes.
	 */
	private int indicatorWidth = -1;
	private int normalHeight;
	private int selectedHeight;

	public IndicatedPager(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	public IndicatedPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public IndicatedPager(Context context) {
		super(context);
		initView();
	}

	private void initView() {
		inflate(getContext(), R.layout.view_indicated_pager, this);
		viewPager = (SmoothViewPager) findViewById(R.id.indicated_pager_viewPager);
		indicatorContainer = (LinearLayout) findViewById(R.id.indicated_pager_indicators);
		screenWidth = DisplayUtils.getScreenWidth(getContext());
		viewPager
				.addOnPageChangeListener(new IndicatorPageListener(this));
	}

	public void setIndicators(int normalResId, int selectedResId, int count,
			int margin) {
		configureIndicators(normalResId, selectedResId, count, margin, -1, -1,
				-1);
	}

	public void configureIndicators(int normalResId, int selectedResId,
			int count, int margin, int indicatorWidth, int normalHeight,
			int selectedHeight) {
		pageCount = count;
		// With 0 or 1 pages only pageCount changes; existing indicators stay as they are.
		if (count > 1) {
			this.normalResId = normalResId;
			this.selectedResId = selectedResId;
			if (this.indicatorWidth < 0) {
				if (indicatorWidth < 0) {
					// The default width divides the screen by count plus 2.7: 1080 pixels and 3
					// pages give 1080 / 5.7, so 189 pixels per bar.
					this.indicatorWidth = (int) (screenWidth / (count + 2.7f));
					this.normalHeight = DisplayUtils.dpToPx(getContext(), 2);
					this.selectedHeight = DisplayUtils.dpToPx(getContext(), 3);
				} else {
					this.indicatorWidth = indicatorWidth;
					this.normalHeight = normalHeight;
					this.selectedHeight = selectedHeight;
				}

			}
			indicatorContainer.removeAllViews();
			ImageView indicator;
			for (int i = 0; i < count; i++) {
				// The first bar has no left margin, so margins only separate bars.
				if (i == 0) {
					indicator = createIndicatorView(margin, false);
				} else {
					indicator = createIndicatorView(margin, true);
				}
				indicator.setImageResource(this.normalResId);
				indicatorContainer.addView(indicator);
			}
			setIndicatorSelection(0);
		}
	}

	/**
	 * Only the images and bars go; pageCount and sizes stay as set.
	 */
	public void clearIndicators() {
		normalResId = 0;
		selectedResId = 0;
		indicatorContainer.removeAllViews();
	}

	private ImageView createIndicatorView(int margin, boolean hasMargin) {
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(indicatorWidth, normalHeight);
		if (hasMargin) {
			// margin is taken in dp and converted here.
			lp.setMargins(DisplayUtils.dpToPx(getContext(), margin), 0, 0, 0);
		}
		ImageView imageView = new ImageView(getContext());
		imageView.setLayoutParams(lp);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		return imageView;
	}

	/**
	 * An index outside 0 to count-1 leaves every bar in the normal state.
	 */
	public void setIndicatorSelection(int index) {
		int count = indicatorContainer.getChildCount();
		for (int i = 0; i < count; i++) {
			ImageView imageView = (ImageView) indicatorContainer.getChildAt(i);
			if (index == i) {
				ViewGroup.LayoutParams lp = imageView.getLayoutParams();
				lp.height = selectedHeight;
				imageView.setLayoutParams(lp);
				imageView.setImageResource(selectedResId);
			} else {
				ViewGroup.LayoutParams lp = imageView.getLayoutParams();
				lp.height = normalHeight;
				imageView.setLayoutParams(lp);
				imageView.setImageResource(normalResId);
			}
		}
	}

	public void setAdapter(PagerAdapter adapter) {
		viewPager.setAdapter(adapter);
		
	}

	public ViewPager getViewPager() {
		return viewPager;
	}

}
