package com.netease.vstore.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

class BackToTopClickListener implements View.OnClickListener {
    final BaseListFragment fragment;

    BackToTopClickListener(BaseListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        LinearLayoutManager m = (LinearLayoutManager) this.fragment.recyclerView.getLayoutManager();
        // e(8) runs only when l() is above 8. The button is hidden right away instead of waiting
        // for the threshold callback.
        if (m.l() > 8) {
            m.e(8);
        }
        this.fragment.recyclerView.b(0);
        this.fragment.backToTopButton.setVisibility(8);
    }
}
