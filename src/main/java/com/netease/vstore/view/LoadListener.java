package com.netease.vstore.view;

/**
 * Told by LoadingStateLayout when it starts loading and when the user asks to load again.
 */
public interface LoadListener {
    void onLoading();

    void onRetry();
}
