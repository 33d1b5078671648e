/*
 * Opens the picture-source list dialog on ActivityChoosePicture and keeps it in idPhotoDialog; the
 * chosen item goes to PictureSourceListener, which reaches the activity through this listener.
 */
package com.netease.vstore.activity;

import android.view.View;

import com.netease.util.common.DialogToastUtil;
import com.neteaseyx.paopao.R;

class ChoosePictureClickListener implements View.OnClickListener {
    final ActivityChoosePicture activity;

    ChoosePictureClickListener(ActivityChoosePicture activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.idPhotoDialog = DialogToastUtil.createListDialogByResId(activity, R.string.account_select_pic_title,
                R.array.select_pic_item, new PictureSourceListener(this));
        activity.idPhotoDialog.show();
    }
}
