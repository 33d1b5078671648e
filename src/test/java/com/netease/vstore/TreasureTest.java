/*
 * Drives the treasure screens as a signed-in user: the coupon list, redeeming codes through a
 * dialog, filtering by type, coupon detail and using a coupon at checkout, gift money list and
 * detail, the sign-in gate, and a task reached from a home page. treasure() is the shared entry
 * and signs in by itself. enterCode relies on the dialog opened by input_coupon_code being the
 * latest one shown. Rows are found by their text through HomePageTest helpers, toasts are read
 * through AccountTest.toast, and OrderSession's addAddress and buyNow prepare the checkout.
 */
package com.netease.vstore;

import static com.netease.vstore.AccountTest.toast;
import static com.netease.vstore.HomePageTest.clickRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.service.request.RequestFactory;
import com.netease.vstore.activity.ActivityCouponDetail;
import com.netease.vstore.activity.ActivityCustomWebView;
import com.netease.vstore.activity.ActivityGiftMoneyDetail;
import com.netease.vstore.activity.ActivityHome;
import com.netease.vstore.activity.ActivityLoginChooser;
import com.netease.vstore.activity.ActivityMyTreasure;
import com.netease.vstore.activity.ActivityOrderConfirm;
import com.netease.vstore.activity.ActivityTaskDetailWebView;
import com.netease.vstore.activity.ActivityTaskList;
import com.netease.vstore.view.CustomWebView;
import com.netease.vstore.view.TabLayoutView;
import com.neteaseyx.paopao.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * Coupons, gift money and tasks.
 */
public class TreasureTest extends OrderSession {

    /** Signs in, opens the my tab and taps the coupon entry, as a user does. */
    private ActivityMyTreasure treasure() {
        // Signing in before home is built lets the my tab load the user's profile.
        signIn();
        ActivityHome home = Robolectric.buildActivity(ActivityHome.class).setup().get();
        ((TabLayoutView) home.findViewById(R.id.home_tab_bar)).getTab(4).performClick();
        waitUntil(() -> home.findViewById(R.id.myself_nickname) != null
                && "测试用户".equals(((TextView) home.findViewById(R.id.myself_nickname)).getText().toString()));
        home.findViewById(R.id.my_coupon).performClick();
        return next(ActivityMyTreasure.class);
    }

    private void enterCode(ActivityMyTreasure treasure, String code) {
        treasure.findViewById(R.id.input_coupon_code).performClick();
        // The code dialog is taken to be the latest dialog Robolectric has seen, so it must have
        // been opened just before this.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.coupon_code)).setText(code);
        dialog.findViewById(R.id.confirm).performClick();
    }

    @Test
    public void couponsListExchangeACodeOpenDetailAndUseItAtCheckout() {
        ActivityMyTreasure treasure = treasure();
        // The list loads asynchronously, and its known first coupon marks it as ready.
        waitUntil(() -> HomePageTest.shows(treasure, "新人10元券"));
        enterCode(treasure, "SPRING20");
        waitUntil(() -> HomePageTest.shows(treasure, "满100减20"));
        assertEquals(app().getString(R.string.coupon_exchange_success), toast());
        clickRow(treasure, "满100减20");
        ActivityCouponDetail detail = next(ActivityCouponDetail.class);
        assertTrue(((TextView) detail.findViewById(R.id.coupon_date)).getText().toString().contains("-"));

        addAddress("张三", "");
        // Product 0 is bought with "k31" straight to order confirmation, with the address added
        // just before.
        ActivityOrderConfirm confirm = buyNow(0, "k31");
        confirm.findViewById(R.id.coupon_use_layout).performClick();
        // The picker's adapter items are compared as strings, so each item is a coupon title. The
        // scan stops at the first row equal to the redeemed coupon.
        ListView offered = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.container);
        int row = 0;
        while (!"满100减20".equals(offered.getAdapter().getItem(row))) {
            row++;
        }
        // Passing a null view still fires the list's item listener for that position.
        offered.performItemClick(null, row, row);
        TextView price = (TextView) confirm.findViewById(R.id.real_price_commit);
        // 299 less the 20 of the coupon and the 15 of gift money that checkout uses by itself.
        waitUntil(() -> price.getText().toString().equals("264.00"));
        // The gift money box shows a plain label, the amount beside it.
        assertEquals(app().getString(R.string.treasure_red_package), ((TextView) confirm.findViewById(R.id.check_hongbao_pay)).getText().toString());
    }

    @Test
    public void couponCodesAndFiltersAnswerAsTheCodeSays() {
        ActivityMyTreasure treasure = treasure();
        waitUntil(() -> HomePageTest.shows(treasure, "新人10元券"));
        // An empty code is refused without a reply from the shop, so its toast is read at once.
        // The later codes get their answer from the shop and are waited for.
        enterCode(treasure, "");
        assertEquals(app().getString(R.string.coupon_code_empty), toast());
        enterCode(treasure, "NOSUCH");
        waitUntil(() -> "优惠券不存在".equals(toast()));
        enterCode(treasure, "OLD5");
        waitUntil(() -> "优惠券已过期".equals(toast()));

        treasure.findViewById(R.id.coupon_type).performClick();
        ListView items = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.container);
        // Position 2 of the type filter is clicked, with its row view built from the adapter.
        // Afterwards the new-user coupon disappears and an inactive status shows.
        items.performItemClick(items.getAdapter().getView(2, null, items), 2, 2);
        waitUntil(() -> !HomePageTest.shows(treasure, "新人10元券"));
        assertTrue(HomePageTest.shows(treasure, app().getString(R.string.treasure_status_inactive)));
    }

    @Test
    public void treasureNeedsASignIn() {
        RequestFactory.getInstance().createBaseRequest();
        // Without a signIn, the treasure screen is started directly with argument 0 and must
        // finish at once, sending the user to the login chooser.
        ActivityMyTreasure.start(Robolectric.setupActivity(ActivityHome.class), 0);
        ActivityMyTreasure treasure = next(ActivityMyTreasure.class);
        assertTrue(treasure.isFinishing());
        next(ActivityLoginChooser.class);
    }

    @Test
    public void giftMoneyListAndDetail() {
        ActivityMyTreasure treasure = treasure();
        treasure.findViewById(R.id.treasure_gift_money).performClick();
        // Amounts show two decimals, and 15.00 appearing marks the list as loaded.
        waitUntil(() -> HomePageTest.shows(treasure, "15.00"));
        // An expired entry shows its status in place of the validity row.
        assertFalse(HomePageTest.row(treasure, "5.00").findViewById(R.id.validity_layout).isShown());
        clickRow(treasure, "15.00");
        ActivityGiftMoneyDetail detail = next(ActivityGiftMoneyDetail.class);
        // The detail's remaining amount must mention the 15 of the tapped entry.
        assertTrue(((TextView) detail.findViewById(R.id.remain)).getText().toString().contains("15"));
    }

    @Test
    public void taskFromTheHomePageOpensItsPageItsSharePanelAndTheRules() {
        signIn();
        ActivityHome home = Robolectric.buildActivity(ActivityHome.class).setup().get();
        // The first fragment's view is polled until its brand-sale entry has been rendered, and
        // that entry is then tapped.
        waitUntil(() -> HomeScreens.shown(home.getFragmentAt(0).getView(), "品牌特卖") != null);
        HomeScreens.tap(HomeScreens.shown(home.getFragmentAt(0).getView(), "品牌特卖"));
        // The task icon appears only after that tap, so it is waited for.
        waitUntil(() -> home.findViewById(R.id.task_icon).isShown());
        home.findViewById(R.id.task_icon).performClick();
        ActivityTaskList tasks = next(ActivityTaskList.class);
        waitUntil(() -> HomePageTest.shows(tasks, "分享商品给好友"));
        clickRow(tasks, "分享商品给好友");
        ActivityTaskDetailWebView detail = next(ActivityTaskDetailWebView.class);
        WebView page = ((CustomWebView) detail.findViewById(R.id.task_detail_webview)).getWebView();
        // The task page URL is the server's base URL with m/v2/ swapped for m/page/p1.
        assertEquals(server.baseUrl().replace("m/v2/", "m/page/p1"), shadowOf(page).getLastLoadedUrl());
        waitUntil(() -> detail.findViewById(R.id.menu_share) != null && detail.findViewById(R.id.menu_share).isShown());
        detail.findViewById(R.id.menu_share).performClick();
        // The share panel is the latest popup window, and its WeChat entry must be visible.
        assertTrue(shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.share_weixin).isShown());
        // The rules are opened from the task list activity, which is still alive behind the
        // detail.
        tasks.findViewById(R.id.task_rule).performClick();
        next(ActivityCustomWebView.class);
    }
}
