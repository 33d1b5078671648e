package in.srain.cube.views.ptr.a;

import android.animation.Animator;

class LineFadeEndListener implements android.animation.Animator.AnimatorListener {
    final LineHeaderView a;

    LineFadeEndListener(LineHeaderView header) {
        this.a = header;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // After the fade, clear rotation and the rotating flag so the next pull resizes the line
        // again, and stop the timer.
        a.i = 0;
        a.k = false;
        a.b();
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
