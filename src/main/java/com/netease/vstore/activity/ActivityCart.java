/*
 * Shows the shopping cart in a pull-to-refresh RecyclerView and carries edits to it through server
 * requests. The screen needs a logged-in account. onCreate opens the login chooser with request
 * code 8 when there is none, onActivityResult finishes if login still failed, and onResume reloads
 * through loader whenever an account is present. Responses come back through the callback fields,
 * and updateCart rebuilds the adapter from a CartDetailVO, showing an empty state when no items
 * result. handleItemAction starts checkout for type 4 items and saves the item, so a result for
 * request 13 can open the order confirmation.
 */
package com.netease.vstore.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.netease.service.db.dao.AccountManager;
import com.netease.service.protocol.meta.CartDetailVO;
import com.netease.service.protocol.meta.OrderToCommitVO;
import com.netease.service.request.RequestFactory;
import com.netease.service.network.RequestCallback;
import com.netease.util.common.DialogToastUtil;
import com.netease.vstore.adapter.CartAdapter;
import com.netease.vstore.adapter.CartItem;
import com.netease.vstore.helper.CartManager;
import com.netease.vstore.helper.LoadingHelper;
import com.netease.vstore.helper.StringLoginAction;
import com.neteaseyx.paopao.R;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.state.DefaultStateViewFactory;

import java.util.List;

public class ActivityCart extends BaseToolbarActivity {
    public static final String TAG = ActivityCart.class.getSimpleName();

    boolean isResumed = false;
    boolean isEditing = false;
    boolean isGlobal;

    AlertDialog deleteDialog;
    AlertDialog fillAddrDialog;
    private CartDetailVO cartDetail;
    private CartItem selectedItem;

    PtrFrameLayout ptrLayout;
    private DefaultStateViewFactory stateHelper3;
    /**
     * The adapter instance is a CartItemClickListener built with this activity.
     */
    CartAdapter cartAdapter = new CartItemClickListener(this);

    /**
     * Each request kind has its own callback, e.g. changeNumCallback for changeItemCount and
     * removeCallback for requestRemoveItem.
     */
    RequestCallback<CartDetailVO> cartCallback = new CartUpdateCallback(this);
    private RequestCallback<CartDetailVO> updateCallback = new CartRefreshCallback(this);
    private RequestCallback<CartDetailVO> changeNumCallback = new CartDetailCallback(this);
    private RequestCallback<CartDetailVO> removeCallback = new CartDetailRefreshCallback(this);
    private RequestCallback<OrderToCommitVO> orderCallback = new CartCommitCallback(this);
    StringLoginAction loader = new CartLifecycleCallback(this);

    public static void start(Context context, String... statisTag) {
        Intent intent = new Intent(context, ActivityCart.class);
        // Only the first statisTag, if any, is stored under "statis"; no task flags are added.
        if (statisTag != null && statisTag.length > 0) {
            intent.putExtra("statis", statisTag[0]);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart_layout);
        setTitle(R.string.cart_title);
        ptrLayout = (PtrFrameLayout) findViewById(R.id.container);
        stateHelper3 = new DefaultStateViewFactory(this);
        // The RecyclerView is built in code. ptrLayout gets its state factory and refresh handler
        // before taking the list as content, and stateHelper3 is kept for the empty state set in
        // updateCart.
        RecyclerView recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(cartAdapter);
        ptrLayout.setStateHelper(stateHelper3);
        ptrLayout.setRefreshListener(new CartPullRefreshHandler(this));
        ptrLayout.setupContentView(recyclerView);
        ptrLayout.setBackgroundColor(getResources().getColor(R.color.content_background));
        // Without an account, the login chooser opens with request code 8, and loading waits for
        // onResume.
        if (!AccountManager.getInstance().isLoggedIn()) {
            ActivityLoginChooser.startForResult(this, 8);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onActivityResult runs before onResume, so after a successful login this reload is the
        // first load. It also refreshes the cart each time the screen returns to the front.
        if (AccountManager.getInstance().isLoggedIn()) {
            loader.onRetry();
        }
    }

    @Override
    protected void onDestroy() {
        // Dialogs still showing are dismissed before destroy, so their windows do not leak.
        if (deleteDialog != null && deleteDialog.isShowing()) {
            deleteDialog.dismiss();
        }
        if (fillAddrDialog != null && fillAddrDialog.isShowing()) {
            fillAddrDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 8:
                // Returning from login without an account closes the cart.
                if (!AccountManager.getInstance().isLoggedIn()) {
                    finish();
                }
                break;
            case 13:
                // Needs both a returned Intent and the item saved by handleItemAction. Selected
                // sku ids are joined with "_", e.g. ["11", "12"] gives "11_12". They are passed
                // with the raw payItem.isGlobal value and the current cartHash.
                if (data == null || selectedItem == null) {
                    return;
                }
                List<String> skuIds = selectedItem.payItem.getSelectedSkuIds();
                String selectedSkuIds = TextUtils.join("_", skuIds);
                ActivityOrderConfirm.startWithCart(this, selectedItem.payItem.isGlobal, 0, cartDetail.cartInfo.cartHash, selectedSkuIds);
                break;
            default:
                break;
        }
    }

    void updateCart(CartDetailVO cartDetailValue) {
        this.cartDetail = cartDetailValue;
        // Cart info reaches CartManager before the items are rebuilt. With a null payList the
        // adapter stays empty, and the custom empty state, whose button uses
        // CartHomeClickListener, replaces the content.
        CartManager.getInstance().setCartInfo(cartDetail.cartInfo);
        cartAdapter.clearItems();
        if (cartDetail.payList != null) {
            cartAdapter.buildItems(cartDetail.payList, getString(R.string.invalid_sku_label));
        }
        if (cartAdapter.isEmpty()) {
            Resources res = getResources();
            final String buttonText = getString(R.string.empty_cart_button_title);
            final Drawable icon = res.getDrawable(R.drawable.empty_icon_cart);
            final String empyMessage = getString(R.string.empty_cart_title);
            stateHelper3.setCustomState(icon, empyMessage, null, buttonText, new CartHomeClickListener(this));
            ptrLayout.showCustomState();
        } else {
            ptrLayout.showContent();
        }
    }

    void requestCartUpdate(String skuId) {
        // Sends skuId together with the adapter's current selection; the reply goes to
        // updateCallback.
        showLoading(false);
        RequestFactory
                .getInstance()
                .createInfoRequest(updateCallback, skuId, cartAdapter.getSelectedSkuIds());
    }

    void changeItemCount(String value, int key, int value2) {
        // Zero means no value, so it becomes null. For example, key 3 with value2 0 sends total
        // "3" and a null item id, along with value and the current selection.
        String total = (key == 0) ? null : String.valueOf(key);
        String itemId = (value2 == 0) ? null : String.valueOf(value2);
        showLoading(false);
        RequestFactory
                .getInstance()
                .createMultiFieldRequest(changeNumCallback, value, total, itemId, cartAdapter.getSelectedSkuIds());
    }

    void requestRemoveItem(CartItem item) {
        // Nothing is sent for an item with no action, shop or sku. An empty selection string is
        // replaced with "-1" before the removal request.
        if (item.action != null || item.shop != null || item.sku != null) {
            showLoading(false);
            String skuIds = cartAdapter.getSelectedSkuIdsOf(item);
            if (skuIds.equals("")) {
                skuIds = "-1";
            }
            RequestFactory
                    .getInstance()
                    .createContentRequest(removeCallback, skuIds);
        }
    }

    void confirmDelete(final String itemId) {
        // The dialog is kept in deleteDialog so onDestroy can dismiss it; confirming goes to
        // CartRemoveListener with itemId.
        deleteDialog = DialogToastUtil.createTwoButtonDialogByResIds(this, R.string.cart_del_prdt_tip, R.string.confirm, R.string.cancel,
                new CartRemoveListener(this, itemId),
                new DialogDismissListener(this)
        );
        deleteDialog.show();
    }

    final void initTitleBar() {
        // The address dialog is inflated once and reused on later calls.
        if (fillAddrDialog == null) {
            View dialogView = getLayoutInflater().inflate(R.layout.view_fill_addr_dialog_layout, null);
            TextView fillAddrBtn = (TextView) dialogView.findViewById(R.id.fill_order);
            TextView cancelBtn = (TextView) dialogView.findViewById(R.id.cancel);
            fillAddrBtn.setOnClickListener(new AddAddressClickListener(this));
            cancelBtn.setOnClickListener(new PopupDismissListener(this));
            fillAddrDialog = new AlertDialog.Builder(this).setView(dialogView).create();
        }
        fillAddrDialog.show();
    }

    /**
     * Type 4 starts checkout. It records the item for the result of request 13 and takes isGlobal
     * from payItem.isGlobal == 1.
     */
    void handleItemAction(CartItem item) {
        switch (item.type) {
            case 4:
                selectedItem = item;
                List<String> skuIds = item.payItem.getSelectedSkuIds();
                isGlobal = item.payItem.isGlobal == 1;
                // The tip label follows isGlobal. The order request is sent only when at least one
                // sku is selected, with the ids joined by "_"; other item types do nothing.
                LoadingHelper.showTipWithAction("ShoppingBag", "Clearing", isGlobal ? "跨境" : "国内");
                if (skuIds != null && skuIds.size() > 0) {
                    showLoading(false);
                    RequestFactory.getInstance().createTaggedPairRequest(
                            orderCallback,
                            cartDetail.cartInfo.cartHash,
                            TextUtils.join("_", skuIds)
                    );
                }
                break;
            default:
                break;
        }
    }
}
