/*
 * Stores the street chosen in StreetPickerDialog on the edited address, resolves its name from
 * AreaDatabase and shows it in streetView.
 */
package com.netease.vstore.activity;

import android.content.Context;

import com.netease.service.location.AreaDatabase;
import com.netease.vstore.view.StreetPickerDialog;

class StreetPickListener implements StreetPickerDialog.StreetSelectedListener {
    final StreetPickClickListener parent;
    final Context context;

    StreetPickListener(StreetPickClickListener streetPickClickListener,
            Context context2) {
        parent = streetPickClickListener;
        context = context2;
    }

    @Override
    public void onStreetSelected(long districtId, long streetId) {
        // The districtId passed to this method is not used; the name is looked up with the
        // address's own districtId, which the picker was opened with.
        parent.activity.address.streetId = streetId;
        parent.activity.address.streetName = AreaDatabase.getSubdistrictName(context,
                parent.activity.address.districtId, parent.activity.address.streetId);
        parent.activity.streetView.setText(parent.activity.address.streetName);
    }
}
