package com.netease.vstore.activity;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

/**
 * Only the second callback acts, setting commentSendView to GONE. The other two callbacks do nothing.
 */
class HideInputOverlayOnEndListener extends AnimatorListenerAdapter {
    final ActivityPostDetail activity;

    HideInputOverlayOnEndListener(ActivityPostDetail activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        this.activity.commentSendView.setVisibility(8);
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }
}
