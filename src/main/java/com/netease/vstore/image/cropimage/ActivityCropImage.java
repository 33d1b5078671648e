/*
 * Crops and shrinks an image for a caller that started it through startCrop, which packs the path,
 * square flag and size limit into the intent that onCreate reads back. The resulting bitmap is
 * kept in a field between onCreate and the save tap, when it is written to the app's cache
 * directory.
 */
package com.netease.vstore.image.cropimage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.netease.util.common.DialogToastUtil;
import com.netease.vstore.activity.BaseToolbarActivity;
import com.neteaseyx.paopao.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Image cropper: shows the picture at "image_path" cut to what will be kept (the centred square
 * when "square" is set, scaled down to "max_size" pixels when that is above 0), and on save writes
 * it as a JPEG and returns its path under "file_path" with RESULT_OK.
 */
public class ActivityCropImage extends BaseToolbarActivity implements View.OnClickListener {
    /**
     * The crop shown on screen and written on save; set once onCreate has decoded the source.
     */
    private Bitmap cropped;

    public static void startCrop(Activity activity, int requestCode, String imagePath, boolean square, int maxSize) {
        Intent intent = new Intent(activity, ActivityCropImage.class);
        intent.putExtra("image_path", imagePath);
        intent.putExtra("square", square);
        intent.putExtra("max_size", maxSize);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_image);
        setTitle(R.string.crop_image_title);

        // decodeFile yields null for a missing or undecodable file, and the screen then closes at
        // once.
        Bitmap source = BitmapFactory.decodeFile(getIntent().getStringExtra("image_path"));
        if (source == null) {
            DialogToastUtil.showFailureToast(this, getString(R.string.crop_image_unreadable));
            finish();
            return;
        }
        int width = source.getWidth();
        int height = source.getHeight();
        if (getIntent().getBooleanExtra("square", false)) {
            // The square takes the shorter side, so 800x600 becomes 600x600.
            width = height = Math.min(width, height);
        }
        // The offsets centre the cut: for 800x600 cut to 600x600, the x offset is (800-600)/2 =
        // 100 and y is 0.
        cropped = Bitmap.createBitmap(source, (source.getWidth() - width) / 2, (source.getHeight() - height) / 2, width, height);
        int maxSize = getIntent().getIntExtra("max_size", 0);
        // This only shrinks, never enlarges; a max_size of 0 or below leaves the size as it is.
        if (maxSize > 0 && Math.max(width, height) > maxSize) {
            // The longer side lands on maxSize: 600x600 with maxSize 300 gives scale 0.5 and a
            // 300x300 bitmap.
            float scale = (float) maxSize / Math.max(width, height);
            cropped = Bitmap.createScaledBitmap(cropped, Math.round(width * scale), Math.round(height * scale), true);
        }
        ((ImageView) findViewById(R.id.crop_image)).setImageBitmap(cropped);
        findViewById(R.id.crop_save).setOnClickListener(this);
        findViewById(R.id.crop_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.crop_save) {
            // The timestamp in the name makes each save a new file.
            File file = new File(getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
            try {
                FileOutputStream out = new FileOutputStream(file);
                cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
                out.close();
                setResult(RESULT_OK, new Intent().putExtra("file_path", file.getAbsolutePath()));
            } catch (IOException e) {
                // When the write fails no result is set, so the caller gets the default cancelled
                // result.
                DialogToastUtil.showFailureToast(this, getString(R.string.crop_image_unreadable));
            }
        }
        // Every tap, save or cancel, closes the screen; cancel returns without a result.
        finish();
    }
}
