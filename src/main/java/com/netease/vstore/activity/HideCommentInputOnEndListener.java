/*
 * Hides the comment input container once an animation ends and leaves it visible while the
 * animation plays. Start and cancel do nothing.
 */
package com.netease.vstore.activity;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

class HideCommentInputOnEndListener extends AnimatorListenerAdapter {
    final ActivityPostDetail activity;

    HideCommentInputOnEndListener(ActivityPostDetail activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // 8 is View.GONE, which also frees the container's layout space.
        this.activity.commentInputContainer.setVisibility(8);
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }
}
