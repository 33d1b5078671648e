package com.netease.service.Utils;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;

/**
 * A row of a list dialog: tells the caller's listener which row, then closes the dialog.
 */
class ListItemClickListener implements AdapterView.OnItemClickListener {
    final DialogInterface.OnClickListener listener;
    final AlertDialog dialog;

    ListItemClickListener(DialogInterface.OnClickListener listener, AlertDialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (listener != null) {
            listener.onClick(dialog, position);
        }
        dialog.dismiss();
    }
}
