package com.netease.common.share;

/**
 * Told how a bind or a share with an outside service ended.
 */
public interface ShareCallback {
    void onShareSuccess(ShareType type, Object result);

    void onShareError(ShareType type, int code, String message);
}
