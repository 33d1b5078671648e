/*
 * Keeps the person home page's back-to-top button in line with the list position. The check runs
 * on every scroll event in either direction and reads the shared layout manager.
 */
package com.netease.vstore.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class ScrollTopVisibilityListener extends RecyclerView.OnScrollListener {
    final FragmentPersonHomePage owner;

    ScrollTopVisibilityListener(FragmentPersonHomePage owner) {
        this.owner = owner;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // The back-to-top button shows once the first visible position exceeds 1 and hides otherwise.
        if (owner.layoutManager.findFirstVisibleItemPosition() > 1) {
            owner.backToTop.setVisibility(View.VISIBLE);
        } else {
            owner.backToTop.setVisibility(View.GONE);
        }
    }
}
