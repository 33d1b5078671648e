/*
 * On each scroll of the post list, hides the keyboard when dy is negative and picks which category
 * bar to show. The bottom bar shows near the list start, and the top bar shows while the first
 * visible row is between 2 and the row just above the comment header. The result goes into
 * scrollState (0 bottom bar, 2 top bar at y 0, 1 both hidden), which decides which category scroll
 * listener syncs.
 */
package com.netease.vstore.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class PostDetailKeyboardScrollListener extends RecyclerView.OnScrollListener {
    final int headerHeight;
    final ActivityPostDetail activity;

    PostDetailKeyboardScrollListener(ActivityPostDetail activity, int i) {
        this.activity = activity;
        this.headerHeight = i;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        View v = this.activity.getCurrentFocus();
        if (dy < 0 && v != null) {
            ((InputMethodManager) this.activity.getSystemService("input_method")).hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
        // firstVisibleItem holds the last partly visible position, and lastVisibleItem holds the
        // last completely visible one. A value of -1 means no row is fully visible, and the
        // bottom-bar step is skipped.
        int firstVisibleItem = this.activity.layoutManager.findLastVisibleItemPosition();
        int lastVisibleItem = this.activity.layoutManager.findLastCompletelyVisibleItemPosition();
        if (lastVisibleItem != -1) {
            if (firstVisibleItem > 1 && lastVisibleItem > 1) {
                this.activity.bottomCategories.setVisibility(8);
            } else if (!this.activity.isCategoryChosen && lastVisibleItem < 2) {
                this.activity.bottomCategories.setVisibility(0);
                this.activity.scrollState = 0;
            }
        }
        int topItem = this.activity.layoutManager.findFirstVisibleItemPosition();
        int commentHeaderPos = this.activity.postAdapter.getCommentHeaderPosition() - 1;
        if (this.activity.isCategoryChosen || topItem <= 1 || topItem > commentHeaderPos) {
            this.activity.topCategories.setVisibility(8);
        } else {
            this.activity.topCategories.setVisibility(0);
            // Here the top bar moves up with the row just above the comment header: a bottom edge
            // of 30 with headerHeight 100 gives y -70, and scrollState is left unchanged.
            if (topItem == commentHeaderPos && recyclerView.getChildAt(0).getBottom() < this.headerHeight) {
                this.activity.topCategories.setY((float) (recyclerView.getChildAt(0).getBottom() - this.headerHeight));
            } else {
                this.activity.topCategories.setY(0.0f);
                this.activity.scrollState = 2;
            }
        }
        if (this.activity.topCategories.getVisibility() == 8 && this.activity.bottomCategories.getVisibility() == 8) {
            this.activity.scrollState = 1;
        }
    }
}
