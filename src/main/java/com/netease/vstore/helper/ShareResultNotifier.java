/*
 * Acts as the default ShareCallback for ShareHelper and shows the given message as a toast on the
 * application instance.
 */
package com.netease.vstore.helper;

import com.netease.util.common.DialogToastUtil;
import com.netease.vstore.app.VstoreApp;

class ShareResultNotifier implements ShareHelper.ShareCallback {
    final ShareHelper owner;
    
    ShareResultNotifier(ShareHelper helper) {
        owner = helper;
    }

    @Override
    public void onShareResult(int platformId, boolean success, String message) {
        // The toast kind, success or failure, follows only the success flag.
        if (success) {
            DialogToastUtil.showSuccessToast(VstoreApp.getInstance(), message);
        } else {
            DialogToastUtil.showFailureToast(VstoreApp.getInstance(), message);
        }
        
    }

}
