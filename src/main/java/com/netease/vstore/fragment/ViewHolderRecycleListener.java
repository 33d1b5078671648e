package com.netease.vstore.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.netease.vstore.vholder.CountDownController;

/**
 * Only b(View) acts: a CountDownController kept as the view tag gets onRecycle. Other tags and
 * a(View) are ignored.
 */
class ViewHolderRecycleListener implements RecyclerView.j {
    final BaseListFragment fragment;

    ViewHolderRecycleListener(BaseListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(View view) {
    }

    @Override
    public void b(View view) {
        Object vHolder = view.getTag();
        if (vHolder instanceof CountDownController) {
            ((CountDownController) vHolder).onRecycle();
        }
    }
}
