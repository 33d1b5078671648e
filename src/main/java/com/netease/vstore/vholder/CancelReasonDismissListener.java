/*
 * Closes the cancel-reason dialog held by its PackageActionViewHolder when that dialog's single
 * button is clicked.
 */
package com.netease.vstore.vholder;

import android.view.View;

class CancelReasonDismissListener implements View.OnClickListener {
    final PackageActionViewHolder holder;

    CancelReasonDismissListener(PackageActionViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.cancelReasonDialog.dismiss();
    }
}
