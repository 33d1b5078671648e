/*
 * Applies the followed-products reply to the fragment. The prdts list is refilled, the adapter is
 * told, and the grid's state is chosen by whether any product came back.
 */
package com.netease.vstore.fragment;

import com.netease.service.protocol.ProtocolListener;
import com.netease.service.protocol.meta.CommonError;
import com.netease.service.protocol.meta.FavoritePrdtInfo;

import java.util.Arrays;

/**
 * The followed products fill the grid; none shows the no-content note, a failure of their request the retry note.
 */
class FollowsProtocolListener extends ProtocolListener {
    final FragmentPrdtFollows fragment;

    FollowsProtocolListener(FragmentPrdtFollows fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRequestDone(int requestId, Object data) {
        // A missing gridView means the view is gone, so the reply is dropped; replies are not
        // matched to a request id.
        if (!(data instanceof FavoritePrdtInfo) || fragment.gridView == null) {
            return;
        }
        FavoritePrdtInfo info = (FavoritePrdtInfo) data;
        // Any non-zero hasNext means another page exists.
        fragment.hasMore = info.hasNext != 0;
        // The list is replaced, not appended, so each reply shows only its own products.
        fragment.prdts.clear();
        if (info.list != null) {
            fragment.prdts.addAll(Arrays.asList(info.list));
        }
        fragment.adapter.notifyDataSetChanged();
        if (fragment.prdts.isEmpty()) {
            fragment.gridView.f();
        } else {
            fragment.gridView.e();
        }
    }

    @Override
    public void onRequestError(int requestId, CommonError error) {
        // Only the fragment's pending request may show the error.
        if (requestId == fragment.pendingRequestId && fragment.gridView != null) {
            fragment.gridView.showLoadError();
        }
    }
}
