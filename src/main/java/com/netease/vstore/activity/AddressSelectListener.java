/*
 * Confirms the address choice by resolving the selected id against the adapter, then finishing
 * ActivityAddressManager with that id.
 */
package com.netease.vstore.activity;

import android.view.View;

import com.netease.service.protocol.meta.AddressVO;

class AddressSelectListener implements View.OnClickListener {
    final ActivityAddressManager activity;

    AddressSelectListener(ActivityAddressManager activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AddressVO vo = activity.addressAdapter.findAddressById(activity.selectedAddressId);
        // If the stored id matches no address, the first listed address is used and its id stored.
        // With an empty list the stored id is returned unchanged.
        if (vo == null && activity.addressAdapter.getCount() > 0) {
            vo = (AddressVO)activity.addressAdapter.getItem(0);
            activity.selectedAddressId = vo.addressId;
        }
        activity.finishWithAddress(activity.selectedAddressId);
    }
}
