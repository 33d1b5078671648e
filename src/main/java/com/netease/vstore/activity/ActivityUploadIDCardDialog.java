/*
 * A dialog-style activity that collects the two ID card photos for an address and lets the user
 * submit them. start() passes the AddressVO and a request code. onCreate styles the attention
 * text, binds the two picture slots and marks a slot filled when the address already has that
 * picture. A picture chosen later arrives in onActivityResult with request code 19 and goes into
 * the slot given by pickIndex, and its URI is kept in idPic1Uri or idPic2Uri. The commit button is
 * clickable and blue only while both slots are filled, and grey and not clickable otherwise. The
 * add, submit, cancel and upload handlers are separate classes bound to this activity, and they
 * can drive the loading dialog through showLoading and dismissLoading.
 */
package com.netease.vstore.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.netease.service.protocol.meta.AddressVO;
import com.netease.service.network.RequestCallback;
import com.netease.vstore.view.DelayedLoadingDialog;
import com.netease.vstore.view.LoadingImageView;
import com.neteaseyx.paopao.R;

public class ActivityUploadIDCardDialog extends Activity {

    /**
     * The result comes back to the caller's onActivityResult with the given requestCode.
     */
    public static void start(Activity activity, int requestCode, AddressVO address) {
        Intent intent = new Intent(activity, ActivityUploadIDCardDialog.class);
        intent.putExtra("com.netease.vstore.extra.address", address);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Each flag becomes true once its slot shows a picture, either from the address or from a
     * picked photo. Both must be true for commit to be enabled.
     */
    private boolean hasPic1 = false;
    private boolean hasPic2 = false;
    private View pic1AddView;
    private View pic2AddView;
    private LoadingImageView pic1View;
    private LoadingImageView pic2View;
    private TextView pic1ReplaceView;
    private TextView pic2ReplaceView;
    AddressVO address;
    private View cancelView;
    private TextView commitButton;
    private DelayedLoadingDialog loadingDialog ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra is dereferenced below without a null check, so every caller must supply it.
        address = getIntent().getParcelableExtra("com.netease.vstore.extra.address");
        setContentView(R.layout.dialog_layout_to_upload_idcard);
        loadingDialog = new DelayedLoadingDialog(this);
        commitButton = (TextView) findViewById(R.id.commit_idnum);
        cancelView = findViewById(R.id.cancel);
        // Offsets into the order_text_attention string. Characters 14 to 16 and 21 to 30 are made
        // bold and black, since the end indexes 17 and 31 are exclusive. The string must be at
        // least 31 characters long, or setSpan throws.
        int start =14;
        int textStart =21;
        SpannableString spannableString = new SpannableString(getString(R.string.order_text_attention));
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), start,start+3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), textStart,textStart+10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.BLACK), start,start+3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.BLACK), textStart, textStart+10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        Drawable dr = getResources().getDrawable(R.drawable.order_icon_attention);
        // Bounds must be set before the drawable is used in an ImageSpan, or it draws at zero
        // size. The span replaces the first character of the text with the icon.
        dr.setBounds(0,0,dr.getIntrinsicWidth(),dr.getIntrinsicHeight());
        ImageSpan span = new ImageSpan(dr, ImageSpan.ALIGN_BASELINE);
        spannableString.setSpan(span, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        TextView textView = (TextView)findViewById(R.id.dialog_title_message);
        textView.setText(spannableString);
        pic1AddView = findViewById(R.id.add_idcard_pic1);
        pic2AddView = findViewById(R.id.add_idcard_pic2);
        // The starting state shows both add buttons and hides the images and replace labels. The
        // address checks below change this for each slot that already has a picture.
        pic1AddView.setVisibility(View.VISIBLE);
        pic2AddView.setVisibility(View.VISIBLE);
        pic1View = (LoadingImageView) findViewById(R.id.idcard_pic1);
        pic2View = (LoadingImageView) findViewById(R.id.idcard_pic2);
        pic1View.setVisibility(View.GONE);
        pic2View.setVisibility(View.GONE);
        pic1ReplaceView = (TextView) findViewById(R.id.idcard_pic1_replace);
        pic2ReplaceView = (TextView) findViewById(R.id.idcard_pic2_replace);
        pic1ReplaceView.setVisibility(View.GONE);
        pic2ReplaceView.setVisibility(View.GONE);
        // One listener instance serves both add buttons and both image views.
        View.OnClickListener listener = new IdCardPicClickListener2(ActivityUploadIDCardDialog.this);
        pic1AddView.setOnClickListener(listener);
        pic2AddView.setOnClickListener(listener);
        pic1View.setOnClickListener(listener);
        pic2View.setOnClickListener(listener);
        commitButton.setOnClickListener(new IdCardSubmitClickListener(this));

        // An existing picture only swaps the add view for the image view. The replace label stays
        // hidden and idPic1Uri is still null here, so the log prints null.
        if (!TextUtils.isEmpty(address.idCardPic1) ) {
            hasPic1 = true;
            pic1AddView.setVisibility(View.GONE);
            pic1View.setVisibility(View.VISIBLE);
            pic1View.setLoadingImage(address.idCardPic1);
            Log.v("devuser", "mIdPic1Uri = " + idPic1Uri);
        }

        if (!TextUtils.isEmpty(address.idCardPic2)) {
            hasPic2 = true;
            pic2AddView.setVisibility(View.GONE);
            pic2View.setVisibility(View.VISIBLE);
            pic2View.setLoadingImage(address.idCardPic2);
            Log.v("devuser", "mIdPic2Uri = " + idPic2Uri);
        }

        // For example, with only idCardPic1 present, hasPic1 is true and hasPic2 is false, so the
        // button stays grey and cannot be clicked.
        if(hasPic1 && hasPic2){
            commitButton.setClickable(true);
            commitButton.setTextColor(Color.parseColor("#007aff"));
        } else {
            commitButton.setClickable(false);
            commitButton.setTextColor(Color.parseColor("#999999"));
        }
        cancelView.setOnClickListener(new IdCardCancelClickListener(this));
    }
    /**
     * Read in onActivityResult: 1 targets the first slot, and any other value targets the second.
     */
    int pickIndex;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 19 with RESULT_OK is handled. Cancelled picks, other codes and a
        // result with no extras leave the slots unchanged, but the call still reaches super.
        if (resultCode == Activity.RESULT_OK && requestCode == 19) {
            if (data != null && data.getExtras() != null) {
                // cutRealPath is the image displayed. The stored URI prefers convert_id_photo_path
                // and falls back to the cut path when that extra is absent.
                Uri cutRealPath = data.getParcelableExtra("id_photo_path");
                Uri realPath = data.getParcelableExtra("convert_id_photo_path");
                if (pickIndex ==1){
                    pic1AddView.setVisibility(View.GONE);
                    pic1View.setVisibility(View.VISIBLE);
                    pic1ReplaceView.setVisibility(View.VISIBLE);
                    pic1View.setLocalImage(cutRealPath);
                    hasPic1 =true;
                    if(realPath == null){
                        idPic1Uri = cutRealPath;
                    }else {
                        idPic1Uri = realPath;
                    }
                }else {
                    pic2AddView.setVisibility(View.GONE);
                    pic2View.setVisibility(View.VISIBLE);
                    pic2ReplaceView.setVisibility(View.VISIBLE);
                    pic2View.setLocalImage(cutRealPath);
                    hasPic2 =true;
                    if(realPath == null){
                        idPic2Uri = cutRealPath;
                    }else {
                        idPic2Uri = realPath;
                    }
                }
                // The same rule as in onCreate, checked again after each pick. Replacing a picture
                // keeps its flag true.
                if (hasPic1 && hasPic2){
                    commitButton.setClickable(true);
                    commitButton.setTextColor(Color.parseColor("#007aff"));
                } else {
                    commitButton.setClickable(false);
                    commitButton.setTextColor(Color.parseColor("#999999"));
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Null until a photo is picked for that slot on this screen, even when the address already had
     * a picture.
     */
    Uri idPic1Uri;
    Uri idPic2Uri;
    RequestCallback<com.google.gson.JsonElement> uploadCallback = new IdCardUploadCallback2(this);

    public void showLoading(String message) {
        this.loadingDialog.showDelayedForActivity(message,this);
    }

    public void dismissLoading() {
        this.loadingDialog.dismiss();
    }

}
