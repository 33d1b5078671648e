/*
 * Shared click handler for the two ID-card picture slots. It records the tapped slot in the
 * dialog's pickIndex, then opens the picture chooser with request code 19 and that index.
 */
package com.netease.vstore.activity;

import android.view.View;

import com.neteaseyx.paopao.R;

class IdCardPicClickListener2 implements View.OnClickListener {

    final ActivityUploadIDCardDialog dialog;

    IdCardPicClickListener2(ActivityUploadIDCardDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.add_idcard_pic1 || v.getId() == R.id.idcard_pic1) {
            dialog.pickIndex = 1;
        } else if (v.getId() == R.id.add_idcard_pic2 || v.getId() == R.id.idcard_pic2) {
            dialog.pickIndex = 2;
        }
        // A view that matches neither pair keeps the previous pickIndex, and that old value is
        // still passed on.
        ActivityChoosePicture.start(dialog, 19, dialog.pickIndex);
    }
}
