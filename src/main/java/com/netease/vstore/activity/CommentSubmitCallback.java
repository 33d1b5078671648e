/*
 * Handles the reply to a posted comment. Success clears the input, shows a toast, requests the
 * post again through postDetailCallback and sets isLoading. Error 12 opens the login chooser, and
 * any other error shows a failure toast.
 */
package com.netease.vstore.activity;

import com.netease.service.protocol.meta.CommentVO;
import com.netease.service.request.RequestFactory;
import com.netease.service.network.RequestCallback;
import com.netease.util.common.DialogToastUtil;

class CommentSubmitCallback implements RequestCallback<CommentVO> {
    final ActivityPostDetail activity;

    CommentSubmitCallback(ActivityPostDetail activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(CommentVO response) {
        this.activity.commentInput.setText("");
        DialogToastUtil.showSuccessToast(this.activity, "发表成功");
        RequestFactory.getInstance().sendRemoveAllRequest(this.activity.postDetailCallback, this.activity.postId, new String[0]);
        // isLoading is the flag PostDetailLoadCallback reads to re-add the comments rather than
        // rebuild the whole post.
        this.activity.isLoading = true;
    }

    @Override
    public void onError(int errorCode, String msg) {
        if (errorCode == 12) {
            ActivityLoginChooser.start(this.activity);
        } else {
            DialogToastUtil.showFailureToast(this.activity, "发表失败");
        }
    }

    @Override
    public Object getTag() {
        return this.activity;
    }
}
