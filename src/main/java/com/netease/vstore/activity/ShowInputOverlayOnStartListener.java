package com.netease.vstore.activity;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

/**
 * Only the first callback acts, making commentSendView visible. The other two callbacks do nothing.
 */
class ShowInputOverlayOnStartListener extends AnimatorListenerAdapter {
    final ActivityPostDetail activity;

    ShowInputOverlayOnStartListener(ActivityPostDetail activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        this.activity.commentSendView.setVisibility(0);
    }

    @Override
    public void onAnimationEnd(Animator animator) {
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }
}
