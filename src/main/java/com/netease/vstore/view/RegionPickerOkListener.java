/*
 * On OK, reads the province, city and district ids from the picker, passes them to the dialog's
 * listener and then closes the dialog.
 */
package com.netease.vstore.view;

import android.view.View;

class RegionPickerOkListener implements View.OnClickListener {
    final RegionPickerDialog dialog;

    RegionPickerOkListener(RegionPickerDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View v) {
        this.dialog.listener.onRegionSelected(this.dialog.picker.getProvinceId(), this.dialog.picker.getCityId(), this.dialog.picker.getDistrictId());
        this.dialog.dismiss();
    }
}
