/*
 * Drives the product detail screen under Robolectric against the shop server that ShopSession
 * starts for each test. Most tests reach the detail through detail(), which opens the coats list,
 * waits for its first load, taps a product cell and builds the screen that tap started. current()
 * then reads the size chooser's price to tell which product the swipe pager has bound. The tests
 * cover swiping to neighbours and opening the picture detail, favoriting that first demands
 * sign-in, adding to the cart under size and count rules, the shop entrance with its category
 * filter, and swiping past the list's loaded end. Every wait runs the main looper, so server
 * replies are delivered while the test polls.
 */
package com.netease.vstore;

import static com.netease.vstore.CatalogueTest.tap;
import static com.netease.vstore.CatalogueTest.text;
import static com.netease.vstore.CatalogueTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.service.prefs.AppPrefs;
import com.netease.service.request.RequestFactory;
import com.netease.vstore.activity.ActivityHomePage;
import com.netease.vstore.activity.ActivityLogin;
import com.netease.vstore.activity.ActivityPrdtDetail;
import com.netease.vstore.activity.ActivityPrdtDetailForShop;
import com.netease.vstore.activity.ActivityPrdtDetailWebView;
import com.netease.vstore.activity.ActivityPrdtList;
import com.netease.vstore.activity.ActivityShopPrdtFilter;
import com.netease.vstore.view.DoubleViewPager;
import com.neteaseyx.paopao.R;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Product detail with swipe paging and the picture-and-text detail, favorite a product, add to cart. */
public class ProductDetailTest extends ShopSession {

    /** The coats list of the category tab, as its grid cell opens it. */
    private ActivityPrdtList coats() {
        // Builds the list straight from the intent extras its grid cell would put, so no category
        // screen has to be driven first.
        Intent intent = new Intent(app(), ActivityPrdtList.class).putExtra("poId", "c12").putExtra("PrdtListIdType", 53);
        ActivityPrdtList list = Robolectric.buildActivity(ActivityPrdtList.class, intent).setup().get();
        // setup() only sends the list request, so the test waits for a known product name to be
        // bound before any cell is tapped.
        waitUntil(() -> text(list.getWindow().getDecorView(), "专业冲锋衣") != null);
        return list;
    }

    /** Opens the detail of a product by tapping its cell in the coats list. */
    private ActivityPrdtDetail detail(String name) {
        ActivityPrdtList list = coats();
        // Under Robolectric a click only records the intent of the screen it would start; next()
        // checks that intent's type and builds the screen from it.
        tap(list.getWindow().getDecorView(), name);
        ActivityPrdtDetail detail = next(ActivityPrdtDetail.class);
        // Waiting for the product name means the detail reply has been bound before tests read
        // prices or click buttons.
        waitUntil(() -> text(detail.getWindow().getDecorView(), name) != null);
        return detail;
    }

    /** The price of the product the screen has bound as its current one (its size chooser's). */
    private static String current(ActivityPrdtDetail detail) {
        // The tests read this one price field after each page change to learn which product is
        // current, without reaching into the pager's adapter.
        return ((TextView) detail.findViewById(R.id.size_po_price)).getText().toString();
    }

    @Test
    public void cellOpensDetailThatSwipesToNeighboursAndShowsPictureDetail() {
        // This product opens with a price of 349; the waits below show item 2 of the pager reads
        // 499 and item 0 reads 299.
        ActivityPrdtDetail detail = detail("抓绒保暖外套");
        waitUntil(() -> "349".equals(current(detail)));
        DoubleViewPager pager = (DoubleViewPager) detail.findViewById(R.id.double_viewPager);
        // setCurrentItem does what a swipe would; the price changes only after the screen handles
        // the page change, hence the wait after each jump.
        pager.setCurrentItem(2);
        waitUntil(() -> "499".equals(current(detail)));
        pager.setCurrentItem(0);
        waitUntil(() -> "299".equals(current(detail)));

        // The pager keeps neighbouring pages loaded, so the test waits until item 0's price text
        // is drawn before searching its views.
        waitUntil(() -> text(pager, "￥299") != null);
        // The name sits deep inside a page's layout; climbing parents to the pager's direct child
        // yields the whole page, so findViewById finds that page's detail button and not one on a
        // neighbouring page.
        View page = (View) text(pager, "轻薄防风外套").getParent();
        while (page.getParent() != pager) {
            page = (View) page.getParent();
        }
        page.findViewById(R.id.prdt_detail).performClick();
        // Clicking the picture-and-text detail starts the web view screen, which next() builds so
        // its load can be checked.
        ActivityPrdtDetailWebView web = next(ActivityPrdtDetailWebView.class);
        WebView pictures = (WebView) web.findViewById(R.id.detail_webView);
        // The picture detail is loaded from the server root, not the API path: baseUrl with
        // "m/v2/" removed, then "m/page/p3", the page of the product whose button was clicked.
        assertEquals(server.baseUrl().replace("m/v2/", "") + "m/page/p3", shadowOf(pictures).getLastLoadedUrl());
    }

    @Test
    public void favoriteNeedsSignInAndTheShopKeepsIt() {
        // The app's start: initApp gives the login key.
        RequestFactory.getInstance().createBaseRequest();
        // The request is asynchronous; the wait ensures the key is stored in AppPrefs before the
        // detail screen starts using it.
        waitUntil(() -> AppPrefs.getBlankValueSecond(app()).length() > 0);
        ActivityPrdtDetail detail = detail("抓绒保暖外套");
        ImageView favorite = (ImageView) detail.findViewById(R.id.bottom_bar_favorite);
        // Nobody is signed in yet, so this first click starts the login screen instead of
        // favoriting.
        favorite.performClick();
        ActivityLogin login = next(ActivityLogin.class);
        ((EditText) login.findViewById(R.id.login_user_name)).setText("13912345678");
        ((EditText) login.findViewById(R.id.login_password)).setText("mobile123");
        login.findViewById(R.id.login_login_btn).performClick();
        // The login screen finishes itself once the server accepts the account; only after that is
        // the session in place for the second click.
        waitUntil(login::isFinishing);
        favorite.performClick();
        // The icon is identified by the resource its drawable came from; the pressed heart appears
        // only after the favorite request succeeds.
        waitUntil(() -> shadowOf(favorite.getDrawable()).getCreatedFromResId() == R.drawable.pdt_icon_like_prs);

        // A new detail screen opened by id must take its favorite state from the server's reply,
        // so its pressed heart shows the shop kept the favorite.
        ActivityPrdtDetail.startWithPrdtId(detail, "p4");
        ActivityPrdtDetail again = next(ActivityPrdtDetail.class);
        ImageView shown = (ImageView) again.findViewById(R.id.bottom_bar_favorite);
        // The null check is needed because the icon has no drawable until the new screen's reply
        // is bound.
        waitUntil(() -> shown.getDrawable() != null && shadowOf(shown.getDrawable()).getCreatedFromResId() == R.drawable.pdt_icon_like_prs);
    }

    @Test
    public void addToCartAsksForASizeThenCountsTheBadge() {
        // Signing in first lets the add-to-cart request be accepted instead of refused.
        signIn();
        ActivityPrdtDetail detail = detail("轻薄防风外套");
        TextView badge = (TextView) detail.findViewById(R.id.toolbar_right_button);
        detail.findViewById(R.id.txt_buy).performClick();
        View chooser = detail.findViewById(R.id.size_choose_view);
        // Confirming with no size chosen is refused with a toast, and the chooser can be reopened
        // for the retry.
        detail.findViewById(R.id.size_chose_buy).performClick();
        assertEquals("请先选择规格", toast());
        detail.findViewById(R.id.txt_buy).performClick();
        // Gives the chooser 200 ms of real time, with the main looper running, before its size
        // cells are tapped.
        settle(200);
        tap(chooser, "XL");
        // The count starts at 1, so one press of the add button makes it 2, as the next line
        // asserts.
        detail.findViewById(R.id.size_add).performClick();
        assertEquals("2", ((TextView) detail.findViewById(R.id.size_number)).getText().toString());
        detail.findViewById(R.id.size_chose_buy).performClick();
        // The toolbar badge counts the items in the cart, so adding 2 of the XL size makes it read
        // 2.
        waitUntil(() -> "2".equals(badge.getText().toString()));
    }

    @Test
    public void addToCartRefusalsShowTheShopsMessage() {
        // No sign-in here, so the first attempt must be refused by the shop.
        ActivityPrdtDetail detail = detail("专业冲锋衣");
        View chooser = detail.findViewById(R.id.size_choose_view);
        detail.findViewById(R.id.txt_buy).performClick();
        settle(200);
        tap(chooser, "L");
        detail.findViewById(R.id.size_chose_buy).performClick();
        // The refusal text is the shop's own message, shown as a toast.
        waitUntil(() -> "请先登录".equals(toast()));

        // After signing in, the test retries on the same screen, which keeps the size L chosen
        // earlier.
        signIn();
        detail.findViewById(R.id.txt_buy).performClick();
        settle(200);
        // Two presses raise the count from 1 to 3, one more than the shop's limit of 2 per
        // product.
        detail.findViewById(R.id.size_add).performClick();
        detail.findViewById(R.id.size_add).performClick();
        detail.findViewById(R.id.size_chose_buy).performClick();
        waitUntil(() -> "每款商品只能买2件".equals(toast()));
        // The refused request leaves the cart badge at 0.
        assertEquals("0", ((TextView) detail.findViewById(R.id.toolbar_right_button)).getText().toString());
    }

    @Test
    public void shopEntranceOpensTheShopWhoseCellsOpenItsDetailAndWhoseFilterNarrowsByCategory() {
        ActivityPrdtDetail detail = detail("专业冲锋衣");
        // The shop entrance starts the shop's home page, which lists its products.
        detail.findViewById(R.id.shop_entrance).performClick();
        ActivityHomePage shop = next(ActivityHomePage.class);
        View page = shop.getWindow().getDecorView();
        waitUntil(() -> text(page, "抓绒保暖外套") != null);
        tap(page, "修护精华");
        // A cell on the shop page opens ActivityPrdtDetailForShop, not the ordinary detail screen.
        ActivityPrdtDetailForShop forShop = next(ActivityPrdtDetailForShop.class);
        waitUntil(() -> text(forShop.getWindow().getDecorView(), "修护精华") != null);

        tap(page, "筛选");
        // The filter's intent is kept before next() consumes it, because a screen built separately
        // under Robolectric does not deliver its result back by itself.
        waitUntil(() -> shadowOf(app()).peekNextStartedActivity() != null);
        Intent asked = shadowOf(app()).peekNextStartedActivity();
        ActivityShopPrdtFilter filter = next(ActivityShopPrdtFilter.class);
        waitUntil(() -> text(filter.getWindow().getDecorView(), "全部护肤品") != null);
        tap(filter.getWindow().getDecorView(), "全部护肤品");
        filter.findViewById(R.id.toolbar_right_button).performClick();
        // Hands the filter's result code and intent back to the shop page as if the filter screen
        // had returned to it.
        shadowOf(shop).receiveResult(asked, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
        // The fleece jacket leaving the list shows the shop reloaded for the chosen category; one
        // product of that category is present and another product is absent.
        waitUntil(() -> text(page, "抓绒保暖外套") == null);
        assertNotNull(text(page, "保湿面霜"));
        assertEquals(null, text(page, "哑光口红"));
    }

    @Test
    public void swipingPastTheLoadedPageLoadsTheListsNextPage() {
        // Opens the all-products list with a different id and list type, so the detail pager
        // follows a longer, paged list.
        Intent intent = new Intent(app(), ActivityPrdtList.class).putExtra("poId", "0").putExtra("PrdtListIdType", 40);
        ActivityPrdtList all = Robolectric.buildActivity(ActivityPrdtList.class, intent).setup().get();
        waitUntil(() -> text(all.getWindow().getDecorView(), "收纳箱三件套") != null);
        tap(all.getWindow().getDecorView(), "收纳箱三件套");
        ActivityPrdtDetail detail = next(ActivityPrdtDetail.class);
        waitUntil(() -> "49".equals(current(detail)));
        DoubleViewPager pager = (DoubleViewPager) detail.findViewById(R.id.double_viewPager);
        // Item 6 can only be selected once the adapter holds more than 6 items, so the test waits
        // for the count first.
        waitUntil(() -> pager.getAdapter().getCount() > 6);
        pager.setCurrentItem(6);
        // The price 268 shows the detail bound the product at item 6 after the pager moved past
        // the first loaded page.
        waitUntil(() -> "268".equals(current(detail)));
    }
}
