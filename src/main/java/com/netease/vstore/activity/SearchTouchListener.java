/*
 * On touch-down, fills and shows the search-history panel if it is hidden.
 */
package com.netease.vstore.activity;

import android.view.MotionEvent;
import android.view.View;

class SearchTouchListener implements View.OnTouchListener {
    final ActivitySearchPrdtList2 activity;

    SearchTouchListener(ActivitySearchPrdtList2 activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch (View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (activity.historyContainer.getVisibility() != View.VISIBLE) {
                // History is reloaded only while the panel is not visible, so repeated taps do not
                // read it again.
                activity.historyAdapter.setHistory (activity.loadHistory());
                activity.historyContainer.setVisibility(View.VISIBLE);
            }
        }

        // Returning false leaves the touch unconsumed, so the view still handles it normally.
        return false;
    }
}
