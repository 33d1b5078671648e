/*
 * Runs once, when infoLayout is about to draw, and passes its height to the image adapter as the
 * bottom margin, plus 39 dp when expanded is false.
 */
package com.netease.vstore.fragment;

import android.view.ViewTreeObserver;

import com.netease.util.helper.DisplayUtils;

class PreDrawHeightListener implements ViewTreeObserver.OnPreDrawListener {
    final PrdtDetailFragment owner;

    PreDrawHeightListener(PrdtDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onPreDraw() {
        // Removing itself first stops later frames from resetting the margin; returning true lets
        // this frame draw.
        owner.infoLayout.getViewTreeObserver().removeOnPreDrawListener(this);
        int bottomMargin = owner.infoLayout.getHeight();
        if (!owner.expanded) {
            bottomMargin += DisplayUtils.dpToPx(owner.activity, 39);
        }
        owner.imageAdapter.setBottomMargin(bottomMargin);
        return true;
    }
}
