package com.netease.vstore.activity;

import com.f.a.a_2;

/**
 * Only the first callback acts, making commentInputContainer visible. The other two callbacks do
 * nothing.
 */
class ShowCommentInputOnStartListener implements a_2.a_3 {
    final ActivityPostDetail activity;

    ShowCommentInputOnStartListener(ActivityPostDetail activity) {
        this.activity = activity;
    }

    @Override
    public void a(a_2 animator) {
        this.activity.commentInputContainer.setVisibility(0);
    }

    @Override
    public void b(a_2 animator) {
    }

    @Override
    public void c(a_2 animator) {
    }
}
