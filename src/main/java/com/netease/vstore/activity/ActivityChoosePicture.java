/*
 * Lets the user supply a photo of one side of an identity card and returns it to the caller as a
 * rewritten file. The start helper passes the side, and onCreate picks the matching sample image
 * and texts. The take-photo button hands off to a separate click listener. When a result with
 * request code 15 or 17 arrives, the photo file is decoded, saved again through ImageUtils, and
 * the activity finishes with RESULT_OK carrying the uris. photoUri is kept across recreation
 * through the saved state bundle, because the code 17 path reads it without any returned data.
 */
package com.netease.vstore.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.util.ImageUtils;
import com.neteaseyx.paopao.R;

/**
 * activity for choose id picture.
 */
public class ActivityChoosePicture extends BaseToolbarActivity {
    /**
     * Read from the intent extra with a default of 1, so a caller that omits the extra gets the
     * front-side layout.
     */
    private int photoSide; // 1 为正面, 其他为反面
    private Uri convertedPhotoUri;
    Uri photoUri;
    AlertDialog idPhotoDialog;
    AlertDialog confirmDialog;

    private final View.OnClickListener clickListener = new ChoosePictureClickListener(this);

    public static void start(Activity activity, int requestCode, int frontOrBack) {
        Intent intent = new Intent(activity, ActivityChoosePicture.class);
        intent.putExtra("id_photo_front_or_back", frontOrBack);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restored before the layout is set, so a code 17 result delivered after recreation still
        // finds the stored uri.
        if (savedInstanceState != null) {
            photoUri = savedInstanceState.getParcelable("photo_uri");
        }
        setContentView(R.layout.activity_choose_picture);

        photoSide = getIntent().getIntExtra("id_photo_front_or_back", 1);

        TextView takePhotoBtn = (TextView) findViewById(R.id.take_photo);
        TextView prompt = (TextView) findViewById(R.id.id_sample_prompt);

        ImageView idView = (ImageView) findViewById(R.id.id_view);

        takePhotoBtn.setOnClickListener(clickListener);

        if (photoSide == 1) {
            idView.setImageResource(R.drawable.info_prompt_positive);
            prompt.setText(R.string.id_pic_front);
            takePhotoBtn.setText(R.string.add_id_pic_front);
        } else {
            idView.setImageResource(R.drawable.info_prompt_back);
            prompt.setText(R.string.id_pic_back);
            takePhotoBtn.setText(R.string.add_id_pic_back);
        }
    }

    /**
     * Reuses the launching intent as the result, so any extras the caller set come back too. The
     * parameter shadows the field of the same name, and it is null on the code 17 path.
     */
    private void finishWithResult(Uri convertedPhotoUri) {
        Intent intent = getIntent();
        intent.putExtra("id_photo_path", photoUri);
        intent.putExtra("convert_id_photo_path", convertedPhotoUri);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("photo_uri", photoUri);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored and the activity stays open.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
            case 15:
                if (data != null) {
                    photoUri = data.getData();
                    convertedPhotoUri = Uri.parse("file://"
                            + ImageUtils.getRealPathFromUri(this, photoUri));


                    String path = convertedPhotoUri.getPath();

                    Bitmap rotationP = ImageUtils.decodeFileSafe(path, 0);
                    // The decoded bitmap is written back to the same path, and the returned path
                    // becomes the converted uri, while photoUri keeps the uri as it was returned.
                    String out = ImageUtils.saveBitmapToFile(rotationP, path);
                    convertedPhotoUri = Uri.parse("file://" + out);
                    finishWithResult(convertedPhotoUri);
                }
                break;
            case 17:
                // No intent data is used here: the file behind the previously stored photoUri is
                // rewritten, and photoUri is replaced by a file uri of the saved path.
                String path = photoUri.getPath();
                Bitmap rotationP = ImageUtils.decodeFileSafe(path, 0);
                String photoPath = ImageUtils.saveBitmapToFile(rotationP, path);
                photoUri = Uri.parse("file://" + photoPath);
                finishWithResult(null);
                break;
            default:
                break;
            }
        }
    }
}
