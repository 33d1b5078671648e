/*
 * Opens address editing through the activity held by the owning AddressListCallback, passing null
 * as the second argument.
 */
package com.netease.vstore.activity;

import android.view.View;

class InnerButtonClickListener implements View.OnClickListener {

    final AddressListCallback owner;

    InnerButtonClickListener(AddressListCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.activity.startEditAddress(owner.activity, null);
    }
}
