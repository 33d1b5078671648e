/*
 * Closes IdCardUploadCallback's two-text dialog and sets the field to null, matching
 * ErrorDialogDismissListener line for line.
 */
package com.netease.vstore.adapter;

import android.view.View;

class SuccessDialogDismissListener implements View.OnClickListener
{
    final IdCardUploadCallback parent;

    SuccessDialogDismissListener(IdCardUploadCallback _parent)
    {
        parent = _parent;
    }

    @Override
    public void onClick(View v)
    {
        parent.dialog.dismiss();
        parent.dialog = null;
    }
}
