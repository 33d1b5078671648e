/*
 * Closes PackageActionViewHolder's return-warning dialog on a button click, then clears the
 * holder's reference to it.
 */
package com.netease.vstore.vholder;

import android.view.View;

class ReturnWarningDismissListener implements View.OnClickListener {
    final PackageActionViewHolder holder;

    ReturnWarningDismissListener(PackageActionViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.returnWarningDialog.dismiss();
        holder.returnWarningDialog = null;
    }
}
