/*
 * Drives the home screen through Robolectric against the shared `server` and checks what the user
 * sees in its feed and tabs. Each test opens home, waits for the navigator tabs the server lists,
 * then taps, scrolls or dispatches touches and reads texts back from the views. `page` finds the
 * pager's current child fragment, and `showsOnPage` polls it because the pager swaps pages
 * asynchronously. State outlives a single screen in a few places: tab order survives a restart,
 * the notice and new-action flags land in `AppPrefs`, and the retry test points the static
 * `AppConfig.baseUrl` away from the server and back.
 */
package com.netease.vstore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.netease.service.prefs.AppPrefs;
import com.netease.vstore.activity.ActivityBrandPrdtList;
import com.netease.vstore.activity.ActivityHome;
import com.netease.vstore.activity.ActivityPrdtDetail;
import com.netease.vstore.app.AppConfig;
import com.netease.vstore.fragment.FragmentHomeStatis;
import com.netease.vstore.fragment.FragmentWapWebView;
import com.netease.vstore.fragment.HomeFragment;
import com.netease.vstore.fragment.HomeFragment2;
import com.netease.vstore.fragment.TargetHomeFragment;
import com.netease.vstore.view.HomeTabNavigationBar;
import com.neteaseyx.paopao.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

/**
 * The home tab's feed (the navigator tabs the server lists, each page of units), the
 * site notices above it and the new-actions tab.
 */
public class HomeTest extends HomeScreens {

    @Test
    public void homeFeedShowsTheServersTabsAndTheirPages() {
        ActivityHome home = openHome();
        // Fragment 0 is the home tab; its `tab_layout` holds the navigator tabs, separate from the
        // pager pages read through `page`.
        View tabs = home.getFragmentAt(0).getView().findViewById(R.id.tab_layout);
        shows(tabs, "活动");
        // Compares the whole strip in order, so both a missing tab and a reordered one fail here.
        assertEquals("[首页, 全球购, 品牌特卖, 专题, 活动]", texts(tabs).toString());
        // Each tab kind has its own fragment class: 首页 gives `HomeFragment`, 全球购
        // `FragmentHomeStatis`, 品牌特卖 `HomeFragment2`, 专题 `TargetHomeFragment` and 活动
        // `FragmentWapWebView`.
        assertTrue(page(home) instanceof HomeFragment);
        // A strip of products runs across the page.
        showsOnPage(home, "全棉四件套");
        // `texts` lists text in view order, so `contains` on the joined string checks sequence as
        // well as presence: the header, its more link, then name and price pairs.
        assertTrue(texts(page(home).getView()).toString().contains("今日推荐, 查看更多, 条纹长袖T恤, 79, 抓绒保暖外套, 349, 全棉四件套, 399, 品牌特卖"));
        showsOnPage(home, "棉语春季特卖");
        // The flash sale counts down to the end of its sale.
        scrollTo(page(home).getView(), "专业冲锋衣");
        // The countdown follows the price as two-digit days with 天, then hours, minutes and
        // seconds separated by " : ", for example "03天 12 : 05 : 09".
        assertTrue(texts(page(home).getView()).toString().matches(".*专业冲锋衣, 499, \\d\\d天 \\d\\d : \\d\\d : \\d\\d.*"));
        scrollTo(page(home).getView(), "更多好物，敬请期待");
        assertTrue(texts(page(home).getView()).toString().contains("轻薄防风外套, 299, 599,  / 简居, 49 CNY, 更多好物，敬请期待"));
        tap(shown(tabs, "全球购"));
        assertTrue(page(home) instanceof FragmentHomeStatis);
        showsOnPage(home, "海淘专场");
        tap(shown(tabs, "品牌特卖"));
        assertTrue(page(home) instanceof HomeFragment2);
        showsOnPage(home, "今日上新");
        tap(shown(tabs, "专题"));
        assertTrue(page(home) instanceof TargetHomeFragment);
        showsOnPage(home, "全球美妆");
        tap(shown(tabs, "活动"));
        assertTrue(page(home) instanceof FragmentWapWebView);
        WebView web = views(page(home).getView(), WebView.class).get(0);
        // The web tab's URL comes from the server base with its "m/v2/" segment replaced by
        // "m/page/sj2".
        assertEquals(server.baseUrl().replace("m/v2/", "m/page/sj2"), shadowOf(web).getLastLoadedUrl());
        // The web page's view is rebuilt when its tab is shown again.
        tap(shown(tabs, "首页"));
        tap(shown(tabs, "活动"));
        // `isShown` is true only if the view and every ancestor are visible and attached.
        assertTrue(page(home).getView().isShown());
    }

    @Test
    public void tabsReorderedInTheGridKeepTheirOrderOnTheNextStart() {
        ActivityHome home = openHome();
        View feed = home.getFragmentAt(0).getView();
        View tabs = feed.findViewById(R.id.tab_layout);
        shows(tabs, "活动");
        // This view toggles the draggable tab grid: the first click opens it for the drag, and the
        // click after the drop closes it so the strip can be read again.
        feed.findViewById(R.id.textView).performClick();
        pass(100);
        // A long press on 专题 lifts it; it is dropped on the first cell.
        ViewGroup grid = (ViewGroup) feed.findViewById(R.id.draggable_grid_view_pager);
        // Grid cell 3 holds 专题 and cell 0 holds 首页. Dropping 专题 on cell 0 shifts the others right,
        // giving [专题, 首页, 全球购, 品牌特卖, 活动].
        View from = grid.getChildAt(3), to = grid.getChildAt(0);
        touch(grid, MotionEvent.ACTION_DOWN, from);
        // Holding past the long-press timeout, plus a 100 ms margin, turns the down into a long
        // press that lifts the cell.
        pass(ViewConfiguration.getLongPressTimeout() + 100);
        touch(grid, MotionEvent.ACTION_MOVE, to);
        touch(grid, MotionEvent.ACTION_UP, to);
        feed.findViewById(R.id.textView).performClick();
        shows(tabs, "活动");
        assertEquals("[专题, 首页, 全球购, 品牌特卖, 活动]", texts(tabs).toString());
        // Destroying the screen and opening a fresh one proves the order is stored, not just held
        // by the old activity.
        homeScreen.pause().stop().destroy();
        View again = openHome().getFragmentAt(0).getView().findViewById(R.id.tab_layout);
        shows(again, "活动");
        assertEquals("[专题, 首页, 全球购, 品牌特卖, 活动]", texts(again).toString());
    }

    /**
     * Sends one touch of `action` at the centre of `at`. `getLeft` and `getTop` are relative to
     * the parent, so `at` must be a direct child of `view` for the point to land on it.
     */
    private void touch(View view, int action, View at) {
        MotionEvent event = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action,
                at.getLeft() + at.getWidth() / 2f, at.getTop() + at.getHeight() / 2f, 0);
        view.dispatchTouchEvent(event);
        // Returns the event to the `MotionEvent` pool once it has been dispatched.
        event.recycle();
    }

    @Test
    public void tappingAUnitOpensItsTarget() {
        ActivityHome home = openHome();
        shows(home.getFragmentAt(0).getView().findViewById(R.id.tab_layout), "活动");
        // Waits for a page to be attached before scrolling, since `page` returns null until then.
        waitUntil(() -> page(home) != null);
        scrollTo(page(home).getView(), "4天后结束");
        // Clicks the first `good_logo` in the page; the server's unit behind it opens a brand
        // product list for sale po1.
        page(home).getView().findViewById(R.id.good_logo).performClick();
        // `getNextStartedActivity` consumes the recorded intent, so later tests and calls see only
        // newer starts.
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertEquals(ActivityBrandPrdtList.class.getName(), intent.getComponent().getClassName());
        assertEquals("po1", intent.getStringExtra("poId"));
    }

    @Test
    public void productsOnTheFeedPagesOpenTheirDetail() {
        ActivityHome home = openHome();
        View tabs = home.getFragmentAt(0).getView().findViewById(R.id.tab_layout);
        shows(tabs, "活动");
        opensDetail(home, "纯棉圆领T恤");
        tap(shown(tabs, "全球购"));
        // The pager swaps pages asynchronously, so the tap alone does not make the new page
        // current.
        waitUntil(() -> page(home) instanceof FragmentHomeStatis);
        opensDetail(home, "保湿面霜");
    }

    private void opensDetail(ActivityHome home, String name) {
        scrollTo(page(home).getView(), name);
        // The product's picture, in the cell that shows its name, takes the tap.
        View cell = shown(page(home).getView(), name);
        // Climbs from the name's text view to the nearest ancestor holding a product picture. The
        // tap then lands on this product's picture, not on the first picture in the page.
        while (cell.findViewById(R.id.prdt_image) == null) {
            cell = (View) cell.getParent();
        }
        cell.findViewById(R.id.prdt_image).performClick();
        View detail = next(ActivityPrdtDetail.class).getWindow().getDecorView();
        waitUntil(() -> shown(detail, name) != null);
    }

    @Test
    public void noticesShowAboveTheFeedOpenTheirLinksAndClose() {
        ActivityHome home = openHome();
        // The notice list is a fragment of the activity layout, above the feed rather than inside
        // it.
        View notices = home.getSupportFragmentManager().findFragmentById(R.id.notice_list).getView();
        shows(notices, "春季特卖全场包邮");
        // The indicator keeps one dot per notice, so three notices come up at start.
        assertEquals(3, ((ViewGroup) notices.findViewById(R.id.indicator)).getChildCount());
        notices.findViewById(R.id.up_scroll).performClick();
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertEquals(ActivityBrandPrdtList.class.getName(), intent.getComponent().getClassName());
        assertEquals("po1", intent.getStringExtra("poId"));
        // Back on home, the notice past its expiry is gone.
        homeScreen.pause().resume();
        pass(100);
        assertEquals(2, ((ViewGroup) notices.findViewById(R.id.indicator)).getChildCount());
        notices.findViewById(R.id.btn_close).performClick();
        // Waits out the close animation before checking that the list is gone.
        pass(600);
        assertEquals(View.GONE, notices.getVisibility());
        // Closing is recorded in `AppPrefs`, so the list stays hidden on later starts.
        assertFalse(AppPrefs.isNeedShowNoticeList(app()));
    }

    @Test
    public void newActionsTabShowsTheNewUnitsAndClearsItsMark() throws Exception {
        ActivityHome home = openHome();
        // A push tells of new actions (notify type 2): the tab is marked.
        JSONObject badge = new JSONObject().put("alert", "a").put("content", "c").put("title", "t")
                .put("summary", "{\"notifyType\":2}");
        app().sendBroadcast(new Intent("com.neteaseyx.paopao").putExtra("topic", "com.neteaseyx.paopao/broadcast")
                .putExtra("message", new JSONArray().put(new JSONObject().put("message", badge)).toString()));
        HomeTabNavigationBar bar = (HomeTabNavigationBar) home.findViewById(R.id.home_tab_bar);
        // Looks up the tip mark on the bottom bar's second tab, the one the push marks.
        View mark = bar.findTabView(1, R.id.home_tabview_tip);
        waitUntil(() -> mark.getVisibility() == View.VISIBLE);
        bar.getChildAt(1).performClick();
        shows(home.getFragmentAt(1).getView(), "山野户外专场");
        scrollTo(home.getFragmentAt(1).getView(), "简居家居节");
        // Showing the tab and scrolling through its units clears both the mark and the stored
        // new-action flag.
        assertEquals(View.GONE, mark.getVisibility());
        assertFalse(AppPrefs.hasNewAction(app()));
    }

    @Test
    public void homeWithoutNetworkOffersARetryThatLoadsTheFeed() {
        // Set before `openHome` because the feed request reads the static base URL when home
        // starts; nothing answers at this address, so the load fails.
        AppConfig.baseUrl = "http://127.0.0.1:1/m/v2/";
        ActivityHome home = openHome();
        View feed = home.getFragmentAt(0).getView();
        shows(feed, app().getString(R.string.ptr_state_network_error));
        // Restores the server's base URL so the retry reaches it.
        AppConfig.baseUrl = server.baseUrl();
        tap(feed.findViewById(R.id.ptr_state_button));
        shows(feed.findViewById(R.id.tab_layout), "专题");
    }

    /** Waits until the page shown holds the text, looking the page up again as the pager rebuilds. */
    private void showsOnPage(ActivityHome home, String text) {
        // `waitUntil` re-runs this block, and the 100 ms step inside lets the pager rebuild
        // between looks.
        waitUntil(() -> {
            pass(100);
            Fragment page = page(home);
            return page != null && texts(page.getView()).contains(text);
        });
    }

    /** The feed page the user sees in the home tab. */
    private Fragment page(ActivityHome home) {
        // The pager keeps neighbouring pages added. The page the user sees is the one marked
        // menu-visible, which also has its view built.
        for (Fragment page : home.getFragmentAt(0).getChildFragmentManager().getFragments()) {
            if (page.isMenuVisible() && page.isAdded() && page.getView() != null) {
                return page;
            }
        }
        // Null while no page is ready; callers wait on this.
        return null;
    }
}
