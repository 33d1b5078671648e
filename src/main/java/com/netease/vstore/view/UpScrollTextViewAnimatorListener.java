/*
 * At the end of each scroll step, moves the first text view back to 0 and the second one
 * viewHeight below it. It also moves the next text into the first view, so the layout matches the
 * start of a step again.
 */
package com.netease.vstore.view;

import android.animation.Animator;

class UpScrollTextViewAnimatorListener implements Animator.AnimatorListener {
    final UpScrollTextView view;

    UpScrollTextViewAnimatorListener(UpScrollTextView view) {
        this.view = view;
    }

    public void onAnimationStart(Animator animation) {
    }

    public void onAnimationEnd(Animator animation) {
        this.view.firstTextView.setY(0.0f);
        this.view.secondTextView.setY((float) this.view.viewHeight);
        this.view.currentText = this.view.nextText;
        this.view.firstTextView.setText(this.view.currentText);
    }

    public void onAnimationCancel(Animator animation) {
    }

    public void onAnimationRepeat(Animator animation) {
    }
}
