/*
 * Drives the push service manager singleton through its lifecycle: it points the manager at the
 * server, starts it with connection listeners, subscribes the device to broadcasts, and binds or
 * unbinds the device id as the push account. Each request reads the domain, product key and
 * version from the manager's properties and checks its inputs. If a required input is missing it
 * logs and returns without sending. Replies arrive later in the handler classes; accountBound and
 * bindRetryCount are static state that BindAccountHandler updates, including re-calling
 * bindAccount on failure.
 */
package com.netease.vstore.push;

import android.content.Context;
import android.text.TextUtils;

import com.netease.common.log.AppLogger;
import com.netease.pushservice.event.EventType;
import com.netease.pushservice.core.ServiceManager;
import com.netease.service.db.dao.AccountManager;
import com.netease.service.prefs.AppPrefs;
import com.netease.vstore.app.VstoreApp;

public class PushMessageUtil {

    /**
     * Read only by init2, so changes must happen before it runs.
     */
    public static String pushHost = "android.push.126.net";
    public static int pushPort = 6002;


    /**
     * Cleared just before each bind request and set by BindAccountHandler when the service
     * confirms the bind.
     */
    public static boolean accountBound = false;
    public static boolean pushEnabled = false;
    /**
     * Automatic bind retries made by BindAccountHandler; retrying stops once this reaches 2.
     */
    public static int bindRetryCount = 0;


    public static void init2(Context context) {
        final String LOG_TAG = "Vs-MessagePushUtil";
        AppLogger.i(LOG_TAG, "init");
        ServiceManager serviceManager = ServiceManager.getInstance();
        serviceManager.init(pushHost, pushPort, context);
    }

    public static void startService(Context context) {
        final String LOG_TAG = "Vs-MessagePushUtil";
        AppLogger.i(LOG_TAG, "startService");
        ServiceManager serviceManager = ServiceManager.getInstance();
        serviceManager.startService(context); // start service

        // add event listener after starting service
        serviceManager.addEventHandler(context, EventType.SERVICE_CONNECT, new ConnectSuccessHandler());
        serviceManager.addEventHandler(context, EventType.SERVICE_CONNECT_FAILED, new ConnectFailHandler());
        serviceManager.addEventHandler(context, EventType.SERVICE_HEARTBEAT_FAILED, new HeartbeatFailHandler());
        serviceManager.addEventHandler(context, EventType.SERVICE_DISCONNECT, new DisconnectHandler());
    }


    public static void register(Context context) {
        final String LOG_TAG = "Vs-MessagePushUtil";
        AppLogger.i(LOG_TAG, "register: 广播消息注册");
        ServiceManager serviceManager = ServiceManager.getInstance();
        if (serviceManager == null) {
            AppLogger.e(LOG_TAG, "register: serviceManager is null");
            return;
        }
        String domain = serviceManager.getProperty("NETEASE_DOMAIN");
        String product_key = serviceManager.getProperty("NETEASE_PRODUCT_KEY");
        String product_version = serviceManager.getProperty("NETEASE_PRODUCT_VERSION");
        // Registration needs a context and all three properties non-empty; otherwise nothing is
        // sent and RegisterHandler is never called.
        if (context == null || TextUtils.isEmpty(domain) || TextUtils.isEmpty(product_key) || TextUtils.isEmpty(product_version)) {
            AppLogger.e(LOG_TAG, "register:输入参数为空");
            return;
        }
        serviceManager.register(context, domain, product_key, product_version, null, new RegisterHandler());
    }

    /**
     * 将用户与设备绑定
     */
    public static void bindAccount(Context context) {
        final String LOG_TAG = "Vs-MessagePushUtil";
        AppLogger.i(LOG_TAG, "bindAccount: 用户绑定");
        ServiceManager serviceManager = ServiceManager.getInstance();
        if (serviceManager == null) {
            AppLogger.e(LOG_TAG, "bindAccount: serviceManager is null");
            return;
        }
        String name = VstoreApp.deviceId;
        // The user id is only logged; the bind request sends the device id as the account name.
        String id = AccountManager.getInstance().getUserId();
        String domain = serviceManager.getProperty("NETEASE_DOMAIN");
        String product_key = serviceManager.getProperty("NETEASE_PRODUCT_KEY");
        String product_version = serviceManager.getProperty("NETEASE_PRODUCT_VERSION");
        // Only the context and device id are checked here. Empty domain or product values still go
        // into the request.
        if (context == null || TextUtils.isEmpty(name)) {
            AppLogger.e(LOG_TAG, "bindAccount: context或者name参数为空");
            return;
        }
        String signature = AppPrefs.getUserSignature(context);
        String nonce = AppPrefs.getUserNonce(context);
        String expire_time = String.valueOf(AppPrefs.getUserSignatureExpire(context));
        // The signature and nonce values are masked in the log.
        AppLogger.i(LOG_TAG, "name " + name +
                "id " + id +
                " domain " + domain +
                " productKey " + product_key +
                " productVersion " + product_version +
                " signature ***" +
                " nonce ***" +
                " expire_time " + expire_time);
        if (TextUtils.isEmpty(signature) || TextUtils.isEmpty(nonce) || TextUtils.isEmpty(expire_time)) {
            AppLogger.e(LOG_TAG, "bindAccount: signature nonce expire_time参数为空，直接return，不绑定");
            return;
        }

        // Reset before sending, so the flag stays false until BindAccountHandler reports success
        // for this request.
        accountBound = false;

        // The handler keeps the context so that, on failure, it can call bindAccount again with
        // it.
        serviceManager.bindAccount(context, name, domain, product_key, product_version,
                signature, nonce, expire_time, false, null, new BindAccountHandler(context));
    }

    /**
     * Needs a non-empty device id, the account name bound by bindAccount. If it is empty, no
     * unbind request is sent.
     */
    public static void cancelBind(Context context) {
        final String LOG_TAG = "Vs-MessagePushUtil";
        AppLogger.i(LOG_TAG, "cancelBind: 解除用户绑定");
        String name = VstoreApp.deviceId;
        ServiceManager serviceManager = ServiceManager.getInstance();
        if (serviceManager == null) {
            AppLogger.e(LOG_TAG, "cancelBind: serviceManager is null");
            return;
        }
        String domain = serviceManager.getProperty("NETEASE_DOMAIN");
        // Unlike bindAccount, an empty domain also stops the request here.
        if (context == null || TextUtils.isEmpty(name) || TextUtils.isEmpty(domain)) {
            AppLogger.e(LOG_TAG, "cancelBind: 输入参数为空");
            return;
        }
        serviceManager.cancelBind(context, domain, name, new CancelBindHandler());
    }
}
