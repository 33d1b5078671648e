/*
 * Shows the account screen, filling the username, nickname and avatar from intent extras, and
 * attaches click listeners to the photo and nickname rows. Results of the screens those listeners
 * start come back through onActivityResult. Codes 15 and 17 each hand an image path to the crop
 * screen under request code 16. Code 16 shows the cropped file and uploads it, with
 * userInfoCallback handling the reply. Code 18 replaces the displayed nickname.
 */
package com.netease.vstore.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.netease.service.protocol.meta.UserVO;
import com.netease.service.request.RequestFactory;
import com.netease.service.network.RequestCallback;
import com.netease.vstore.image.cropimage.ActivityCropImage;
import com.netease.vstore.view.LoadingImageView;
import com.neteaseyx.paopao.R;

public class ActivityAccount extends BaseToolbarActivity {
    private String avatarUrl;
    private LoadingImageView avatarView;
    private TextView nicknameView;
    AlertDialog pictureDialog;
    Context activity;
    Uri imageUri;
    String nickName;
    /**
     * Handles the reply to the avatar upload sent from case 16 of onActivityResult.
     */
    private RequestCallback<UserVO> userInfoCallback = new AccountSaveCallback(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(R.layout.activity_myaccount_layout);

        setToolbarMode(2);
        setTitle("账号");

        nickName = getIntent().getStringExtra("nick_name");
        avatarUrl = getIntent().getStringExtra("user_avator");
        String nameNumber = getIntent().getStringExtra("user_name");
        View view1 = findViewById(R.id.settings_photo);
        View view2 = findViewById(R.id.settings_nickname);
        nicknameView = (TextView) findViewById(R.id.nickname_unset);
        avatarView = (LoadingImageView) findViewById(R.id.myself_avatar);
        // The placeholder and circle mode are set before any URL is loaded, so the default head
        // stays visible when no avatar URL was passed.
        avatarView.setPlaceholderImage(R.drawable.user_bg_userdefaulthead);
        avatarView.setIsCircle(true);
        TextView userNameView = (TextView) findViewById(R.id.user_name);
        userNameView.setText(nameNumber);
        if (avatarUrl != null) {
            avatarView.setLoadingImage(avatarUrl);
        }
        nicknameView.setText(nickName);
        view1.setOnClickListener(photoClickListener);
        view2.setOnClickListener(nicknameClickListener);
    }

    @Override
    protected void onResume() {

        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK is dropped for every request code, so a cancelled pick,
        // crop or nickname edit leaves the screen unchanged.
        if (resultCode != Activity.RESULT_OK)
            return;
        switch (requestCode) {
            case 15:
                if (data != null && data.getExtras() != null) {
                    // Request code 16 makes the crop result come back to case 16 below.
                    ActivityCropImage.startCrop(this, 16, data.getStringExtra("image_path"),
                            true, 0);
                }
                break;
            case 17:
                if (imageUri != null) {
                    ActivityCropImage.startCrop(this, 16, imageUri.toString().substring(7),
                            true, 0);
                }
                break;
            case 16: {
                String fileName = data.getExtras().getString("file_path");
                // Keeps the cropped file as a file URI in imageUri, and getPath() below turns it
                // back into a path for the upload.
                imageUri = Uri.parse("file://" + fileName);
                // The new image is shown locally before, and regardless of, the upload check that
                // follows.
                avatarView.setLocalImage(imageUri);
                if (!TextUtils.isEmpty(fileName)) {
                    // Runs only when the crop returned a non-empty path, so an empty result is
                    // displayed but never sent.
                    RequestFactory.getInstance().sendImageRequest(userInfoCallback, imageUri.getPath(), null);
                }
                break;
            }
            case 18:
                nickName = data.getStringExtra("return_modified_username");
                nicknameView.setText(nickName);
                break;
        }
    }

    private final View.OnClickListener photoClickListener = new AccountPicturePickListener(this);

    private final View.OnClickListener nicknameClickListener = new NicknameClickListener2(this);

}
