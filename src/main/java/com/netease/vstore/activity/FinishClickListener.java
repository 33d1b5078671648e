/*
 * Default back-button handler that BaseToolbarActivity installs; a click simply finishes the
 * activity it was built with.
 */
package com.netease.vstore.activity;

import android.view.View;

class FinishClickListener implements View.OnClickListener {

    final BaseToolbarActivity activity;

    FinishClickListener(BaseToolbarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
