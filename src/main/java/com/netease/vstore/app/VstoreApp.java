/*
 * Sets up process-wide services at start and tears down per-user state. onCreate stores the
 * singleton, installs either leak watching or crash reporting, fills static globals and cache
 * settings, then starts logging and the Fresco image pipeline. It also creates one OkHttpClient
 * and one ThemeManager that are held for the process. logout and onSessionExpired share
 * clearUserData, which resets account, token, signature prefs, push binding, notifications and
 * task queues; logout also cancels ThreadUtil's work.
 */
package com.netease.vstore.app;

import android.app.Application;

import com.crashlytics.android.Crashlytics;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.netease.framework.cache.CacheConfig;
import com.netease.framework.cache.disk.DiskCacheSettings;
import com.netease.common.log.AppLogger;
import com.netease.service.db.dao.AccountManager;
import com.netease.service.prefs.AppPrefs;
import com.netease.service.protocol.ProtocolClient;
import com.netease.service.protocol.TokenManager;
import com.netease.analytics.ThreadUtil;
import com.netease.util.VersionUpdateHelper;
import com.netease.util.helper.AppUtil;
import com.netease.vstore.helper.TaskHelper;
import com.netease.vstore.helper.UserDataHelper;
import com.netease.vstore.image.ImagePipelineHelper;
import com.netease.vstore.push.NotificationHelper;
import com.netease.vstore.push.PushMessageUtil;
import com.netease.vstore.theme.ThemeManager;
import com.netease.vstore.filter.ProductListState;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.leakcanary.LeakCanary;
import com.squareup.leakcanary.RefWatcher;

import io.fabric.sdk.android.Fabric;

public class VstoreApp extends Application {
    public static String processName;
    public static String deviceId;
    public static String channelName; // 渠道

    /**
     * Set in onCreate; getInstance returns null before that.
     */
    private static VstoreApp instance;
    private RefWatcher refWatcher;
    private boolean debugMode = false;
    private ProductListState listState;
    private OkHttpClient bus;
    private ThemeManager session;

    public static VstoreApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        // With debugMode false here, the branch below installs Crashlytics through Fabric rather
        // than LeakCanary.
        debugMode = false;
        super.onCreate();
        instance = this;
        if (debugMode) {
            refWatcher = LeakCanary.install(this);
        } else {
            Fabric.with(this, new Crashlytics());
        }
        initGlobals();
        AppLogger.init(getPackageName());

        // Set up Fresco (image loader)
        Fresco.initialize(this, ImagePipelineHelper.createPipeline(this));

        // Each is created once per process, in onCreate; getBus and getSession return null before
        // that.
        if (bus == null) {
            bus = new OkHttpClient();
        }
        if (session == null){
            session = new ThemeManager(getApplicationContext());
        }
    }

    public OkHttpClient getBus() {

        return bus;
    }

    public ThemeManager getSession(){
        return session;
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    public void setListState(ProductListState listState) {
        this.listState = listState;
    }

    public ProductListState getListState() {
        return listState;
    }

    private void initGlobals() {
    	CacheConfig.cacheDirName = "/vs/.cache";
        // 300 * 2^20 = 314,572,800 bytes, i.e. 300 MiB.
        DiskCacheSettings.onDiskCacheSize = 300 * (1 << 20);

        processName = VersionUpdateHelper.getVersionName(this);
        deviceId = AppUtil.getDeviceId(this);
        channelName = AppUtil.getMetaData(this, "Channel", "normal");
    }

    /**
     * Stops background work without touching user data; clearUserData also stops TaskHelper and
     * then clears it.
     */
    public void stopServices() {
    	NotificationHelper.getInstance().cancelAll();
        TaskHelper.getInstance().stop();
    }

    public void logout() {
        // Clears user state first, then cancels all ThreadUtil work; onSessionExpired does only
        // the first step.
        clearUserData();
        ThreadUtil.getInstance().cancelAll();
    }

    public void onSessionExpired() {
        clearUserData();
    }

    private void clearUserData() {
        // Unbinds push and drops shown notifications before the account is logged out. It then
        // clears the account held by ProtocolClient and TokenManager and resets the stored nonce,
        // signature and expiry to empty strings and 0.
        PushMessageUtil.cancelBind(this);
        NotificationHelper.getInstance().cancelAll();
        AccountManager.getInstance().logout();
        ProtocolClient.getInstance().setAccount(null);
        TokenManager.getInstance().setToken(null);
        AppPrefs.setUserNonce(this, "");
        AppPrefs.setUserSignatureExpire(this, 0L);
        AppPrefs.setUserSignature(this, "");
        TaskHelper.getInstance().stop();
        TaskHelper.getInstance().clear();
        UserDataHelper.getInstance().clear();
    }
}
