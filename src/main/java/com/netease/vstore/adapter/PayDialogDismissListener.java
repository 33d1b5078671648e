/*
 * Closes OrderCommitCallback's error dialog; unlike the ID-card listeners, it leaves the field set
 * afterwards.
 */
package com.netease.vstore.adapter;

import android.view.View;

class PayDialogDismissListener implements View.OnClickListener
{
    final OrderCommitCallback parent;

    PayDialogDismissListener(OrderCommitCallback _parent)
    {
        parent = _parent;
    }

    @Override
    public void onClick(View v)
    {
        parent.dialog.dismiss();
    }
}
