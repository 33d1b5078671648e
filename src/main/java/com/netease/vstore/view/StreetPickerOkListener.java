/*
 * On OK, passes the picker's district and street ids to the dialog's listener and then closes the
 * dialog.
 */
package com.netease.vstore.view;

import android.view.View;

class StreetPickerOkListener implements View.OnClickListener {
    final StreetPickerDialog dialog;

    StreetPickerOkListener(StreetPickerDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View v) {
        this.dialog.listener.onStreetSelected(this.dialog.picker.getDistrictId(), this.dialog.picker.getStreetId());
        this.dialog.dismiss();
    }
}
