/*
 * Specializes the generic pull child list for PrdtVO data, supplying GoodItemView rows and a
 * GoodFooterView footer, and lets callers swap in a new product along with a more-data flag.
 */
package com.netease.vstore.view.pullchildlistview;

import android.content.Context;
import android.util.AttributeSet;

import com.netease.service.protocol.meta.PrdtVO;

public class GoodPullChildListView extends BasePullChildListView<PrdtVO> {
    public GoodPullChildListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void init(Context context) {
		super.init(context);
	}

	@Override
	public ListItemView getListItemView() {
		return new GoodItemView(getViewContext());
	}

	@Override
	public FooterItemView getFooterItemView() {
		return new GoodFooterView(getViewContext());
	}

	/**
	 * Both fields are assigned before notifyDataSetChanged so the adapter's redraw reads the new
	 * product and hasMore values.
	 */
	public void updateProduct(PrdtVO productVO, boolean hasMore) {
		this.hasMore = hasMore;
		this.product = productVO;
		adapter.notifyDataSetChanged();
	}

}
