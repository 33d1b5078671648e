/*
 * Opens the street picker for the address's current district, or shows a failure toast when
 * AreaDatabase has no subdistricts for it; the selection comes back through StreetPickListener.
 */
package com.netease.vstore.activity;

import android.content.Context;
import android.view.View;

import com.netease.service.location.AreaDatabase;
import com.netease.util.common.DialogToastUtil;
import com.netease.vstore.view.StreetPickerDialog;
import com.neteaseyx.paopao.R;

class StreetPickClickListener implements View.OnClickListener {
    final ActivityEditAddress activity;

    StreetPickClickListener(ActivityEditAddress activityEditAddress) {
        activity = activityEditAddress;
    }

    @Override
    public void onClick(View v) {
        Context context = v.getContext();
        // The count gates the dialog, so the picker is never opened with an empty list.
        if (AreaDatabase.countSubdistricts(v.getContext(),
                activity.address.districtId) == 0L) {
            DialogToastUtil.showIconToastByResId(context,
                    R.drawable.common_icon_bubble_failed,
                    R.string.address_edit_no_street);
        } else {
            new StreetPickerDialog(v.getContext()).showWithListener(new StreetPickListener(this, context), activity.address.districtId, 0L);
        }
    }
}
