/*
 * Keeps the edited address's default flag in step with a check box, calling LoadingHelper.showTip
 * with an AddressDetail/SetAsDefault pair on every change.
 */
package com.netease.vstore.activity;

import android.widget.CompoundButton;

import com.netease.vstore.helper.LoadingHelper;

class DefaultAddressCheckListener implements CompoundButton.OnCheckedChangeListener {
    final ActivityEditAddress activity;

    DefaultAddressCheckListener(ActivityEditAddress activityEditAddress) {
        activity = activityEditAddress;
    }

    @Override
    public void onCheckedChanged(CompoundButton checkBox, boolean isChecked) {
        LoadingHelper.showTip("AddressDetail", "SetAsDefault");
        // The flag is an int, not a boolean: checked stores 1, unchecked stores 0.
        activity.address.isDefault = isChecked ? 1 : 0;
    }
}
