/*
 * When a scroll step ends, snaps the first item back to 0 and the second one viewHeight below it.
 * It then copies the second item's text and image URL into the first, so the first item shows what
 * had scrolled in.
 */
package com.netease.vstore.view;

import android.animation.Animator;

import com.netease.util.helper.StringUtils;

class UpScrollViewAnimatorListener implements Animator.AnimatorListener {
    final UpScrollView view;

    UpScrollViewAnimatorListener(UpScrollView view) {
        this.view = view;
    }

    public void onAnimationStart(Animator animation) {
    }

    public void onAnimationEnd(Animator animation) {
        this.view.firstItem.setY(0.0f);
        this.view.secondItem.setY((float) this.view.viewHeight);
        this.view.firstText = this.view.secondText;
        this.view.firstContent.setText(this.view.firstText);
        this.view.firstImageUrl = this.view.secondImageUrl;
        // The icon is loaded only for a non-empty URL; otherwise it keeps its current image.
        if (!StringUtils.isEmpty((CharSequence) this.view.firstImageUrl)) {
            this.view.firstIcon.loadImage(this.view.firstImageUrl, 0, this.view.itemHeight);
        }
    }

    public void onAnimationCancel(Animator animation) {
    }

    public void onAnimationRepeat(Animator animation) {
    }
}
