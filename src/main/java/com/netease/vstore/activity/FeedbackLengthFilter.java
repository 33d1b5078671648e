/*
 * Caps feedback text at max characters like InputFilter.LengthFilter, and also shows a prompt
 * toast with the text of maxLengthResId whenever input had to be cut.
 */
package com.netease.vstore.activity;

import android.text.InputFilter;
import android.text.Spanned;

import com.netease.util.common.DialogToastUtil;

class FeedbackLengthFilter extends InputFilter.LengthFilter {
    final ActivityFeedback feedback;
    final int maxLengthResId;

    FeedbackLengthFilter(ActivityFeedback activityFeedback, int max, int maxLengthResId2) {
        super(max);
        feedback = activityFeedback;
        maxLengthResId = maxLengthResId2;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end,
            Spanned dest, int dstart, int dend) {
        CharSequence rv = super.filter(source, start, end, dest, dstart, dend);
        // The parent returns null when the edit fits as it is; with max 5, existing text of 4 and
        // a paste of 2, it returns only the first pasted character and the toast appears.
        if (rv != null) {
            DialogToastUtil.showPromptToast(feedback, feedback.getResources().getString(maxLengthResId));
        }
        return rv;
    }
}
