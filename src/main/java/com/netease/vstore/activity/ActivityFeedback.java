/*
 * Collects a feedback message with optional email and phone and sends them as a comment request.
 * onCreate finds the fields, watches the message for changes, wires the commit button to a
 * listener that receives this activity, and caps each field's length. initTitleBar reads all three
 * fields, stops with a toast when the message is empty, and otherwise sends the request with
 * commitCallback while a blocking wait message is shown.
 */
package com.netease.vstore.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.netease.service.request.RequestFactory;
import com.netease.service.network.RequestCallback;
import com.netease.util.common.DialogToastUtil;
import com.neteaseyx.paopao.R;

public class ActivityFeedback extends BaseToolbarActivity
{

    private EditText                 messageEdit;
    private EditText                 phoneEdit;
    private EditText                 emailEdit;
    private RequestCallback commitCallback = new FeedbackCallback(this);

    private TextWatcher              textWatcher = new FeedbackTextWatcher(this);
    ImageView editIcon;
    AlertDialog thanksDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback_layout);

        messageEdit = (EditText) findViewById(R.id.feedback_message);
        emailEdit = (EditText) findViewById(R.id.feedback_email);
        phoneEdit = (EditText) findViewById(R.id.feedback_phone);
        editIcon = (ImageView) findViewById(R.id.edit_feedback);
        messageEdit.addTextChangedListener(textWatcher);

        View confirmBtn = findViewById(R.id.feedback_commit_btn);
        confirmBtn.setOnClickListener(new FeedbackReloadListener(this));
        setTitle(R.string.settings_feedback);

        setMaxLength(messageEdit, R.string.feedback_message_max, 300);
        setMaxLength(emailEdit, R.string.feedback_email_max, 50);
        setMaxLength(phoneEdit, R.string.feedback_phone_max, 11);
    }

    /**
     * Only the message is required; email and phone are sent exactly as typed, even when empty.
     */
    final void initTitleBar()
    {
        String phone = phoneEdit.getText().toString();
        String email = emailEdit.getText().toString();
        String message = messageEdit.getText().toString();

        // The length is checked without trimming, so a message of only spaces passes.
        if (message.length() == 0)
        {
            DialogToastUtil.showToastByResId(this, R.string.feedback_message_empty);
            return;
        }

        RequestFactory.getInstance().createCommentRequest(commitCallback, email, phone, message);        
        showLoadingResWithFlag(R.string.common_waitting, true);
        return;
    }

    /**
     * Replaces any filters already on the field with a single length filter; for example, the
     * message field is capped at 300 characters with feedback_message_max as its message.
     */
    private void setMaxLength(EditText messageEdt, int id, int maxlen)
    {
        InputFilter[] filter = new InputFilter[1];
        filter[0] = new FeedbackLengthFilter(this, maxlen, id);
        messageEdt.setFilters(filter);
    }

}
