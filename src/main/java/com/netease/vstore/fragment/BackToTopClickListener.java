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
        // scrollToPosition(8) runs only when the first visible position is above 8. The button is hidden right away instead of waiting
        // for the threshold callback.
        if (m.findFirstVisibleItemPosition() > 8) {
            m.scrollToPosition(8);
        }
        this.fragment.recyclerView.smoothScrollToPosition(0);
        this.fragment.backToTopButton.setVisibility(8);
    }
}
