/*
 * Handles the delete button of the address editor. It refuses to delete when the launching intent
 * says only one address exists. Otherwise it asks for confirmation in a two-button dialog, whose
 * cancel and confirm handlers reach the activity through this listener.
 */
package com.netease.vstore.activity;

import android.view.View;

import com.netease.util.common.DialogToastUtil;
import com.neteaseyx.paopao.R;

class DeleteAddressClickListener implements View.OnClickListener {
    final ActivityEditAddress activity;

    DeleteAddressClickListener(ActivityEditAddress activityEditAddress) {
        activity = activityEditAddress;
    }

    @Override
    public void onClick(View v) {
        // A missing address_count extra defaults to 1, so an intent without it is treated as the
        // last address and only the warning toast appears.
        if (activity.getIntent().getIntExtra("address_count", 1) == 1) {
            DialogToastUtil.showIconToastByResId(activity,
                    R.drawable.common_icon_bubble_prompt,
                    R.string.address_edit_last_one_warning);
            return;
        }
        // The dialog is kept on the activity so DeleteCancelListener and DeleteConfirmListener can
        // dismiss it.
        activity.deleteDialog = DialogToastUtil.createTwoButtonDialogByResIds(activity,
                R.string.address_edit_delete_warning, R.string.cancel,
                R.string.confirm, new DeleteCancelListener(this),
                new DeleteConfirmListener(this));
        activity.deleteDialog.show();
    }
}
