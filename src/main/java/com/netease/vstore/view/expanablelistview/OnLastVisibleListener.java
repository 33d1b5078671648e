package com.netease.vstore.view.expanablelistview;

/**
 * Told when the list's last row comes into view.
 */
public interface OnLastVisibleListener {
    void onLastVisible(int position);
}
