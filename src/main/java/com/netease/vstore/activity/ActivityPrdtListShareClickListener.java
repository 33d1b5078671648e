/*
 * Opens the share panel for the product list using the ShareVO captured at construction. Because
 * the field is final, new share data needs a new listener.
 */
package com.netease.vstore.activity;

import android.view.View;

import com.netease.service.protocol.meta.ShareVO;
import com.netease.vstore.helper.ShareHelper;

/**
 * PrdtList - 分享
 */
class ActivityPrdtListShareClickListener implements View.OnClickListener {

    final ActivityPrdtList list;
    final ShareVO shareInfo;

    ActivityPrdtListShareClickListener(ActivityPrdtList list, ShareVO shareInfo) {
        this.list = list;
        this.shareInfo = shareInfo;
    }

    @Override
    public void onClick(View v) {
        ShareHelper shareHelper = new ShareHelper(list, "ProductList");
        // The arguments go in this order: title, template, image, URL.
        shareHelper.setShareData(
            shareInfo.shareTitle, shareInfo.shareTemplate,
            shareInfo.shareImage, shareInfo.shareURL
        );
        shareHelper.show(v);
    }
}
