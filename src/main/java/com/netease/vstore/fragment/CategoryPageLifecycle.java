/*
 * Callbacks a category page receives when it is shown, asked to load, or hidden.
 */
package com.netease.vstore.fragment;

/**
 * 分类页生命周期
 */
public interface CategoryPageLifecycle {
    void onShow();

    void onLoad();

    void onHide();
}
