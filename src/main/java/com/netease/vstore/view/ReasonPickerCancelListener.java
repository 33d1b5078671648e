/*
 * Closes the reason picker dialog on cancel without notifying its listener.
 */
package com.netease.vstore.view;

import android.view.View;

class ReasonPickerCancelListener implements View.OnClickListener {
    final ReasonPickerDialog dialog;

    ReasonPickerCancelListener(ReasonPickerDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
