package com.netease.vstore.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.netease.vstore.vholder.CountDownController;

/**
 * Only onChildViewDetachedFromWindow acts: a CountDownController kept as the view tag gets onRecycle. Other tags and
 * attaching are ignored.
 */
class ViewHolderRecycleListener implements RecyclerView.OnChildAttachStateChangeListener {
    final BaseListFragment fragment;

    ViewHolderRecycleListener(BaseListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChildViewAttachedToWindow(View view) {
    }

    @Override
    public void onChildViewDetachedFromWindow(View view) {
        Object vHolder = view.getTag();
        if (vHolder instanceof CountDownController) {
            ((CountDownController) vHolder).onRecycle();
        }
    }
}
