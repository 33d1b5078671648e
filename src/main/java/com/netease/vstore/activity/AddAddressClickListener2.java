/*
 * Click handler on the product-detail screen that opens the address editor for a new address,
 * expecting a result under request code 13, then closes the fill-address dialog if it is still
 * showing.
 */
package com.netease.vstore.activity;

import android.content.Intent;
import android.view.View;

class AddAddressClickListener2 implements View.OnClickListener {
    final ActivityPrdtDetail detail;
    AddAddressClickListener2(ActivityPrdtDetail activity) {detail=activity;}
    @Override
    public void onClick(View v) {
        Intent intent_fill_add = new Intent(detail, ActivityEditAddress.class);
        intent_fill_add.putExtra("new_addr_from_cart", true);
        detail.startActivityForResult(intent_fill_add, 13);
        if (detail.fillAddrDialog != null && detail.fillAddrDialog.isShowing()) {
            detail.fillAddrDialog.dismiss();
        }
    }
}
