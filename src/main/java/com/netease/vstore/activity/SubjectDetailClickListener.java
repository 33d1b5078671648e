package com.netease.vstore.activity;

import android.view.View;

import com.neteaseyx.paopao.R;

class SubjectDetailClickListener implements View.OnClickListener {
    final ActivitySubjectDetail activity;

    SubjectDetailClickListener(ActivitySubjectDetail activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Only the toolbar's left button (share, shown once the topic has share info) is handled.
        switch (v.getId()) {
            case R.id.toolbar_left_button:
                activity.shareHelper.show(v);
                break;
        }
    }
}
