package com.netease.vstore.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Counts what the edited share will take: its text, with the link counted as urlLength as the
 * service counts it. Past maxLength the count is 0, which stops the send.
 */
class ShareTextWatcher implements TextWatcher {
    final ActivityThirdpartShareEdit activity;

    ShareTextWatcher(ActivityThirdpartShareEdit activity) {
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
        String text = s.toString();
        int used = text.length();
        String url = activity.shareUrl;
        if (url != null && url.length() > 0 && text.contains(url)) {
            used = used - url.length() + activity.urlLength;
        }
        activity.updateCount(used > activity.maxLength ? 0 : used);
    }
}
