/*
 * Closes the region picker dialog on cancel; no selection reaches its listener.
 */
package com.netease.vstore.view;

import android.view.View;

class RegionPickerCancelListener implements View.OnClickListener {
    final RegionPickerDialog dialog;

    RegionPickerCancelListener(RegionPickerDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
