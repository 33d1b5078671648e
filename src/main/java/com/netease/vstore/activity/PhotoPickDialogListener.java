/*
 * Handles the choice in the account picture dialog: item 0 takes a new photo with the camera, item
 * 1 opens ActivityPhotoSelector, and any other index does nothing.
 */
package com.netease.vstore.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.netease.photoselector.ui.ActivityPhotoSelector;
import com.netease.util.helper.FileUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

class PhotoPickDialogListener implements DialogInterface.OnClickListener {
    final AccountPicturePickListener activity;

    PhotoPickDialogListener(AccountPicturePickListener activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                // The file name is the current time as yyyyMMdd_HHmmss plus .jpg in the app
                // directory, so each capture gets a new file unless two happen within the same
                // second.
                String fileName = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date(System.currentTimeMillis()));
                // The Uri is kept on the account object and also given to the camera as its output
                // extra; request code 17 marks the camera and 15 the selector.
                activity.account.imageUri = Uri.fromFile(new File(FileUtils.getAppDirectory(), fileName + ".jpg"));
                intent.putExtra("output", activity.account.imageUri);
                activity.account.startActivityForResult(intent, 17);
                return;
            case 1:
                ActivityPhotoSelector.start(activity.account, 15);
                return;
            default:
                return;
        }
    }
}
