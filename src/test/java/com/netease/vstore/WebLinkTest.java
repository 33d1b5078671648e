/*
 * Covers links the app handles. A web page opens from the scheme_url extra given to home, and its
 * WebViewClient turns vstore-link and vstore-bridge-login URLs into screens. VstoreLinkRouter maps
 * each page number to an activity, and the task rules page is loaded with a session cookie.
 * Screens are checked through the application shadow's queue of started intents, read once per
 * navigation, so each check takes the intent its own step started. Web views are read from their
 * private webView field by reflection.
 */
package com.netease.vstore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.netease.vstore.activity.ActivityBrandPrdtList;
import com.netease.service.protocol.TokenManager;
import com.netease.vstore.activity.ActivityCart;
import com.netease.vstore.activity.ActivityCustomWebView;
import com.netease.vstore.activity.ActivityHome;
import com.netease.vstore.activity.ActivityHomePage;
import com.netease.vstore.activity.ActivityLoginChooser;
import com.netease.vstore.activity.ActivityMyTreasure;
import com.netease.vstore.activity.ActivityOrderDetail;
import com.netease.vstore.activity.ActivityPostDetail;
import com.netease.vstore.activity.ActivityPrdtDetail;
import com.netease.vstore.activity.ActivityPrdtList;
import com.netease.vstore.activity.ActivityRecmPrdtList;
import com.netease.vstore.activity.ActivitySubjectDetail;
import com.netease.vstore.activity.ActivityTaskList;
import com.netease.vstore.activity.ActivityWapWebView;
import com.netease.vstore.helper.VstoreLinkRouter;
import com.neteaseyx.paopao.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

/**
 * In-app web pages and the app's own links.
 */
public class WebLinkTest extends ShopSession {

    /**
     * Home receives the link as its scheme_url extra; passing null gives a plain home.
     */
    private ActivityHome openHome(String link) {
        Intent intent = new Intent(app(), ActivityHome.class).putExtra("scheme_url", link);
        return Robolectric.buildActivity(ActivityHome.class, intent).setup().get();
    }

    @Test
    public void webPageFromALinkSignsInThroughItsBridgeAndGetsTheShopCookies() {
        // The page URL is the server base with m/v2/ swapped for m/page/po1.
        String page = server.baseUrl().replace("m/v2/", "m/page/po1");
        openHome(page);
        ActivityWapWebView web = next(ActivityWapWebView.class);
        WebView webView = ReflectionHelpers.getField(web, "webView");
        assertEquals(page, shadowOf(webView).getLastLoadedUrl());
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // A true result means the client handled the link itself, starting a brand list screen in
        // place of loading the URL.
        assertTrue(client.shouldOverrideUrlLoading(webView, "vstore-link://pageStr=1?itemId=po1"));
        assertEquals(ActivityBrandPrdtList.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
        // While signed out, the bridge login opens the login chooser.
        assertTrue(client.shouldOverrideUrlLoading(webView, "vstore-bridge-login://login?callback=onLogin"));
        assertEquals(ActivityLoginChooser.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
        signIn();
        // After signIn the cookie for m.store.example must hold userId=u1. String.valueOf turns a
        // missing cookie into the text "null", so contains can still be called.
        waitUntil(() -> String.valueOf(CookieManager.getInstance().getCookie("http://m.store.example")).contains("userId=u1"));
        // The web view's last load is still the page itself.
        assertEquals(page, shadowOf(webView).getLastLoadedUrl());
        client.shouldOverrideUrlLoading(webView, "vstore-bridge-login://login?callback=onLogin");
        // Once signed in, the bridge answers by loading a javascript: URL that calls the callback
        // named in the link.
        assertEquals("javascript:onLogin()", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void eachLinkOpensItsScreen() {
        ActivityHome home = openHome(null);
        Object[][] links = {{"vstore-link://pageStr=1?itemId=po1", ActivityBrandPrdtList.class},
                {"vstoreandroid://?page=2&itemId=p1", ActivityPrdtDetail.class},
                {"vstore-link://pageStr=3?itemId=b1", ActivityPrdtList.class},
                {"vstore-link://pageStr=5?itemId=1001", ActivityOrderDetail.class},
                {"vstore-link://pageStr=7?itemId=0", ActivityCart.class},
                {"vstore-link://pageStr=8?itemId=0", ActivityMyTreasure.class},
                {"vstore-link://pageStr=11?itemId=u2", ActivityHomePage.class},
                {"vstore-link://pageStr=12?itemId=0", ActivityHome.class},
                {"vstore-link://pageStr=15?itemId=0", ActivityRecmPrdtList.class},
                {"vstore-link://pageStr=16?itemId=sj1", ActivitySubjectDetail.class},
                {"vstore-link://pageStr=17?itemId=t1", ActivityPostDetail.class},
                {"vstore-link://pageStr=25?itemId=c1", ActivityPrdtList.class},
                {"vstore-link://pageStr=26?itemId=http%3A%2F%2Fm.shop.example%2Fm%2Fhelp", ActivityWapWebView.class},
                {"https://m.shop.example/m/help", ActivityWapWebView.class}};
        for (Object[] link : links) {
            new VstoreLinkRouter((String) link[0]).navigate(home);
            // The link serves as the failure message, so a failing row names itself.
            assertEquals((String) link[0], ((Class<?>) link[1]).getName(),
                    shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
        }
        // A link that names no item, or a page the app does not know, opens nothing.
        new VstoreLinkRouter("vstore-link://pageStr=1").navigate(home);
        new VstoreLinkRouter("vstore-link://pageStr=99?itemId=1").navigate(home);
        new VstoreLinkRouter("mailto:someone@shop.example").navigate(home);
        // One null check covers all three links, since any of them starting a screen would have
        // queued an intent.
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void taskRulesPageIsLoadedWithTheSessionToken() {
        signIn();
        ActivityTaskList tasks = Robolectric.buildActivity(ActivityTaskList.class, new Intent(app(), ActivityTaskList.class)).setup().get();
        tasks.findViewById(R.id.task_rule).performClick();
        ActivityCustomWebView rules = next(ActivityCustomWebView.class);
        WebView webView = ReflectionHelpers.getField(rules, "webView");
        // The rules URL is a fixed address, not one built from the test server's base.
        assertEquals("http://m.shop.example/m/taskRules", shadowOf(webView).getLastLoadedUrl());
        // The cookie for the rules URL must be exactly "token=" followed by the current session
        // token.
        assertEquals("token=" + TokenManager.getInstance().getToken(), CookieManager.getInstance().getCookie("http://m.shop.example/m/taskRules"));
    }
}
