package com.netease.vstore.view;

import android.content.Context;
import android.view.View;

/**
 * Footer of a paged list: idle, loading the next page, or no more pages.
 */
public abstract class LoadMoreState extends View {

    // drawn by showNoMoreData
    protected String text = "没有更多了";

    public LoadMoreState(Context context) {
        super(context);
    }

    public abstract void startLoading();

    // stops the animation and keeps what is shown
    public abstract void stopLoading();

    // idle: shows nothing
    public abstract void reset();

    public abstract void showNoMoreData();
}
