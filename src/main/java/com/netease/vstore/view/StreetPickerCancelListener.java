/*
 * Closes the street picker dialog on cancel without calling its street listener.
 */
package com.netease.vstore.view;

import android.view.View;

class StreetPickerCancelListener implements View.OnClickListener {
    final StreetPickerDialog dialog;

    StreetPickerCancelListener(StreetPickerDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
