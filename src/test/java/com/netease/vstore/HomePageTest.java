/*
 * Robolectric tests of shop and person homepages, follows and fans. The static helpers find a
 * shown text view, climb from it to its list row, and tap that row. shopPage opens shop s1's
 * homepage from a bare home. Each test then signs in, or leaves the user out, taps follow, fans,
 * sort or unfollow, and waits for the counts and texts to change. Follows need a signed-in user:
 * an unsigned tap starts the login chooser and leaves the fan count as it was.
 */
package com.netease.vstore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.netease.service.db.dao.AccountManager;
import com.netease.service.prefs.AppPrefs;
import com.netease.service.request.RequestFactory;
import com.netease.vstore.activity.ActivityDetailWebView;
import com.netease.vstore.activity.ActivityFansList;
import com.netease.vstore.activity.ActivityHome;
import com.netease.vstore.activity.ActivityHomePage;
import com.netease.vstore.activity.ActivityLogin;
import com.netease.vstore.activity.ActivityLoginChooser;
import com.netease.vstore.activity.ActivityMyFollowsList;
import com.netease.vstore.activity.ActivityShopPrdtFilter;
import com.netease.vstore.view.TabLayoutView;
import com.neteaseyx.paopao.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * Shop and person homepages, follows and fans.
 */
public class HomePageTest extends ShopSession {

    /** True when a shown text view of the screen holds the text. */
    static boolean shows(Activity activity, String text) {
        // Searches the whole window, so texts in the toolbar and in lists both count.
        return find(activity.getWindow().getDecorView(), text) != null;
    }

    static View find(View view, String text) {
        // A match needs a shown TextView with exactly this text; the first one in depth-first
        // order is returned.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The list row that shows the text. */
    static View row(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        // The text must be shown, or view is null; the climb stops at the list's direct child,
        // which is the row.
        while (!(view.getParent() instanceof android.widget.AbsListView
                || view.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** Taps the list row that shows the text. */
    static void clickRow(Activity activity, String text) {
        View view = row(activity, text);
        // The cast means clickRow serves only ListView rows; the position comes from the list so
        // performItemClick reaches its item listener.
        android.widget.ListView list = (android.widget.ListView) view.getParent();
        list.performItemClick(view, list.getPositionForView(view), 0);
    }

    /** Opens shop s1's homepage the way a product detail's shop entrance does. */
    private ActivityHomePage shopPage() {
        // A built home serves as the starting context for shop s1's homepage.
        ActivityHomePage.start(Robolectric.setupActivity(ActivityHome.class), null, "s1", 1);
        ActivityHomePage page = next(ActivityHomePage.class);
        // Waits for both the shop name and the fans view, which appears only once the page has
        // laid out its header.
        waitUntil(() -> shows(page, "小布家") && page.findViewById(R.id.shop_fans) != null);
        return page;
    }

    private String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void shopHomepageFollowFansAndIntro() {
        signIn();
        ActivityHomePage page = shopPage();
        // The fan count goes from 1 to 2 after a follow, and the button's label changes to the
        // unfollow string.
        assertEquals("1", text(page, R.id.shop_fans));
        page.findViewById(R.id.shop_follow_or_unfollow).performClick();
        waitUntil(() -> text(page, R.id.shop_fans).equals("2"));
        assertEquals(app().getString(R.string.myself_shop_unfollow), text(page, R.id.shop_follow_txt));

        // Tapping the fan count opens the fans list, which must show the signed-in user.
        page.findViewById(R.id.shop_fans).performClick();
        ActivityFansList fans = next(ActivityFansList.class);
        waitUntil(() -> shows(fans, "测试用户"));

        // The shop detail entry opens the intro in a web view activity.
        page.findViewById(R.id.shop_detail).performClick();
        next(ActivityDetailWebView.class);

        // A second tap unfollows: the count returns to 1 and the label to the follow string.
        page.findViewById(R.id.shop_follow_or_unfollow).performClick();
        waitUntil(() -> text(page, R.id.shop_fans).equals("1"));
        assertEquals(app().getString(R.string.myself_shop_follow), text(page, R.id.shop_follow_txt));
    }

    @Test
    public void followingAShopNeedsASignInThenWorksBackOnThePage() {
        // Creates a request without an account, then waits until a non-empty value is saved in the
        // prefs before the page opens.
        RequestFactory.getInstance().createBaseRequest();
        waitUntil(() -> AppPrefs.getBlankValueSecond(app()).length() > 0);
        ActivityHomePage page = shopPage();
        page.findViewById(R.id.shop_follow_or_unfollow).performClick();
        // With no user signed in, the follow starts the login chooser and the fan count stays at
        // 1.
        ActivityLoginChooser chooser = next(ActivityLoginChooser.class);
        assertEquals("1", text(page, R.id.shop_fans));
        chooser.findViewById(R.id.login_with_ne_passport).performClick();
        ActivityLogin login = next(ActivityLogin.class);
        ((EditText) login.findViewById(R.id.login_user_name)).setText("test@shop.example");
        ((EditText) login.findViewById(R.id.login_password)).setText("test123");
        login.findViewById(R.id.login_login_btn).performClick();
        // Both the login screen and the chooser close after login; the page, still alive, then
        // follows with the new user.
        waitUntil(() -> login.isFinishing() && chooser.isFinishing());
        page.findViewById(R.id.shop_follow_or_unfollow).performClick();
        waitUntil(() -> text(page, R.id.shop_fans).equals("2"));
    }

    @Test
    public void aFanOfAShopOpensTheirPersonHomepage() {
        ActivityHomePage shop = shopPage();
        shop.findViewById(R.id.shop_fans).performClick();
        ActivityFansList fans = next(ActivityFansList.class);
        waitUntil(() -> shows(fans, "穿搭达人"));
        // The row is the list's direct child; clicking it opens the fan's person homepage.
        row(fans, "穿搭达人").performClick();
        ActivityHomePage page = next(ActivityHomePage.class);
        waitUntil(() -> shows(page, "穿搭达人"));
        // A person's homepage shows the generic homepage title, not a shop name.
        assertEquals(app().getString(R.string.home_page_title), text(page, R.id.toolbar_title));
        // The tabs are set anew once all favorites have arrived, so the tap is repeated till then.
        waitUntil(() -> {
            page.findViewById(R.id.favo_brand).performClick();
            return shows(page, "棉语");
        });
    }

    @Test
    public void shopProductsSortBySalesAndFilter() {
        ActivityHomePage page = shopPage();
        waitUntil(() -> shows(page, "纯棉圆领T恤"));
        assertFalse(shows(page, "轻薄防风外套"));
        ((View) find(page.getWindow().getDecorView(), app().getString(R.string.product_sort_sale)).getParent()).performClick();
        waitUntil(() -> shows(page, "印花T恤") && !shows(page, "纯棉圆领T恤"));
        ((View) find(page.getWindow().getDecorView(), app().getString(R.string.new_tab_filter)).getParent()).performClick();
        // Runs queued work so the filter's start is recorded before it is checked.
        pass(0);
        // The filter screen gets the shop's id in its intent.
        assertEquals("s1", next(ActivityShopPrdtFilter.class).getIntent().getStringExtra("shop_id"));
    }

    @Test
    public void myFollowsListAndUnfollow() {
        // Signs in with an account that follows two shops, so the count reads 2.
        RequestFactory.getInstance().createBaseRequest("fashion@shop.example", "fashion123");
        waitUntil(() -> AccountManager.getInstance().isLoggedIn());
        ActivityHome home = Robolectric.buildActivity(ActivityHome.class).setup().get();
        ((TabLayoutView) home.findViewById(R.id.home_tab_bar)).getTab(4).performClick();
        waitUntil(() -> text(home, R.id.myself_attention).endsWith(" 2"));
        home.findViewById(R.id.myself_attention).performClick();
        ActivityMyFollowsList follows = next(ActivityMyFollowsList.class);
        waitUntil(() -> shows(follows, "小布家") && shows(follows, "时尚买手店"));
        // The follows list is a ListView, so clickRow opens the shop's homepage.
        clickRow(follows, "时尚买手店");
        ActivityHomePage shopPage = next(ActivityHomePage.class);
        waitUntil(() -> shows(shopPage, "时尚买手店") && shows(shopPage, "轻薄防风外套"));

        // findViewById returns the first unfollow button in the tree, which the test expects to
        // belong to the first-listed shop.
        follows.findViewById(R.id.shop_unfollow).performClick();
        // The unfollow waits for a confirm dialog; its right button confirms.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_right).performClick();
        waitUntil(() -> !shows(follows, "小布家"));
        assertTrue(shows(follows, "时尚买手店"));
        // Home's follow count drops to 1 while the follows list stays open.
        waitUntil(() -> text(home, R.id.myself_attention).endsWith(" 1"));
        assertFalse(follows.isFinishing());
    }
}
