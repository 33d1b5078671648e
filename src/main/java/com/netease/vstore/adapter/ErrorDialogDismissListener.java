/*
 * Closes the error dialog held by IdCardUploadCallback and clears the field so the next error
 * builds a new one.
 */
package com.netease.vstore.adapter;

import android.view.View;

class ErrorDialogDismissListener implements View.OnClickListener
{
    final IdCardUploadCallback parent;

    ErrorDialogDismissListener(IdCardUploadCallback _parent)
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
