/*
 * Limits an EditText to a maximum length and shows a prompt toast from a string resource whenever
 * input is cut or dropped. Toasts are throttled so that rejections less than 500 ms apart show no
 * new toast.
 */
package com.netease.util.common;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;

import java.util.Date;

final class LengthLimitFilter extends InputFilter.LengthFilter {
    final EditText editText;
    final int messageResId;

    private long lastToastTime = 0L;

    LengthLimitFilter(int max, EditText editText, int resId) {
        super(max);
        this.editText = editText;
        messageResId = resId;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                               int dstart, int dend) {
        CharSequence resultText = super.filter(source, start, end, dest, dstart, dend);

        // LengthFilter returns null when the edit fits unchanged. A non-null result means the
        // input was shortened or refused.
        if (resultText != null) {
            Date dateNow = new Date();
            long dateToastInMillions = dateNow.getTime();
            if (Math.abs(dateToastInMillions - lastToastTime) >= 500L) {
                String errorMsg = editText.getContext().getResources().getString(messageResId);
                DialogToastUtil.showPromptToast(editText.getContext(), errorMsg);
            }
            // This is updated on every rejection, not only when a toast shows, so continuous
            // typing past the limit keeps suppressing toasts until a 500 ms pause.
            lastToastTime = dateToastInMillions;
        }

        return resultText;
    }
}
