/*
 * A PullToRefreshListView subclass that adds no behaviour; the one-argument constructor passes
 * null attributes so that both constructors take the same super path.
 */
package com.netease.vstore.view;

import android.content.Context;
import android.util.AttributeSet;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class VsPullListView extends PullToRefreshListView {

	public VsPullListView(Context context) {
		this(context, null);
	}

	public VsPullListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
