/*
 * Lets the user edit a share text and send it to a third-party platform. Intent extras supply the
 * title, content, image path, URL and platform type. The editor starts out holding the content
 * followed by the URL. updateCount sets the count label and the withinLimit flag, and submit
 * refuses to send unless that flag is true. The menu item with id 2 calls submit, which shows a
 * loading dialog and passes the text to the ShareProvider from ShareProviderFactory, whose results
 * go to shareListener. onDestroy detaches the text watcher.
 */
package com.netease.vstore.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.common.image.loader.BitmapLoader;
import com.netease.common.share.ShareCallback;
import com.netease.common.share.ShareProviderFactory;
import com.netease.common.share.ShareType;
import com.netease.common.share.provider.ShareProvider;
import com.netease.service.Utils.VsUtils;
import com.netease.service.db.dao.AccountManager;
import com.neteaseyx.paopao.R;

public class ActivityThirdpartShareEdit extends BaseToolbarActivity {

    private EditText editText;
    private ImageView imageView;
    String shareUrl = "";
    private String shareTitle = "";
    private String shareContent = "";
    private String shareImage = "";

    /**
     * Appears as the denominator in the count label, as in "25/140".
     */
    final int maxLength = 140;
    final int urlLength = 23;

    /**
     * Starts false, so sending is refused until updateCount has seen a non-zero count.
     */
    private boolean withinLimit = false;

    private TextView countView;

    private ShareType shareType;
    private ShareProvider shareSender;

    private TextWatcher textWatcher = new ShareTextWatcher(this);

    public static void start(Context context, int type, String shareTitle, String shareContent, String shareImage,
                             String shareUrl) {
        Intent intent = new Intent(context, ActivityThirdpartShareEdit.class);
        intent.putExtra("third_part_type", type);
        intent.putExtra("share_title", shareTitle);
        intent.putExtra("share_content", shareContent);
        intent.putExtra("share_image", shareImage);
        intent.putExtra("share_url", shareUrl);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent it = getIntent();
        Bundle bundle = it.getExtras();
        if (bundle == null) {
            //invalid intent
            finish();
        } else {
            shareContent = bundle.getString("share_content", "");
            shareTitle = bundle.getString("share_title", "");
            shareImage = bundle.getString("share_image", "");
            // Unlike the other extras this has no default, so a missing URL leaves shareUrl null,
            // and submit checks for that.
            shareUrl = bundle.getString("share_url");
            int type = bundle.getInt("third_part_type", 0);
            // Only a positive type is mapped, and otherwise shareType stays unset.
            if (type > 0) {
                shareType = ShareType.fromValue(type);
            }
        }
        setContentView(2130903106);
        // Only Sina and Tencent get a specific title.
        if (shareType == ShareType.Sina) {
            setTitle(2131100140) ;
        } else if (shareType == ShareType.Tencent) {
            setTitle(2131100139) ;
        }
        initViews2();
        ShareProviderFactory.getInstance().setAccount(AccountManager.getInstance().getAccount());
        shareSender = ShareProviderFactory.getProvider(shareType);
        shareSender.setShareCallback(shareListener);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Id 2 must match case 2 in onOptionsItemSelected, which calls submit.
        menu.add(Menu.NONE, 2, Menu.NONE, getString(2131100120)).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        switch (item.getItemId()) {
            case 2:
                submit();
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }

    private void initViews2() {
        editText = (EditText) findViewById(R.id.share_content);
        imageView = (ImageView) findViewById(R.id.share_image);
        countView = (TextView) findViewById(R.id.share_content_count);

        editText.addTextChangedListener(textWatcher);

        String content = shareContent + shareUrl;
        if (!TextUtils.isEmpty(content)) {
            editText.setText(content);
            // Places the cursor after the prefilled text, so typing appends.
            editText.setSelection(content.length());
        }

        if (!TextUtils.isEmpty(shareImage)) {
            Bitmap bmp = BitmapLoader.loadBitmap(shareImage, 0);
            // A null bitmap leaves the image view as the layout defines it.
            if (bmp != null) {
                imageView.setImageBitmap(bmp);
            }
        }
    }

    private void submit() {
        if (!withinLimit) {
            VsUtils.showToastWarning(this, "文字长度超出限制，请重新编辑");
        } else {
            showLoadingDialog("发送中...");
            // The edited text is trimmed, and the URL is appended only when the text no longer holds it.
            String text = editText.getEditableText().toString().trim();
            shareSender.share(shareTitle, shareUrl != null && text.contains(shareUrl.trim()) ? text : text + shareUrl, shareImage, shareUrl);
        }
    }

    private ShareCallback shareListener = new ShareEditCallback(this);

    /**
     * Worked values: a count of 0 shows "0" and clears withinLimit, while a count of 25 shows
     * "25/140" and sets it.
     */
    void updateCount(int count) {
        String text = String.valueOf(count);
        if (count == 0) {
            withinLimit = false;
        } else {
            withinLimit = true;
            text = count + "/" + maxLength;

        }
        countView.setText(text);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The watcher is detached and both references are cleared, so the view and the watcher no
        // longer refer to each other.
        editText.removeTextChangedListener(textWatcher);
        editText = null;
        textWatcher = null;
    }
}
