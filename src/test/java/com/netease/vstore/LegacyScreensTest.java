/*
 * Starts each screen that nothing else opens by building it straight from an intent with the
 * extras it reads, and checks it stays open. It also drives several of these screens against the
 * server's data. Shared setup comes from `OrderSession`: `signIn`, `addAddress`, `addToCart` and
 * `send` build a signed-in cart. `cartOrderToFill` stores the settled-cart reply in `CacheManager`
 * under "cart_commit_order", where the order form reads it, so it must run before
 * `ActivityFillOrder` is built. The last test registers a listener on the `ProtocolManager`
 * singleton and checks that each reply reaches it under the id its request returned, and that
 * nothing arrives after removal.
 */
package com.netease.vstore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.netease.common.share.ShareType;
import com.netease.common.share.provider.ShareProvider;
import com.netease.service.protocol.ProtocolListener;
import com.netease.service.protocol.ProtocolManager;
import com.netease.service.protocol.meta.CategoryLists;
import com.netease.service.protocol.meta.CommonError;
import com.netease.service.protocol.meta.PrdtSummary;
import com.netease.service.request.RequestFactory;
import com.netease.vstore.activity.ActivityAdvance;
import com.netease.vstore.activity.ActivityAppMarket;
import com.netease.vstore.activity.ActivityBrandDetail;
import com.netease.vstore.activity.ActivityBrandGoodList;
import com.netease.vstore.activity.ActivityBrandIndexList;
import com.netease.vstore.activity.ActivityCategoryGoodList;
import com.netease.vstore.activity.ActivityChannel;
import com.netease.vstore.activity.ActivityDownload;
import com.netease.vstore.activity.ActivityFillOrder;
import com.netease.vstore.activity.ActivityNewList;
import com.netease.vstore.activity.ActivityPayResult;
import com.netease.vstore.activity.ActivityMyWallet;
import com.netease.vstore.activity.ActivityPrdtFilter;
import com.netease.vstore.activity.ActivityThirdpartBind;
import com.netease.vstore.activity.ActivityThirdpartShareEdit;
import com.netease.vstore.activity.ActivityUpgradeVersion;
import com.netease.vstore.cache.CacheManager;
import com.netease.vstore.filter.ProductFeedList;
import com.netease.vstore.fragment.FragmentBrandFollows;
import com.netease.vstore.fragment.FragmentHomeCart;
import com.netease.vstore.fragment.FragmentPrdtFollows;
import com.netease.vstore.transfer.IntentBuilder;
import com.neteaseyx.paopao.R;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The old screens that nothing starts still start when an intent names them, and the old request
 * layer they send through answers each listener under the request's id.
 */
public class LegacyScreensTest extends OrderSession {

    @Test
    public void eachOldScreenStartsWhenAnIntentNamesIt() {
        // A plain wallet screen serves as the host activity that `IntentBuilder` starts the filter
        // screen from.
        ActivityMyWallet host = Robolectric.buildActivity(ActivityMyWallet.class).setup().get();
        // `ActivityFillOrder` is in the list below and reads the cached settled cart, so the cart
        // is set up first.
        cartOrderToFill();
        // Each intent carries only the extras its screen reads, such as the update URL, the share
        // type, the brand id, the sale id, or the category id and name.
        Intent[] intents = {new Intent(app(), ActivityFillOrder.class), new Intent(app(), ActivityMyWallet.class),
                new Intent(app(), ActivityDownload.class).putExtra("update_url", server.baseUrl() + "none.apk"),
                new Intent(app(), ActivityUpgradeVersion.class).putExtra("upgrade_version_url", server.baseUrl() + "none.apk"),
                new Intent(app(), ActivityThirdpartBind.class).putExtra("third_part_type", ShareType.Sina.getValue()),
                new Intent(app(), ActivityThirdpartShareEdit.class).putExtra("third_part_type", ShareType.Tencent.getValue()),
                new Intent(app(), ActivityAppMarket.class), new Intent(app(), ActivityNewList.class),
                new Intent(app(), ActivityChannel.class), new Intent(app(), ActivityBrandIndexList.class),
                new Intent(app(), ActivityAdvance.class), new Intent(app(), ActivityBrandDetail.class).putExtra("brand_id", "b1"),
                new Intent(app(), ActivityBrandGoodList.class).putExtra("poId", "po1"),
                new Intent(app(), ActivityCategoryGoodList.class).putExtra("poId", "c1").putExtra("poName", "服饰")};
        for (Intent intent : intents) {
            // `setup` runs create, start, resume and visible. A screen that rejects its intent
            // would be finishing by then, and the class name given as the message identifies which
            // one.
            Activity screen = Robolectric.buildActivity(classOf(intent), intent).setup().get();
            assertFalse(intent.getComponent().getClassName(), screen.isFinishing());
        }
        // A screen waiting for its first data still shows its (empty) content.
        assertTrue(Robolectric.buildActivity(ActivityBrandIndexList.class).setup().get().findViewById(R.id.tag_listview).isShown());
        // `IntentBuilder` carries a `ProductFeedList` extra to the filter screen and starts it
        // with request code 0.
        IntentBuilder filter = new IntentBuilder(host);
        filter.putExtra("prdtList", new ProductFeedList());
        filter.startActivity(host, ActivityPrdtFilter.class, 0);
        assertFalse(next(ActivityPrdtFilter.class).isFinishing());
    }

    @Test
    public void shareEditSendsTheEditedTextWithItsLink() {
        // The URL keeps its leading space, so the sent text is the edited text followed directly
        // by the URL: "好物推荐" plus " http…" reads as two words.
        Intent intent = new Intent(app(), ActivityThirdpartShareEdit.class).putExtra("third_part_type", ShareType.Sina.getValue())
                .putExtra("share_content", "新品").putExtra("share_url", " http://shop.example/p1");
        ActivityThirdpartShareEdit edit = Robolectric.buildActivity(ActivityThirdpartShareEdit.class, intent).setup().get();
        ((android.widget.EditText) edit.findViewById(R.id.share_content)).setText("好物推荐");
        // Menu item id 2 is the send action, as the recorded send and the finishing screen show.
        edit.onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(2));
        // `ShareProvider.SENT` records each send as a string array; the last entry is this one,
        // and index 3 holds the text.
        String[] sent = ShareProvider.SENT.get(ShareProvider.SENT.size() - 1);
        assertEquals("好物推荐 http://shop.example/p1", sent[3]);
        assertTrue(edit.isFinishing());
    }

    @Test
    public void newListShowsTheSalesOnNowAndOpensOne() {
        ActivityNewList list = Robolectric.buildActivity(ActivityNewList.class).setup().get();
        android.widget.ListView rows = ((com.netease.vstore.view.VsPullListView) list.findViewById(R.id.pull_list_view)).getRefreshableView();
        // Rows arrive asynchronously from the server.
        waitUntil(() -> rows.getCount() > 0);
        rows.performItemClick(rows, 0, 0);
        assertNotNull(next(com.netease.vstore.activity.ActivityBrandPrdtList.class).getIntent().getStringExtra("poId"));
    }

    @Test
    public void brandGoodListShowsTheSaleProductsAndSortsThemByPrice() {
        Intent intent = new Intent(app(), ActivityBrandGoodList.class).putExtra("poId", "po1");
        ActivityBrandGoodList list = Robolectric.buildActivity(ActivityBrandGoodList.class, intent).setup().get();
        android.widget.GridView grid = ((com.handmark.pulltorefresh.library.PullToRefreshGridView) list.findViewById(R.id.pullRefreshGrid)).getRefreshableView();
        // Sale po1 has exactly three products on the server.
        waitUntil(() -> grid.getCount() == 3);
        ((android.view.ViewGroup) list.findViewById(R.id.tab_order)).getChildAt(1).performClick();
        waitUntil(() -> "p10".equals(((PrdtSummary) grid.getItemAtPosition(1)).prdtId));
        grid.performItemClick(grid, 2, 2);
        assertEquals("p2", next(com.netease.vstore.activity.ActivityPrdtDetail.class).getIntent().getStringExtra("cur_prdt_id"));
    }

    @Test
    public void categoryGoodListShowsTheCategorysProductsAndOpensOne() {
        Intent intent = new Intent(app(), ActivityCategoryGoodList.class).putExtra("poId", "c2").putExtra("poName", "家居");
        ActivityCategoryGoodList list = Robolectric.buildActivity(ActivityCategoryGoodList.class, intent).setup().get();
        android.widget.GridView grid = ((com.handmark.pulltorefresh.library.PullToRefreshGridView) list.findViewById(R.id.category_good_pull_grid)).getRefreshableView();
        waitUntil(() -> grid.getCount() > 0);
        grid.performItemClick(grid, 0, 0);
        // The first product's id, read from the adapter, must match the id the detail screen
        // receives.
        String first = ((PrdtSummary) grid.getAdapter().getItem(0)).prdtId;
        assertEquals(first, next(com.netease.vstore.activity.ActivityPrdtDetail.class).getIntent().getStringExtra("cur_prdt_id"));
    }

    @Test
    public void advanceListsTheSalesAboutToStartByDay() {
        ActivityAdvance advance = Robolectric.buildActivity(ActivityAdvance.class).setup().get();
        android.widget.ExpandableListView list = ((com.netease.vstore.view.expanablelistview.TagListView) advance.findViewById(R.id.list)).getListView();
        waitUntil(() -> list.getExpandableListAdapter().getGroupCount() > 0);
        // At least the first day group holds a sale.
        assertTrue(list.getExpandableListAdapter().getChildrenCount(0) > 0);
    }

    @Test
    public void brandIndexShowsTheShopsBrandsByLetter() {
        ActivityBrandIndexList index = Robolectric.buildActivity(ActivityBrandIndexList.class).setup().get();
        android.widget.ExpandableListView list = ((com.netease.vstore.view.expanablelistview.TagListView) index.findViewById(R.id.tag_listview)).getListView();
        waitUntil(() -> list.getExpandableListAdapter().getGroupCount() > 0);
        android.widget.ExpandableListAdapter brands = list.getExpandableListAdapter();
        // The server's brands fall into four letter groups, with "H" first.
        assertEquals(4, brands.getGroupCount());
        assertEquals("H", brands.getGroup(0));
        assertEquals("海淘精选", ((com.netease.service.protocol.meta.BrandVO) brands.getChild(0, 0)).brandName);
        assertTrue(list.isShown());
    }

    @Test
    public void oldFavoritesPagesShowTheFollowedBrandsAndProducts() {
        // Signs in through the old base request with this account's credentials; the wait on
        // `AccountManager` holds until the login reply lands.
        com.netease.service.request.RequestFactory.getInstance().createBaseRequest("fashion@shop.example", "fashion123");
        waitUntil(() -> com.netease.service.db.dao.AccountManager.getInstance().isLoggedIn());
        ActivityMyWallet host = Robolectric.buildActivity(ActivityMyWallet.class).setup().get();
        // `commitNow` adds both fragments synchronously, so their lists can be looked up on the
        // next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, FragmentBrandFollows.newInstance())
                .add(android.R.id.content, FragmentPrdtFollows.newInstance()).commitNow();
        android.widget.ListView brands = ((com.netease.vstore.view.VsPullListView) host.findViewById(R.id.brand_follows_list)).getRefreshableView();
        android.widget.GridView prdts = ((com.handmark.pulltorefresh.library.PullToRefreshGridView) host.findViewById(R.id.gridView)).getRefreshableView();
        // This account follows one brand and two products.
        waitUntil(() -> brands.getCount() == 1 && prdts.getCount() == 2);
    }

    @Test
    public void oldCartListsTheSignedInCartAndAsksForAnAddressAtCheckout() {
        signIn();
        // Adds two of SKU k11 with no callback, the same request `addToCart` uses; `CartManager`'s
        // count shows when it has landed.
        com.netease.service.request.RequestFactory.getInstance().createConfigRequest(null, "k11", "2");
        waitUntil(() -> com.netease.vstore.helper.CartManager.getInstance().getPrdtCount() > 0);
        ActivityMyWallet host = Robolectric.buildActivity(ActivityMyWallet.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, FragmentHomeCart.newInstance(false)).commitNow();
        android.widget.ExpandableListView list = ((com.handmark.pulltorefresh.library.PullToRefreshExpandableListView) host.findViewById(R.id.pull_list_view)).getRefreshableView();
        waitUntil(() -> list.getExpandableListAdapter().getGroupCount() > 0);
        assertEquals(1, list.getExpandableListAdapter().getChildrenCount(0));
        assertEquals(android.view.View.VISIBLE, host.findViewById(R.id.cart_bottom_bar).getVisibility());
        // Two of k11 total ¥118.00 before freight.
        assertEquals("¥118.00", ((android.widget.TextView) host.findViewById(R.id.total_no_freight)).getText().toString());
        assertTrue(host.findViewById(R.id.cart_commit).isEnabled());
        // The account has no address yet, so checkout opens the address editor flagged as coming
        // from the cart.
        host.findViewById(R.id.cart_commit).performClick();
        waitUntil(() -> org.robolectric.Shadows.shadowOf(app()).peekNextStartedActivity() != null);
        assertTrue(next(com.netease.vstore.activity.ActivityEditAddress.class).getIntent().getBooleanExtra("new_addr_from_cart", false));
    }

    @Test
    public void fillOrderPlacesTheSettledCartWithThePayMethodChosen() {
        cartOrderToFill();
        ActivityFillOrder fill = Robolectric.buildActivity(ActivityFillOrder.class).setup().get();
        // The form is built after its data loads, so the pay-method option is missing until then.
        waitUntil(() -> fill.findViewById(R.id.ck_pay_method_one) != null);
        // One item sits in the first group, the single k11 put in the cart.
        assertEquals(1, ((com.handmark.pulltorefresh.library.PullToRefreshExpandableListView) fill.findViewById(R.id.lv_orders)).getRefreshableView().getExpandableListAdapter().getChildrenCount(0));
        fill.findViewById(R.id.ck_pay_method_one).performClick();
        fill.findViewById(R.id.confirm_fill_order).performClick();
        waitUntil(() -> shadowOf(app()).peekNextStartedActivity() != null);
        ActivityPayResult result = next(ActivityPayResult.class);
        assertEquals(app().getString(R.string.cart_commit_order_success), ((android.widget.TextView) result.findViewById(R.id.pay_tip)).getText().toString());
    }

    /** A signed-in shopper's settled cart, where the order form reads it. */
    private void cartOrderToFill() {
        // Signs in, adds an address with an empty ID number and one k11, then asks for that SKU's
        // pair request and caches the reply.
        signIn();
        addAddress("张三", "");
        addToCart("k11", 1);
        CacheManager.getInstance().put("cart_commit_order", send(c -> RequestFactory.getInstance().createTaggedPairRequest(c, null, "k11")));
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void oldRequestLayerTellsEachListenerTheReplyUnderItsId() {
        // Slots 0 and 1 take the id and data of a category reply; slots 2 and 3 take the id and
        // error of a failed request.
        final Object[] heard = new Object[4];
        ProtocolListener listener = new ProtocolListener() {
            @Override
            public void onCategoryListRequestFinish(int id, int error, Object data) {
                heard[0] = id;
                heard[1] = data;
            }

            @Override
            public void onRequestError(int id, CommonError error) {
                heard[2] = id;
                heard[3] = error;
            }
        };
        ProtocolManager.getInstance().addListener(listener);
        try {
            int categories = ProtocolManager.getInstance().requestCategoryList();
            // Adding this favorite fails on the server, so it ends in `onRequestError` rather than
            // a success callback.
            int favorite = ProtocolManager.getInstance().addFavorite(3, 987654321L, null, null);
            // Both replies come back asynchronously and in either order, so the wait holds until
            // both slots are filled.
            waitUntil(() -> heard[1] != null && heard[3] != null);
            assertEquals(categories, heard[0]);
            assertEquals("服饰", ((CategoryLists) heard[1]).categoryList.get(0).name);
            assertEquals(favorite, heard[2]);
            // A non-zero code marks the error as a real failure.
            assertTrue(((CommonError) heard[3]).code != 0);
        } finally {
            // Removed in `finally` so the singleton does not keep notifying this listener after
            // the test, even when an assertion fails.
            ProtocolManager.getInstance().removeListener(listener);
        }
        // After removal, a new category request must leave slot 0 at the old id; `settle(300)`
        // gives its reply time to arrive.
        int list = (Integer) heard[0];
        ProtocolManager.getInstance().requestCategoryList();
        settle(300);
        assertEquals(list, heard[0]);
    }
}
