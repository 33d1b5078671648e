/*
 * On OK, passes the picker's current reason to the dialog's listener, which showWithListener set,
 * and then closes the dialog.
 */
package com.netease.vstore.view;

import android.view.View;

class ReasonPickerOkListener implements View.OnClickListener {
    final ReasonPickerDialog dialog;

    ReasonPickerOkListener(ReasonPickerDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View v) {
        this.dialog.listener.onReasonSelected(this.dialog.picker.getReason());
        this.dialog.dismiss();
    }
}
