/*
 * Text watcher on the nickname editor whose only effect is toggling the clear button, since the
 * before and during callbacks do nothing.
 */
package com.netease.vstore.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class NicknameTextWatcher implements TextWatcher {
    final ActivitySetNickname activity;

    NicknameTextWatcher(ActivitySetNickname activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * INVISIBLE rather than GONE keeps the button's space reserved, so the layout does not shift
     * when the first character is typed or the last is deleted.
     */
    @Override
    public void afterTextChanged(Editable s) {
        // The clear icon shows only while there is text to clear.
        activity.clearButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
    }
}
