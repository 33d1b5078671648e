/*
 * Opens the shopping cart from the search screen by calling ActivityCart.start with an empty
 * String array.
 */
package com.netease.vstore.activity;

import android.view.View;

class SearchCartClickListener implements View.OnClickListener {
    final ActivitySearchPrdtList2 activity;

    SearchCartClickListener(ActivitySearchPrdtList2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ActivityCart.start(activity, new String[0]);
    }
}
