/*
 * Click handler that closes the product-detail screen's fill-address dialog; a click while the
 * dialog is null or hidden does nothing.
 */
package com.netease.vstore.activity;

import android.view.View;

class DismissPopupClickListener2 implements View.OnClickListener {
    final ActivityPrdtDetail detail;
    DismissPopupClickListener2(ActivityPrdtDetail activity) {detail=activity;}
    @Override
    public void onClick(View v) {
        if (detail.fillAddrDialog != null &&  detail.fillAddrDialog.isShowing()) {
            detail.fillAddrDialog.dismiss();
        }
    }
}
