/*
 * The end callback of LineHeaderView's fade animator: it zeroes rotation, clears rotating and
 * stops the spin timer, so the header returns to idle. Start, cancel and repeat do nothing.
 */
package in.srain.cube.views.ptr.a;

import android.animation.Animator;

class LineFadeEndListener implements android.animation.Animator.AnimatorListener {
    final LineHeaderView header;

    LineFadeEndListener(LineHeaderView header) {
        this.header = header;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        header.rotation = 0;
        header.rotating = false;
        header.stopTimer();
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
