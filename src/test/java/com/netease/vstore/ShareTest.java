/*
 * Tests the share panel of a brand sale and of a web page. sharePanel() clears the recorded
 * shares, opens the sale through a link handed to home, waits until the share button shows and the
 * sale's picture is ready, then clicks share and returns the popup's content. The share SDK
 * classes used here keep what was sent in static lists, which each test reads after clicking
 * targets; because those lists outlive a test, clearSent() must run before the clicks.
 */
package com.netease.vstore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupWindow;

import com.netease.vstore.activity.ActivityBrandPrdtList;
import com.netease.vstore.activity.ActivityHome;
import com.netease.vstore.activity.ActivityWapWebView;
import com.neteaseyx.paopao.R;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.tauth.Tencent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import im.yixin.sdk.api.IYXAPI;

/**
 * Sharing a brand sale, opened from a link as a banner or a push opens it, through the share panel.
 */
public class ShareTest extends ShopSession {

    private View sharePanel() {
        clearSent();
        // Home reads the "scheme_url" extra and starts the screen the link names, here the brand
        // sale po1.
        Intent link = new Intent(app(), ActivityHome.class).putExtra("scheme_url", "vstore-link://pageStr=1?itemId=po1");
        Robolectric.buildActivity(ActivityHome.class, link).setup();
        ActivityBrandPrdtList brand = next(ActivityBrandPrdtList.class);
        View share = brand.findViewById(R.id.toolbar_right_button);
        waitUntil(() -> share.getVisibility() == View.VISIBLE);
        // The sale's picture is fetched in the background and shared as a file once saved.
        waitUntil(() -> ReflectionHelpers.getField(ReflectionHelpers.getField(brand, "shareHelper"), "shareUrl") != null);
        share.performClick();
        // The share panel is a popup window, found as the latest one Robolectric recorded.
        PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
        return popup.getContentView();
    }

    private void clearSent() {
        IWXAPI.sentRequests.clear();
        IYXAPI.sentRequests.clear();
        IWeiboShareAPI.sentRequests.clear();
        Tencent.sharedToQQ.clear();
        Tencent.sharedToQzone.clear();
    }

    @Test
    public void brandSaleIsSharedToWeixinMomentsWithItsPicture() {
        sharePanel().findViewById(R.id.share_weixin_circle).performClick();
        SendMessageToWX.Req sent = (SendMessageToWX.Req) IWXAPI.sentRequests.get(0);
        // Scene 1 is Weixin moments, while a share to a friend uses scene 0.
        assertEquals(1, sent.scene);
        assertEquals("棉语春季特卖", sent.message.title);
        // The shared link is the sale's page on the server root: baseUrl with "m/v2/" replaced by
        // "m/page/po1".
        assertEquals(server.baseUrl().replace("m/v2/", "m/page/po1"), sent.message.mediaObject.webpageUrl);
        assertNotNull(sent.message.thumbData);
    }

    @Test
    public void eachTargetSendsToItsOwnApp() {
        View panel = sharePanel();
        // All six targets are clicked on the same panel in turn, so the panel must stay usable
        // after each share.
        for (int target : new int[]{R.id.share_weixin, R.id.share_yixin, R.id.share_yixin_circle, R.id.share_sina,
                R.id.share_qq, R.id.share_qzone}) {
            panel.findViewById(target).performClick();
        }
        assertEquals(0, ((SendMessageToWX.Req) IWXAPI.sentRequests.get(0)).scene);
        // The two Yixin targets, friend and circle, each record one request.
        assertEquals(2, IYXAPI.sentRequests.size());
        assertEquals(1, IWeiboShareAPI.sentRequests.size());
        assertEquals("棉语春季特卖", Tencent.sharedToQQ.get(0).getString("title"));
        // The Qzone share carries a list holding exactly one image URL.
        assertEquals(1, Tencent.sharedToQzone.get(0).getStringArrayList("imageUrl").size());
    }

    @Test
    public void webPageIsSharedToWeiboWithItsTitle() {
        clearSent();
        String page = server.baseUrl().replace("m/v2/", "m/page/sj1");
        // A web address given as the link opens the web view screen instead of a brand sale.
        Robolectric.buildActivity(ActivityHome.class, new Intent(app(), ActivityHome.class).putExtra("scheme_url", page)).setup();
        ActivityWapWebView web = next(ActivityWapWebView.class);
        WebView webView = ReflectionHelpers.getField(web, "webView");
        // Calls the title callback directly, as a finished page load would, so the share uses this
        // title.
        shadowOf(webView).getWebChromeClient().onReceivedTitle(webView, "春日焕新");
        web.findViewById(R.id.toolbar_right_button).performClick();
        shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.share_sina).performClick();
        WeiboMultiMessage sent = IWeiboShareAPI.sentRequests.get(0).multiMessage;
        // The Weibo text is the formatted share sentence with the page title, followed by the
        // page's address.
        assertEquals(web.getString(R.string.share_wap_content1, "春日焕新") + page, sent.textObject.text);
        assertNotNull(sent.imageObject);
    }
}
