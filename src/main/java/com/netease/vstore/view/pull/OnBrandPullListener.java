package com.netease.vstore.view.pull;

import com.netease.vstore.view.expanablelistview.TagListView;

/**
 * Told when the brand list is pulled down to refresh or up to load the next page.
 */
public interface OnBrandPullListener {
    void onPullDownToRefresh(TagListView refreshView);

    void onPullUpToRefresh(TagListView refreshView);
}
