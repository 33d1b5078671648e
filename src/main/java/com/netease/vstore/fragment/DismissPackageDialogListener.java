/*
 * Click handler that dismisses the order list's package popup and leaves the field set.
 */
package com.netease.vstore.fragment;

import android.view.View;

class DismissPackageDialogListener implements View.OnClickListener {
    final FragmentOrderList owner;

    DismissPackageDialogListener(FragmentOrderList owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.packagePopup.dismiss();
    }
}
