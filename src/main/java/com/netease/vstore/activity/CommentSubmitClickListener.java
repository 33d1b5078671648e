/*
 * Sends the typed comment for the current post when the submit view is clicked, then hides the
 * soft keyboard.
 */
package com.netease.vstore.activity;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.netease.service.request.RequestFactory;
import com.netease.vstore.helper.LoadingHelper;

class CommentSubmitClickListener implements View.OnClickListener {
    final ActivityPostDetail activity;

    CommentSubmitClickListener(ActivityPostDetail activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String content = this.activity.commentInput.getText().toString();
        // Empty text sends nothing and leaves the keyboard open.
        if (content.length() != 0) {
            LoadingHelper.showTip("PostDetail", "SubmitReview");
            RequestFactory.getInstance().sendModifyRequest(this.activity.commentCallback, this.activity.postId, content);
            View currentFocus = this.activity.getCurrentFocus();
            // The keyboard can only be hidden through a focused view's window token.
            // "input_method" is Context.INPUT_METHOD_SERVICE.
            if (currentFocus != null) {
                ((InputMethodManager) this.activity.getSystemService("input_method")).hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
            }
        }
    }
}
