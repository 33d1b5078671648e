/*
 * Checks the behaviour shared by requests through CartStatusRequest and RequestFactory: raw
 * transport and server codes are turned into the app's codes, an envelope without a result or with
 * a non-zero code goes to onError, a session-ending code posts a ClearEvent on the default
 * EventBus, a login-required request is refused while logged out, and the base request stores two
 * non-empty, different values. Answer keeps the last callback, so each case reads its code
 * straight after the call.
 */
package com.netease.service.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.netease.service.prefs.AppPrefs;
import com.netease.service.request.RequestFactory;
import com.netease.service.request2.CartStatusRequest;
import com.netease.vstore.ShopSession;
import com.netease.vstore.app.AppConfig;
import com.netease.vstore.eventbus.events.ClearEvent;

import org.junit.Test;

import de.greenrobot.event.EventBus;

/**
 * The rules every shop request rests on: the envelope, the error-code mapping, the login gate, and
 * the first call that keeps what the server sent.
 */
public class BaseVstoreRequestTest extends ShopSession {

    static class Answer implements RequestCallback<Object> {
        /**
         * MIN_VALUE marks that no callback has come yet; success stores 0, so a test can tell no
         * answer, success and error apart.
         */
        int code = Integer.MIN_VALUE;
        Object result;

        @Override
        public void onError(int errorCode, String errorMsg) {
            code = errorCode;
        }

        @Override
        public void onSuccess(Object result) {
            code = 0;
            this.result = result;
        }

        @Override
        public Object getTag() {
            return this;
        }
    }

    /**
     * EventBus finds onEvent by its name, so this method must stay public and keep that name and
     * signature.
     */
    public static class ClearListener {
        boolean cleared;

        public void onEvent(ClearEvent event) {
            cleared = true;
        }
    }

    @Test
    public void aPageParsedOffTheMainThreadReachesItsCallbackThoughMemoryIsCollected() throws Exception {
        Answer answer = new Answer();
        RequestFactory.getInstance().sendIntRequest(answer, 1, 0);
        // The answer arrives asynchronously, so the loop polls with a 30 second cap; if nothing
        // came, code stays MIN_VALUE and the assertion fails.
        long end = System.currentTimeMillis() + 30000;
        while (answer.code == Integer.MIN_VALUE && System.currentTimeMillis() < end) {
            // The parse thread hands the page back through the main looper; memory is collected
            // before each turn of it.
            Thread.sleep(50);
            System.gc();
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        assertEquals(0, answer.code);
    }

    private int errorFor(int serverCode) {
        Answer answer = new Answer();
        // Calls the error hook directly, with no network; the message text is not checked.
        new CartStatusRequest(answer).onHttpError(serverCode, "x");
        return answer.code;
    }

    @Test
    public void transportAndServerCodesMapToTheAppsCodes() {
        assertEquals(-10000, errorFor(-2));
        assertEquals(-10000, errorFor(-3));
        assertEquals(-10001, errorFor(-1));
        assertEquals(-10001, errorFor(-5));
        assertEquals(-10001, errorFor(11));
        assertEquals(-10001, errorFor(104));
        assertEquals(-10002, errorFor(-1001));
        // 197 is the one code shown that comes back changed, as 198; 300 shows that other server
        // codes pass through as they are.
        assertEquals(198, errorFor(197));
        assertEquals(300, errorFor(300));
    }

    @Test
    public void envelopeWithoutResultOrWithAServerCodeIsAnError() {
        Answer answer = new Answer();
        // The same Answer is reused, and each call overwrites code, so every assertion reads only
        // the latest response.
        new CartStatusRequest(answer).onJsonResponse("{\"code\":0,\"message\":\"\"}");
        assertEquals(-1002, answer.code);
        new CartStatusRequest(answer).onJsonResponse("{\"code\":320,\"message\":\"m\",\"result\":{}}");
        assertEquals(320, answer.code);
        // A body that is not a string maps to -10002, the same code -1001 maps to above.
        new CartStatusRequest(answer).onJsonResponse(new Object());
        assertEquals(-10002, answer.code);
    }

    @Test
    public void endedSessionPostsAClearEvent() {
        ClearListener subscriber = new ClearListener();
        EventBus.getDefault().register(subscriber);
        // Unregistering in finally keeps the subscriber out of later tests even when an assertion
        // fails.
        try {
            // 201 is both passed to the callback unchanged and treated as an ended session.
            assertEquals(201, errorFor(201));
            assertTrue(subscriber.cleared);
        } finally {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    @Test
    public void loginRequiredRequestIsRefusedWhileLoggedOut() {
        Answer answer = new Answer();
        CartStatusRequest request = new CartStatusRequest(answer);
        request.setLoginRequired(true);
        request.enqueue(null);
        // The assertion comes straight after enqueue, so the refusal with code 12 must be reported
        // synchronously.
        assertEquals(12, answer.code);
    }

    @Test
    public void initAppKeepsTheIdAndKeyTheServerSent() {
        // Precondition: the stored domain differs from baseUrl before the call, so the later match
        // shows that the base request wrote it.
        assertFalse(AppConfig.baseUrl.equals(AppPrefs.getServerDomain(app())));
        RequestFactory.getInstance().createBaseRequest();
        waitUntil(() -> AppConfig.baseUrl.equals(AppPrefs.getServerDomain(app())));
        String id = AppPrefs.getBlankValueFirst(app());
        String key = AppPrefs.getBlankValueSecond(app());
        // Both stored values must be non-empty and must differ from each other.
        assertFalse(id.isEmpty());
        assertFalse(key.isEmpty());
        assertFalse(id.equals(key));
    }
}
