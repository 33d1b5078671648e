/*
 * Starts the push services and renews push registration, using the app-wide instance taken at
 * construction as the context.
 */
package com.netease.vstore.helper;

import android.content.Context;
import android.text.TextUtils;

import com.netease.service.db.dao.AccountManager;
import com.netease.service.prefs.AppPrefs;
import com.netease.service.request.RequestFactory;
import com.netease.vstore.app.VstoreApp;
import com.netease.vstore.push.PushMessageUtil;

public class PushStartHelper {
    private Context context;

    public PushStartHelper() {
        this.context = VstoreApp.getInstance();
    }

    public void startPushServices() {
        PushMessageUtil.init2(context);
        PushMessageUtil.startService(context);
        PushMessageUtil.register(context);
    }

    public void refreshPushRegistration() {
        // With no current account, the stored credentials bind locally only when signature and
        // nonce are non-empty, the expiry is non-zero and push parameters are unchanged. If any
        // check fails, or an account is present, a server bind request is sent instead.
        if (AccountManager.getInstance().getCurrentAccount() == null) {
            if (!TextUtils.isEmpty(AppPrefs.getUserSignature(context)) && !TextUtils.isEmpty(AppPrefs.getUserNonce(context))
                    && AppPrefs.getUserSignatureExpire(context) != 0L && !AppPrefs.isPushParamsChange(context)) {
                PushMessageUtil.bindAccount(context);
            } else {
                RequestFactory.getInstance().requestPushBind();
            }
        } else {
            RequestFactory.getInstance().requestPushBind();
        }

    }
}
