/*
 * Makes the comment input container visible when an animation starts, so it is on screen for the
 * whole animation. End and cancel do nothing.
 */
package com.netease.vstore.activity;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

class ShowCommentInputOnStartListener extends AnimatorListenerAdapter {
    final ActivityPostDetail activity;

    ShowCommentInputOnStartListener(ActivityPostDetail activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        // 0 is View.VISIBLE; HideCommentInputOnEndListener sets the same container to GONE at the
        // end.
        this.activity.commentInputContainer.setVisibility(0);
    }

    @Override
    public void onAnimationEnd(Animator animator) {
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }
}
