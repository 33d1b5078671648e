/*
 * Clears isCategoryChosen on every touch so PostDetailKeyboardScrollListener can show the category
 * bars again. Returning false leaves the touch to normal handling.
 */
package com.netease.vstore.activity;

import android.view.MotionEvent;
import android.view.View;

class PostDetailTouchListener implements View.OnTouchListener {
    final ActivityPostDetail activity;

    PostDetailTouchListener(ActivityPostDetail activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        this.activity.isCategoryChosen = false;
        return false;
    }
}
