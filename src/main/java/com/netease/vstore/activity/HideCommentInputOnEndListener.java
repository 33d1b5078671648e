package com.netease.vstore.activity;

import com.f.a.a_2;

/**
 * Only the second callback acts, setting commentInputContainer to GONE. The other two callbacks do
 * nothing.
 */
class HideCommentInputOnEndListener implements a_2.a_3 {
    final ActivityPostDetail activity;

    HideCommentInputOnEndListener(ActivityPostDetail activity) {
        this.activity = activity;
    }

    @Override
    public void a(a_2 animator) {
    }

    @Override
    public void b(a_2 animator) {
        this.activity.commentInputContainer.setVisibility(8);
    }

    @Override
    public void c(a_2 animator) {
    }
}
