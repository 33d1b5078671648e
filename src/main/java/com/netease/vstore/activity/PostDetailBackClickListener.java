/*
 * Logs the PostDetail/Back tip and then finishes the activity, whichever view was clicked.
 */
package com.netease.vstore.activity;

import android.view.View;

import com.netease.vstore.helper.LoadingHelper;

class PostDetailBackClickListener implements View.OnClickListener {
    final ActivityPostDetail activity;

    PostDetailBackClickListener(ActivityPostDetail activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        LoadingHelper.showTip("PostDetail", "Back");
        this.activity.finish();
    }
}
