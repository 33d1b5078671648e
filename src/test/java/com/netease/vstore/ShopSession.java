package com.netease.vstore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.netease.service.db.dao.AccountManager;
import com.netease.service.request.RequestFactory;
import com.netease.vstore.app.AppConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.concurrent.Callable;

import standin.shop.ShopServer;

/**
 * Runs the app under Robolectric against the stand-in shop server on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public abstract class ShopSession {
    protected ShopServer server;

    /** The app's singletons: each test starts with them new, as in a fresh process. */
    private static final String[] SINGLETONS = {"com.netease.vstore.cache.CacheManager",
            "com.netease.vstore.share.WeiboHelper", "com.netease.vstore.share.WeixinHelper",
            "com.netease.vstore.share.QQHelper", "com.netease.vstore.share.YixinHelper",
            "com.netease.vstore.helper.LoginStatistics", "com.netease.vstore.helper.UserDataHelper",
            "com.netease.vstore.helper.TaskHelper", "com.netease.vstore.helper.LocalPushManager",
            "com.netease.vstore.helper.CartManager", "com.netease.vstore.push.NotificationHelper",
            "com.netease.service.request.RequestFactory", "com.netease.service.protocol.TokenManager",
            "com.netease.service.protocol.ProtocolClient", "com.netease.service.db.VsDBHelper",
            "com.netease.service.db.dao.AccountManager", "com.netease.service.protocol.ProtocolManager",
            "com.netease.common.http.download.DownloadManager",
            "com.netease.common.share.ShareProviderFactory", "com.netease.service.protocol.AreaManager"};

    @Before
    public void freshProcess() throws Exception {
        for (String name : SINGLETONS) {
            java.lang.reflect.Field field = Class.forName(name).getDeclaredField("instance");
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    @Before
    public void startShop() throws java.io.IOException {
        server = ShopServer.start();
        AppConfig.baseUrl = server.baseUrl();
    }

    @After
    public void stopShop() {
        server.stop();
    }

    /**
     * The process ends with the test: the app's request queue stops with its requests cancelled,
     * and its java.util.Timer threads (countdowns, loading animations, the guide's page turns) are
     * cancelled as Timer.cancel() does, so no reply or tick reaches the next test's main looper.
     */
    @After
    public void endProcess() throws Exception {
        java.lang.reflect.Field factory = com.netease.service.request.RequestFactory.class.getDeclaredField("instance");
        factory.setAccessible(true);
        com.netease.service.request.RequestFactory requests = (com.netease.service.request.RequestFactory) factory.get(null);
        if (requests != null) {
            requests.getRequestQueue().cancelAll(request -> true);
            requests.getRequestQueue().stop();
        }
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getClass().getName().equals("java.util.TimerThread")) {
                java.lang.reflect.Field queueField = thread.getClass().getDeclaredField("queue");
                queueField.setAccessible(true);
                Object queue = queueField.get(thread);
                synchronized (queue) {
                    java.lang.reflect.Field more = thread.getClass().getDeclaredField("newTasksMayBeScheduled");
                    more.setAccessible(true);
                    more.setBoolean(thread, false);
                    java.lang.reflect.Method clear = queue.getClass().getDeclaredMethod("clear");
                    clear.setAccessible(true);
                    clear.invoke(queue);
                    queue.notify();
                }
            }
        }
    }

    protected Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper until the condition holds, so replies from the server arrive. */
    protected void waitUntil(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 30000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    fail("timed out waiting");
                }
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Lets replies arrive for the given real time, running the main looper meanwhile. */
    protected void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        waitUntil(() -> System.currentTimeMillis() > end);
    }

    /** Runs the main looper for the given time, as the clock would pass. */
    protected void pass(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
    }

    /** Starts the screen that the app asked for last, which must be of the given type. */
    protected <T extends Activity> T next(Class<T> type) {
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertNotNull("no screen was started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Signs the catalogue's test account in the way the app does: initApp, then the form login. */
    protected void signIn() {
        RequestFactory.getInstance().createBaseRequest("test@shop.example", "test123");
        waitUntil(() -> AccountManager.getInstance().isLoggedIn());
    }

    protected void grantStartPermissions() {
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE);
    }
}
