/*
 * Closes the owner's delete dialog when it is showing and clears the owner's reference to it; a
 * hidden dialog is left as it is.
 */
package com.netease.vstore.fragment;

import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {
    final FragmentOrderList owner;

    DismissDialogClickListener(FragmentOrderList owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.deleteDialog.isShowing()) {
            owner.deleteDialog.dismiss();
            owner.deleteDialog = null;
        }
    }
}
