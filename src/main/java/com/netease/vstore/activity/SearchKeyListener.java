/*
 * Submits the typed search when the Enter key code reaches the input view, logging the query text
 * first.
 */
package com.netease.vstore.activity;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.netease.vstore.helper.LoadingHelper;

class SearchKeyListener  implements View.OnKeyListener {

    final ActivitySearchPrdtList2 activity;

    SearchKeyListener(ActivitySearchPrdtList2 activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        boolean handled = false;
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            // v is cast to TextView, so this listener must only be attached to a TextView.
            LoadingHelper.showTipWithAction ("Search", "Search", ((TextView)v).getText().toString());
            ActivitySearchPrdtList2.submitSearch(activity, (TextView)v);
            handled = true;
        }

        // Only Enter reports handled; other keys return false and keep their default handling.
        return handled;
    }
}
