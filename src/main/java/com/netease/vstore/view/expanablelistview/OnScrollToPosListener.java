package com.netease.vstore.view.expanablelistview;

/**
 * Told the first visible row after each scroll.
 */
public interface OnScrollToPosListener {
    void onScrollToPos(int position);
}
