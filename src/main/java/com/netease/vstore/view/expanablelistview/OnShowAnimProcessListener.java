package com.netease.vstore.view.expanablelistview;

/**
 * Told the visible rows after a scroll while the list's show animation is on.
 */
public interface OnShowAnimProcessListener {
    void onShowAnimProcess(int firstVisible, int lastVisible);
}
