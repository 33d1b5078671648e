/*
 * Empties the search input of ActivitySearchPrdtList2 when clicked; no other search state changes.
 */
package com.netease.vstore.activity;

import android.view.View;

class ClearSearchClickListener implements View.OnClickListener {
    final ActivitySearchPrdtList2 activity;

    ClearSearchClickListener(ActivitySearchPrdtList2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.inputView.setText("");
    }
}
