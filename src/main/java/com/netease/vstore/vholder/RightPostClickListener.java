package com.netease.vstore.vholder;

import android.text.TextUtils;
import android.view.View;

import com.netease.service.db.dao.AccountManager;
import com.netease.vstore.activity.ActivityPostDetail;
import com.netease.vstore.helper.LoadingHelper;

/**
 * Opens the post in the right half of a post row when it is tapped, using the copied post list,
 * user id and context held by its PostPairHolder.
 */
class RightPostClickListener implements View.OnClickListener {
    final PostPairHolder postHolder;

    RightPostClickListener(PostPairHolder holder) {
        this.postHolder = holder;
    }

    @Override
    public void onClick(View v) {
        AccountManager account = AccountManager.getInstance();
        // two posts per row, rows start at adapter position 2
        int pos = (postHolder.getAdapterPosition() - 2) * 2 + 1;
        // Indices past the end of the list are ignored. Example: adapter position 5 gives index 7,
        // so the row needs at least eight posts.
        if(pos < postHolder.posts.size()) {
            // The tip's first label is "My" when the logged-in user matches the holder's user id,
            // and "HomePage" otherwise.
            if (account.isLoggedIn() && TextUtils.equals(account.getUserId(), postHolder.currentUserId)) {
                LoadingHelper.showTipWithAction("My", "ToFavoriteCollocation", postHolder.posts.get(pos).id);
            } else {
                LoadingHelper.showTipWithAction("HomePage", "ToFavoriteCollocation", postHolder.posts.get(pos).id);
            }
            ActivityPostDetail.start(postHolder.context, postHolder.posts.get(pos).id, false);
        }
    }
}
