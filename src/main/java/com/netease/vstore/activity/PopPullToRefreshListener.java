package com.netease.vstore.activity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A pull-to-refresh load, told the time it starts (HH:mm, shown as the last refresh).
 */
abstract class PopPullToRefreshListener implements PullToRefreshBase.OnLoadingListener {
    @Override
    public void onLoading() {
        onScroll(new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date()));
    }

    public abstract void onScroll(String time);
}
