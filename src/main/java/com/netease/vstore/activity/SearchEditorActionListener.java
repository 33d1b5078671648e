/*
 * Submits a search when the keyboard's search action fires, logging the query text before calling
 * submitSearch.
 */
package com.netease.vstore.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.netease.vstore.helper.LoadingHelper;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final ActivitySearchPrdtList2 activity;

    SearchEditorActionListener(ActivitySearchPrdtList2 activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            LoadingHelper.showTipWithAction ("Search", "Search", v.getText().toString());
            ActivitySearchPrdtList2.submitSearch(activity, v);
        }

        // True is returned for every action id, so editor actions other than search are consumed
        // as well.
        return true;
    }
}
