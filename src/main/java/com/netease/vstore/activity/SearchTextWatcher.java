package com.netease.vstore.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * While the user edits the keyword, the search history is shown over the results, as a touch on
 * the input does (SearchTouchListener).
 */
class SearchTextWatcher implements TextWatcher {
    final ActivitySearchPrdtList2 activity;

    SearchTextWatcher(ActivitySearchPrdtList2 activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (activity.inputView.hasFocus() && activity.historyContainer.getVisibility() != View.VISIBLE) {
            activity.historyAdapter.setHistory(activity.loadHistory());
            activity.historyContainer.setVisibility(View.VISIBLE);
        }
    }
}
