/*
 * Turns numeric error codes into user-facing strings taken from the app's resources through the
 * VstoreApp instance. getErrorMessage passes the common_error_unkown string as the fallback to
 * getErrorMessageOrDefault. That method maps a few known codes to resource ids and returns the
 * caller's fallback for every other code.
 */
package com.netease.service.protocol;

import com.netease.vstore.app.VstoreApp;
import com.neteaseyx.paopao.R;

/**
 * 错误码对应信息
 */
public class ErrorMessages {

    public static String getErrorMessage(int errcode) {
        // The fallback string is looked up on every call, including calls where the code is known.
        return getErrorMessageOrDefault(errcode,
                VstoreApp.getInstance().getString(R.string.common_error_unkown));
    }

    public static String getErrorMessageOrDefault(int errcode, String defMsg) {
        // Zero means no case matched, so the fallback is returned. For example, 500 yields defMsg,
        // while 104 yields the common_error_sever string.
        int resourceId = 0;
        switch (errcode) {
            case -10000:
                resourceId = R.string.common_error_network;
                break;
            case -10001: // 网路异常, 服务器返回的错误
            case 101:
            case 102:
            case 103:
            case 104:
            case 199:
            case 21:
            case 11:
                resourceId = R.string.common_error_sever;
                break;
            case -10002:
                resourceId = R.string.common_error_parse;
                break;
            case 12:
                resourceId = R.string.common_error_relogin;
                break;
            default:
                break;
        }
        if (0 != resourceId) {
            return VstoreApp.getInstance().getString(resourceId);
        }
        return defMsg;
    }

}
