/*
 * One-shot pre-draw hook. When the new SaleInfoView is about to draw, it removes itself, lets the
 * view update the fragment's expand button, then allows drawing to continue.
 */
package com.netease.vstore.fragment;

import android.view.ViewTreeObserver;

import com.netease.vstore.view.SaleInfoView;

class SaleInfoPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final PrdtDetailFragment owner;
    final SaleInfoView view;

    SaleInfoPreDrawListener(PrdtDetailFragment owner, SaleInfoView view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public boolean onPreDraw() {
        view.getViewTreeObserver().removeOnPreDrawListener(this);
        view.updateExpandButton(owner.expandButton);
        return true;
    }
}
