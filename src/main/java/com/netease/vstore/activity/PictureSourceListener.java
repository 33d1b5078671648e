/*
 * Handles the choice made in the picture-source list: item 0 takes a photo with the camera app
 * into a new file, and item 1 picks an image through a content chooser. Each path checks its
 * runtime permission first. When the permission is missing, the request goes through the
 * activity's requestPermissions with a callback; otherwise the intent starts for a result, with
 * code 17 for the camera and 15 for the gallery.
 */
package com.netease.vstore.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;

import com.netease.util.helper.FileUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

class PictureSourceListener implements DialogInterface.OnClickListener {
    final ChoosePictureClickListener owner;

    PictureSourceListener(ChoosePictureClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0: {
                Intent takePictureByCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                // The storage request does not stop this branch: the file and camera steps below
                // run right after it.
                if (android.support.v4.content.ContextCompat.checkSelfPermission(owner.activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != android.content.pm.PackageManager.PERMISSION_GRANTED) {
                    owner.activity.requestPermissions(1,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            new CameraStoragePermissionCallback(this));
                }

                // target file for the captured photo
                SimpleDateFormat sf = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA);
                // The name has one-second resolution, so two captures in the same second use the
                // same path.
                String fileName = sf.format(new Date(System.currentTimeMillis()));
                File file = new File(FileUtils.getAppDirectory(), fileName + ".jpg");

                // Stored on the activity because, with EXTRA_OUTPUT set, the camera app writes the
                // full image to this Uri instead of returning it in the result.
                owner.activity.photoUri = Uri.fromFile(file);

                takePictureByCamera.putExtra(MediaStore.EXTRA_OUTPUT, owner.activity.photoUri);

                if (android.support.v4.content.ContextCompat.checkSelfPermission(owner.activity, Manifest.permission.CAMERA)
                        != PackageManager.PERMISSION_GRANTED) {
                    // Without CAMERA, the prepared intent goes to CameraPermissionCallback, which
                    // can start it later from its result hooks.
                    owner.activity.requestPermissions(1,
                            new String[]{Manifest.permission.CAMERA}, new CameraPermissionCallback(this, takePictureByCamera));
                } else {
                    try {
                        owner.activity.startActivityForResult(takePictureByCamera,
                                17);
                    } catch (SecurityException e) {
                        // The exception is printed, and the click ends without a capture.
                        e.printStackTrace();
                    }
                }
                break;
            }
            case 1: {
                Intent getByImageIntent = new Intent(Intent.ACTION_GET_CONTENT);
                // CATEGORY_OPENABLE limits the chooser to content that can be opened as a stream.
                getByImageIntent.addCategory(Intent.CATEGORY_OPENABLE);
                getByImageIntent.setType("image/*");
                if (android.support.v4.content.ContextCompat.checkSelfPermission(owner.activity, Manifest.permission.READ_EXTERNAL_STORAGE)
                        != android.content.pm.PackageManager.PERMISSION_GRANTED) {
                    // Without read access only the request is made, and the chooser does not open
                    // on this click.
                    owner.activity.requestPermissions(1,
                            new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                            new GalleryStoragePermissionCallback(this));
                } else {
                    try {
                        owner.activity.startActivityForResult(getByImageIntent, 15);
                    } catch (SecurityException e) {
                        e.printStackTrace();
                    }
                }
                break;
            }
        }
    }
}
