package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * Stand-in: the pull-to-refresh GridView of the old screens (see PullToRefreshBase).
 */
public class PullToRefreshGridView extends PullToRefreshBase<GridView> {

    public PullToRefreshGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected GridView createRefreshableView(Context context, AttributeSet attrs) {
        // Ignores attrs, unlike the library, which builds the inner grid with them.
        GridView view = new GridView(context);
        view.setId(android.R.id.list);
        return view;
    }
}
