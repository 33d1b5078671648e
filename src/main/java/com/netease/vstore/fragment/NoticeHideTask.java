/*
 * Delayed last step of closing the notice strip: it hides the strip root and the home icon,
 * reaching the fragment through the click listener.
 */
package com.netease.vstore.fragment;

import android.view.View;

class NoticeHideTask implements Runnable {
    final NoticeClickListener owner;

    NoticeHideTask(NoticeClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.owner.rootView.setVisibility(View.GONE);
        owner.owner.homeIconView.setVisibility(View.GONE);
    }
}
