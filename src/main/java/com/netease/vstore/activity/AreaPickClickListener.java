/*
 * Opens a RegionPickerDialog from the clicked view's context, preselected with the edited
 * address's current province, city and district ids; the choice comes back through
 * ProvinceCityPickListener, which reaches the activity through this listener.
 */
package com.netease.vstore.activity;

import android.content.Context;
import android.view.View;

import com.netease.vstore.view.RegionPickerDialog;

class AreaPickClickListener implements View.OnClickListener {
    final ActivityEditAddress activity;

    AreaPickClickListener(ActivityEditAddress activityEditAddress) {
        activity = activityEditAddress;
    }

    @Override
    public void onClick(View v) {
        Context context = v.getContext();
        new RegionPickerDialog(context).showWithListener(new ProvinceCityPickListener(this, context), activity.address.provinceId, activity.address.cityId, activity.address.districtId);
    }
}
