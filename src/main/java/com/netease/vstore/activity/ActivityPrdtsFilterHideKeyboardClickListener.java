/*
 * Hides the soft keyboard for the clicked view's window and then sets that view to GONE, so one
 * tap both closes the keyboard and removes the view.
 */
package com.netease.vstore.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * ActivityPrdtsFilter - 筛选页 - 收起键盘和列表
 */
class ActivityPrdtsFilterHideKeyboardClickListener implements View.OnClickListener {
    final ActivityPrdtsFilter filter;

    ActivityPrdtsFilterHideKeyboardClickListener(ActivityPrdtsFilter filter) {
        this.filter = filter;
    }

    @Override
    public void onClick(View v) {
        InputMethodManager manager = (InputMethodManager) filter
            .getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        v.setVisibility(View.GONE);
    }
}
