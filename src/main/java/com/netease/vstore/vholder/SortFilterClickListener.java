package com.netease.vstore.vholder;

import android.os.Handler;
import android.view.View;

class SortFilterClickListener implements View.OnClickListener {

    final SortTabHolder holder;
    final Handler handler;

    SortFilterClickListener(SortTabHolder holder,Handler handler) {
        this.holder = holder;
        this.handler = handler;
    }

    @Override
    public void onClick(View v) {
        // the filter tab reacts to every click, even when already selected
        holder.selectTab(1903);
        handler.sendEmptyMessage(1903);
        // selectTab has already stored 1903, so this line changes nothing. The handler gets the
        // message before this line runs.
        holder.sortState = 1903;
    }
}
