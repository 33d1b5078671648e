/*
 * Turns a tap on a list row into a dialog click: it passes the row position as the "which" index
 * to an optional DialogInterface listener, then closes the dialog.
 */
package com.netease.util.common;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;

final class DialogItemClickListener implements AdapterView.OnItemClickListener {

    final DialogInterface.OnClickListener listener;
    final AlertDialog dialog;

    DialogItemClickListener(DialogInterface.OnClickListener listener, AlertDialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (listener != null) {
            listener.onClick(dialog, position);
        }
        // The dialog is dismissed even when no listener was given, so every row tap closes it.
        dialog.dismiss();
    }
}
