package com.netease.vstore.activity;

import android.view.View;
import android.widget.AdapterView;

class AccountItemClickListener implements AdapterView.OnItemClickListener {
    final ActivityLogin activity;

    AccountItemClickListener(ActivityLogin activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A chosen account completes the name; the password comes next.
        activity.passwordInput.requestFocus();
    }
}
