/*
 * Records a tip event, then sends the tapped slot's keyword to the Handler as a message with what
 * 0 and the keyword as obj.
 */
package com.netease.vstore.adapter;

import android.os.Handler;
import android.view.View;

import com.netease.vstore.helper.LoadingHelper;

class SearchHistoryClickListener implements View.OnClickListener {
    final SearchHistoryAdapter.SearchHistoryHolder holder;
    final Handler handler;

    SearchHistoryClickListener(SearchHistoryAdapter.SearchHistoryHolder holder, Handler handler) {
        this.holder = holder;
        this.handler = handler;
    }

    @Override
    public void onClick(View view) {
        // Blank slots hold a null keyword, so a tap on them does nothing.
        if (holder.keyword == null) {
            return;
        }
        LoadingHelper.showTip("Search", "ChooseHistoryWord");
        handler.sendMessage(handler.obtainMessage(0, holder.keyword));
    }
}
