/*
 * Closes the adapter's stored return warning, checking isShowing first so an already-closed dialog
 * is left alone.
 */
package com.netease.vstore.adapter;

import android.view.View;

class ReturnApplyDismissListener implements View.OnClickListener
{
    final ReturnApplyClickListener parent;

    ReturnApplyDismissListener(ReturnApplyClickListener _parent)
    {
        parent = _parent;
    }

    @Override
    public void onClick(View v)
    {
        if (parent.adapter.dialog.isShowing())
            parent.adapter.dialog.dismiss();
    }
}
