package com.netease.vstore.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class FeedbackTextWatcher implements TextWatcher {
    final ActivityFeedback activity;

    FeedbackTextWatcher(ActivityFeedback activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The pen icon marks an empty message field and goes away once something is typed.
        activity.editIcon.setVisibility(s.length() > 0 ? View.GONE : View.VISIBLE);
    }
}
