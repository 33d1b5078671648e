/*
 * Four-column tab grid whose cells are squares sized from the screen width minus the horizontal
 * padding, with taps on a cell forwarded to an OnTabClickListener as an index.
 */
package com.netease.vstore.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.netease.service.Utils.VsUtils;

public class DiscoveryTopTabLayout extends GridTabLayout implements View.OnClickListener {
	private float paddingLeft = 20.0f, paddingRight = 20.0f, paddingTop = 7.5f, paddingBottom = 7.5f;
	private int itemWidth;
	private ViewGroup.LayoutParams itemLayoutParams;
	private OnTabClickListener tabClickListener;
	
	public DiscoveryTopTabLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		paddingLeft = VsUtils.dpToPx(context, paddingLeft);
		paddingRight = VsUtils.dpToPx(context, paddingRight);
		paddingTop = VsUtils.dpToPx(context, paddingTop);
		paddingBottom = VsUtils.dpToPx(context, paddingBottom);
		this.setPadding((int)paddingLeft, (int)paddingTop, (int)paddingRight, (int)paddingBottom);
		super.setColums(4);
		// If 20 dp converts to 60 px and the screen is 1080 px wide, each cell is (1080 - 60 - 60)
		// / 4 = 240 px, and getItemHeight returns the same value so cells stay square.
		itemWidth = (context.getResources().getDisplayMetrics().widthPixels - 
				(int)paddingLeft - (int)paddingRight) / 4;
		itemLayoutParams = new ViewGroup.LayoutParams(itemWidth, itemWidth);
	}

	@Override
	public int getItemHeight() {
		return itemWidth;
	}
	
	public void setOnTabClickListener(OnTabClickListener listener) {
		this.tabClickListener = listener;
	}

	@Override
	public void onClick(View v) {
		if (tabClickListener != null) {
			// Each clicked view must carry an Integer tag holding its tab index; with no listener
			// set the click is ignored.
			int index = (Integer)v.getTag();
			tabClickListener.onTabClick(index);
		}
	}
}
