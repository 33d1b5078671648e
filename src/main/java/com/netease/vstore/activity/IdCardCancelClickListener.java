/*
 * A click finishes the upload dialog activity; setResult is not called here.
 */
package com.netease.vstore.activity;

import android.view.View;

class IdCardCancelClickListener implements View.OnClickListener {

    final ActivityUploadIDCardDialog dialog;

    IdCardCancelClickListener(ActivityUploadIDCardDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.finish();
    }
}
