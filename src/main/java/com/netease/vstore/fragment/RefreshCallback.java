package com.netease.vstore.fragment;

/**
 * A tab page told when its tab is chosen, and when it is chosen again while showing.
 */
public interface RefreshCallback {
    void onTabSelected();

    void onTabReselected();
}
