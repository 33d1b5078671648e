/*
 * Robolectric tests that drive the catalogue screens as a user would, then assert on the texts
 * those screens show. Each test opens home through home(), then reaches a category, brand, search
 * or linked screen, and waits for each reply with waitUntil. Screens the app starts are taken from
 * the started-activity queue with next(), or built again from their saved intent when a test needs
 * a fresh instance. The static helpers toast(), tap() and text() search the view tree for shown
 * texts only, so hidden views never match. Favorite taps work only after the inherited signIn();
 * before it, a tap leads to the login chooser.
 */
package com.netease.vstore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.service.prefs.AppPrefs;
import com.netease.vstore.activity.ActivityHome;
import com.netease.vstore.activity.ActivityLoginChooser;
import com.netease.vstore.activity.ActivityBrandPrdtList;
import com.netease.vstore.activity.ActivityPrdtList;
import com.netease.vstore.activity.ActivityPrdtsFilter;
import com.netease.vstore.activity.ActivityRecmPrdtList;
import com.netease.vstore.activity.ActivitySearchPrdtList2;
import com.netease.vstore.activity.ActivitySubjectDetail;
import com.netease.vstore.fragment.FragmentCategory;
import com.netease.vstore.fragment.PrdtListFragment;
import com.netease.vstore.helper.VstoreLinkRouter;
import com.netease.vstore.view.TabLayoutView;
import com.neteaseyx.paopao.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.stream.Collectors;

/** Categories, brands, product lists, search, filter and sort, recommended products and topics. */
public class CatalogueTest extends ShopSession {

    /** Opens home as the start does, then taps the given tab. */
    protected ActivityHome home(int tab) {
        // Clears the guide flag before home is built, so the start goes as for a returning user
        // and no guide covers the tabs.
        AppPrefs.setNeedGuideV2(app(), false);
        grantStartPermissions();
        // Builds home straight from an explicit intent, skipping the splash that
        // HomeScreens.openHome goes through; setup() runs create, start and resume.
        ActivityHome home = Robolectric.buildActivity(ActivityHome.class, new Intent(app(), ActivityHome.class)).setup().get();
        // Gives home time to lay out its tab bar and answer its first requests before a tab is
        // tapped.
        settle(300);
        ((TabLayoutView) home.findViewById(R.id.home_tab_bar)).getTab(tab).performClick();
        return home;
    }

    /** Taps the category tab's first-level entry at this position. */
    private FragmentCategory pickCategory(ActivityHome home, int position) {
        // Index 3 is the category tab's fragment, the same tab that home(3) taps, so callers must
        // have opened that tab first, as every test here does.
        FragmentCategory category = (FragmentCategory) home.getFragmentAt(3);
        ListView list = (ListView) category.getView().findViewById(R.id.cate_listview);
        // Waits until the first-level list holds exactly five entries, so positions 1 to 4 used by
        // the tests exist; any other count keeps the wait going.
        waitUntil(() -> list.getAdapter().getCount() == 5);
        // getChildAt counts only attached children, so the child matches the adapter position only
        // while the list is unscrolled, which holds for these short lists.
        list.performItemClick(list.getChildAt(position), position, position);
        return category;
    }

    @Test
    public void categoryTabOpensSecondLevelThenProductList() {
        ActivityHome home = home(3);
        // Waits for the default content of the category tab before another first-level entry is
        // picked, so the pick does not race the first load.
        waitUntil(() -> text(home.getFragmentAt(3).getView(), "人气品牌") != null);
        FragmentCategory category = pickCategory(home, 1);
        // The second-level entries appear only after the pick's reply; tap then clicks the parent
        // cell of the matched label.
        waitUntil(() -> text(category.getView(), "外衣") != null);
        tap(category.getView(), "外套");
        ActivityPrdtList list = next(ActivityPrdtList.class);
        // The product list must show this category's products and must not show products from
        // other categories.
        waitUntil(() -> text(list.getWindow().getDecorView(), "专业冲锋衣") != null);
        assertNotNull(text(list.getWindow().getDecorView(), "轻薄防风外套"));
        // assertEquals with null checks that no shown text view holds this product name.
        assertEquals(null, text(list.getWindow().getDecorView(), "纯棉圆领T恤"));
    }

    @Test
    public void eachProductListOpensWithItsOwnTitle() {
        ActivityHome home = home(3);
        FragmentCategory category = pickCategory(home, 2);
        waitUntil(() -> text(category.getView(), "收纳") != null);
        tap(category.getView(), "收纳");
        ActivityPrdtList first = next(ActivityPrdtList.class);
        waitUntil(() -> text(first.getWindow().getDecorView(), "收纳箱三件套") != null);
        // Picks again on the same home, since only the first list activity was built and home
        // still shows the category tab.
        pickCategory(home, 3);
        waitUntil(() -> text(category.getView(), "护肤") != null);
        tap(category.getView(), "护肤");
        ActivityPrdtList second = next(ActivityPrdtList.class);
        waitUntil(() -> text(second.getWindow().getDecorView(), "保湿面霜") != null);
        // The second list's toolbar carries its own category name, and none of the first list's
        // products, so the two lists share no state.
        assertNotNull(text(second.findViewById(R.id.toolbar_title), "护肤"));
        assertEquals(null, text(second.getWindow().getDecorView(), "收纳箱三件套"));
    }

    @Test
    public void brandIndexOpensBrandListWhoseFavoriteTheShopKeeps() {
        FragmentCategory category = pickCategory(home(3), 4);
        waitUntil(() -> text(category.getView(), "山野户外") != null);
        // Keeps only the single capital letters shown, which are the brand index headers in screen
        // order; exactly four are expected.
        assertEquals("[H, J, M, S]", HomeScreens.texts(category.getView()).stream().filter(t -> t.matches("[A-Z]")).collect(Collectors.toList()).toString());
        tap(category.getView(), "山野户外");
        // getNextStartedActivity takes the intent off the queue; it is kept so the brand list can
        // be built twice from it.
        Intent intent = shadowOf(app()).getNextStartedActivity();
        ActivityPrdtList brand = Robolectric.buildActivity(ActivityPrdtList.class, intent).setup().get();
        waitUntil(() -> text(brand.getWindow().getDecorView(), "专业冲锋衣") != null);
        brand.findViewById(R.id.toolbar_right_button).performClick();
        // Unsigned, the favorite tap shows a toast and starts the login chooser; next() takes that
        // start off the queue so later checks see only new starts.
        waitUntil(() -> "请先登录".equals(toast()));
        next(ActivityLoginChooser.class);

        // After signing in, the same brand list instance retries, and this time the favorite
        // succeeds.
        signIn();
        brand.findViewById(R.id.toolbar_right_button).performClick();
        waitUntil(() -> "收藏品牌成功".equals(toast()));
        // A fresh list built from the same intent must load the brand as favorited, so its button
        // now removes the favorite.
        ActivityPrdtList again = Robolectric.buildActivity(ActivityPrdtList.class, intent).setup().get();
        waitUntil(() -> text(again.getWindow().getDecorView(), "专业冲锋衣") != null);
        again.findViewById(R.id.toolbar_right_button).performClick();
        waitUntil(() -> "已取消收藏品牌".equals(toast()));
    }

    @Test
    public void brandSaleListShowsItsProductsAndFavoritesItsBrand() {
        ActivityHome home = home(0);
        signIn();
        // This link opens the brand sale list, as next() expects; signIn comes first so the
        // favorite tap succeeds at once.
        new VstoreLinkRouter("vstore-link://pageStr=1?itemId=po3").navigate(home);
        ActivityBrandPrdtList sale = next(ActivityBrandPrdtList.class);
        waitUntil(() -> text(sale.getWindow().getDecorView(), "哑光口红") != null);
        assertNotNull(text(sale.getWindow().getDecorView(), "保湿面霜"));
        // On the sale list the favorite button is the left toolbar button, not the right one used
        // on brand lists.
        sale.findViewById(R.id.toolbar_left_button).performClick();
        waitUntil(() -> "收藏品牌成功".equals(toast()));
        // Opens brand b3's product list; the test expects it to be the sale's brand, so the
        // favorite just set there is already on and the tap removes it.
        ActivityPrdtList.start(home, "b3", 1);
        ActivityPrdtList brand = next(ActivityPrdtList.class);
        waitUntil(() -> text(brand.getWindow().getDecorView(), "修护精华") != null);
        brand.findViewById(R.id.toolbar_right_button).performClick();
        waitUntil(() -> "已取消收藏品牌".equals(toast()));
    }

    @Test
    public void brandSaleListSortsByPriceAndFiltersByCategory() {
        new VstoreLinkRouter("vstore-link://pageStr=1?itemId=po3").navigate(home(0));
        ActivityBrandPrdtList sale = next(ActivityBrandPrdtList.class);
        View screen = sale.getWindow().getDecorView();
        waitUntil(() -> text(screen, "哑光口红") != null);
        // The grid is not looked up by id; it is found among the pull-to-refresh view's children.
        ViewGroup ptr = (ViewGroup) sale.findViewById(R.id.ptr);
        RecyclerView grid = null;
        for (int i = 0; i < ptr.getChildCount(); i++) {
            // If more than one child is a RecyclerView, the last one wins; a final copy follows
            // for use inside the lambda.
            grid = ptr.getChildAt(i) instanceof RecyclerView ? (RecyclerView) ptr.getChildAt(i) : grid;
        }
        RecyclerView products = grid;
        tap(screen, "价格");
        // After sorting by price, the first row's first cell must hold the product the sort brings
        // to the top.
        waitUntil(() -> text(((ViewGroup) products.getChildAt(0)).getChildAt(0), "哑光口红") != null);

        tap(screen, "筛选");
        // The filter opens as a popup window, so its entries are searched in the latest popup's
        // content, not in the activity window.
        View menu = shadowOf(app()).getLatestPopupWindow().getContentView();
        text(menu, "彩妆").performClick();
        // Choosing a category removes products outside it, while the chosen category's product
        // stays.
        waitUntil(() -> text(screen, "保湿面霜") == null);
        assertNotNull(text(screen, "哑光口红"));
    }

    @Test
    public void homeSearchBarSearchesTheHintWhenEmptyThenATypedKeyFromHistory() {
        ActivityHome home = home(0);
        TextView hint = (TextView) home.findViewById(R.id.title_search_text);
        // Waits for the hint the server sends before the bar is tapped, since an empty search uses
        // that hint.
        waitUntil(() -> "T恤".equals(hint.getText().toString()));
        home.findViewById(R.id.title_search_bar).performClick();
        ActivitySearchPrdtList2 search = next(ActivitySearchPrdtList2.class);
        // Lets the search screen finish starting before its input is used.
        settle(800);
        EditText input = (EditText) search.findViewById(R.id.search_prdt_list_input);
        // The search action fires with an empty input, so the hint is searched and copied into the
        // input, as the following check expects.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil(() -> text(search.getWindow().getDecorView(), "印花T恤") != null);
        assertEquals("T恤", input.getText().toString());
        input.setText("收纳");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil(() -> text(search.getWindow().getDecorView(), "收纳箱三件套") != null);
        // The new key replaces the results; no product from the first search stays shown.
        assertEquals(null, text(search.getWindow().getDecorView(), "印花T恤"));

        // A fresh screen built from the same intent reads the saved history: newest key first, so
        // the second key is at row 0 and the first at row 1.
        ActivitySearchPrdtList2 again = Robolectric.buildActivity(ActivitySearchPrdtList2.class, search.getIntent()).setup().get();
        RecyclerView history = (RecyclerView) again.findViewById(R.id.search_prdt_list_history);
        assertEquals("收纳", ((TextView) history.getChildAt(0).findViewById(R.id.search_history_text)).getText().toString());
        assertEquals("T恤", ((TextView) history.getChildAt(1).findViewById(R.id.search_history_text)).getText().toString());
    }

    @Test
    public void searchResultsSortByPriceAndFilterByCategory() {
        ActivityHome home = home(0);
        home.findViewById(R.id.title_search_bar).performClick();
        ActivitySearchPrdtList2 search = next(ActivitySearchPrdtList2.class);
        settle(800);
        EditText input = (EditText) search.findViewById(R.id.search_prdt_list_input);
        input.setText("简居");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        View screen = search.getWindow().getDecorView();
        waitUntil(() -> text(screen, "收纳箱三件套") != null);
        // The first fragment holds the result grid; before sorting, its first cell shows the
        // default order's first product.
        RecyclerView grid = ((PrdtListFragment) search.getSupportFragmentManager().getFragments().get(0)).getContainer().getRecyclerView();
        assertNotNull(text(((ViewGroup) grid.getChildAt(0)).getChildAt(0), "全棉四件套"));
        // Taps the price sort, which moves another product to the first cell.
        search.findViewById(R.id.sort_header_1_price_container).performClick();
        waitUntil(() -> text(((ViewGroup) grid.getChildAt(0)).getChildAt(0), "收纳箱三件套") != null);

        text(screen, "筛选").performClick();
        // peekNextStartedActivity leaves the intent in the queue, so next() below still gets it,
        // and keeps the request for receiveResult.
        Intent asked = shadowOf(app()).peekNextStartedActivity();
        ActivityPrdtsFilter filter = next(ActivityPrdtsFilter.class);
        View filterScreen = filter.getWindow().getDecorView();
        tap(filterScreen, "家居");
        waitUntil(() -> text(filterScreen, "家纺") != null);
        tap(filterScreen, "家纺");
        waitUntil(() -> text(filterScreen, "床品") != null);
        text(filterScreen, "确定").performClick();
        // Started activities return no result in this test setup, so the filter's result code and
        // data are handed back to search through its shadow.
        shadowOf(search).receiveResult(asked, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
        // The category chosen in the filter drops the storage product from the results.
        waitUntil(() -> text(screen, "收纳箱三件套") == null);
        assertNotNull(text(screen, "全棉四件套"));
    }

    @Test
    public void recommendedProductsAndProductTopicsOpenFromTheirLinks() {
        ActivityHome home = home(0);
        // This link opens the recommended products list; the next one, with an item id, opens a
        // product topic.
        new VstoreLinkRouter("vstore-link://pageStr=15").navigate(home);
        ActivityRecmPrdtList recommended = next(ActivityRecmPrdtList.class);
        waitUntil(() -> text(recommended.getWindow().getDecorView(), "保湿面霜") != null);
        new VstoreLinkRouter("vstore-link://pageStr=16?itemId=sj2").navigate(home);
        ActivitySubjectDetail topic = next(ActivitySubjectDetail.class);
        waitUntil(() -> text(topic.getWindow().getDecorView(), "哑光口红") != null);
        // The topic's name is shown in its toolbar.
        assertNotNull(text(topic.findViewById(R.id.toolbar), "全球美妆"));
    }

    @Test
    public void listsAnswerAnUnknownTypeAndAnEmptySearchAsTheCodeSays() {
        // Type 7 is not one the list opens, so the activity finishes as soon as it is created.
        Intent unknown = new Intent(app(), ActivityPrdtList.class).putExtra("poId", "c12").putExtra("PrdtListIdType", 7);
        assertTrue(Robolectric.buildActivity(ActivityPrdtList.class, unknown).setup().get().isFinishing());

        // Starting search with an empty key leaves the input showing the default hint string.
        ActivitySearchPrdtList2.start(home(0), "");
        ActivitySearchPrdtList2 search = next(ActivitySearchPrdtList2.class);
        settle(800);
        EditText input = (EditText) search.findViewById(R.id.search_prdt_list_input);
        assertEquals(search.getString(R.string.search_key), input.getHint().toString());
        input.setText("不存在的商品");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A key that matches nothing gets the no-match message instead of results.
        waitUntil(() -> text(search.getWindow().getDecorView(), "抱歉!没有找到匹配的商品~") != null);
    }

    /** The text of the latest toast, the app's own toast views included. */
    static String toast() {
        // Null when no toast has been shown yet.
        if (ShadowToast.getLatestToast() == null) {
            return null;
        }
        View view = ShadowToast.getLatestToast().getView();
        // The app's toasts may carry their own view, so the text is read from its first non-empty
        // TextView; otherwise the toast's plain text is used.
        TextView text = view == null ? null : first(view);
        return text != null ? text.getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    private static TextView first(View v) {
        // Depth-first, this returns the first TextView with any text, so empty labels before it
        // are skipped.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            return (TextView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView found = first(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps the cell that shows this text. */
    static void tap(View root, String text) {
        ((View) text(root, text).getParent()).performClick();
    }

    /** The shown text view with this text. */
    static TextView text(View v, String text) {
        // A match needs exact text and a shown view, and the first match in depth-first order
        // wins, so tap() clicks that match's parent.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString()) && v.isShown()) {
            return (TextView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView found = text(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
