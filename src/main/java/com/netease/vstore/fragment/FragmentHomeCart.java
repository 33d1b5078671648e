/*
 * Shows the logged-in user's cart as an expandable list of groups, with a bottom bar for prices
 * and checkout and a countdown label. loadCart shows the empty view for a logged-out user, and
 * otherwise shows the list with a fresh empty adapter. bindCart reads cartDetail and rebuilds the
 * groups, footer, adapter, countdown, checkout state and totals from it. checkout sends the cart
 * hash and the selected ids and keeps the request id in purchaseRequestId. A CartChangedEvent sets
 * autoRefresh, and onTabSelected reloads the cart only while it is set.
 */
package com.netease.vstore.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.netease.service.Utils.VsUtils;
import com.netease.service.db.dao.AccountManager;
import com.netease.service.protocol.ProtocolListener;
import com.netease.service.protocol.ProtocolManager;
import com.netease.service.protocol.meta.CartDetail;
import com.netease.service.protocol.meta.CartGroupVO;
import com.netease.service.protocol.meta.CartInfo;
import com.neteaseyx.paopao.R;
import com.netease.vstore.adapter.CartGroupAdapter;
import com.netease.vstore.eventbus.IEventSubscriber;
import com.netease.vstore.eventbus.events.CartChangedEvent;
import com.netease.vstore.helper.CartManager;
import com.netease.vstore.helper.StatisticsHelper;
import com.netease.vstore.viewhelper.CartBottomBarHelper;
import com.netease.vstore.viewhelper.CartFooterHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FragmentHomeCart extends BaseFragment implements IEventSubscriber, RefreshCallback {
    AlertDialog loginDialog;
    AlertDialog optionsDialog;

    /**
     * -1 until updateCartCount reads the count from ProtocolManager, and the two request ids below
     * also start at -1.
     */
    int cartCount = -1;
    int purchaseRequestId = -1;
    int pendingRequestId = -1;

    CartDetail cartDetail;
    CartGroupAdapter cartAdapter;

    PullToRefreshExpandableListView listView;
    private LinearLayout emptyView;
    private LinearLayout bottomBar;
    private TextView countdownView;
    private TextView editButton;

    private CartFooterHelper cartFooter;
    private CartBottomBarHelper bottomBarHelper;

    private List<CartGroupVO> groups;

    private CountDownTimer countdownTimer;

    private boolean fromHomepage = false;

    /**
     * Starts true, so the first tab selection reloads the cart.
     */
    boolean autoRefresh = true;

    /**
     * The flag decides in initViews whether the header gets a back icon and a click handler.
     */
    public static FragmentHomeCart newInstance(boolean fromHomepage) {
        FragmentHomeCart fragment = new FragmentHomeCart();
        Bundle args = new Bundle();
        args.putBoolean("cart_from_homepage", fromHomepage);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ProtocolManager.getInstance().addListener(protocolListener);
        de.greenrobot.event.EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RelativeLayout layout = (RelativeLayout) inflater.inflate(2130903122, container, false);
        initViews(layout);
        return layout;
    }

    /**
     * Besides storing the count, it hides the bottom bar and the empty view.
     */
    final void updateCartCount() {
        cartCount = ProtocolManager.getInstance().getCartCount();
        hideBottomBar();
        emptyView.setVisibility(View.GONE);
    }

    /**
     * Both the action bar and the helper's own view are hidden, and showBottomBar reverses both.
     */
    final void hideBottomBar() {
        bottomBar.setVisibility(View.GONE);
        bottomBarHelper.getView().setVisibility(View.GONE);
    }

    final void showBottomBar() {
        bottomBar.setVisibility(View.VISIBLE);
        bottomBarHelper.getView().setVisibility(View.VISIBLE);
    }

    private View.OnClickListener clickListener = new CartViewClickListener(this);
    final void loadCart() {
        // A logged-out user gets the empty view, and no adapter is set up.
        if (!AccountManager.getInstance().isLoggedIn()) {
            emptyView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            hideBottomBar();
        } else {
            listView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            setupAdapter();
            listView.d();
        }
    }

    private void initViews(View view) {

        Bundle args = getArguments();
        // Arguments come from newInstance.
        fromHomepage = args.getBoolean("cart_from_homepage");

        groups = new ArrayList<CartGroupVO>();

        emptyView = (LinearLayout) view.findViewById(R.id.cart_empty_view);

        editButton = (TextView) view.findViewById(R.id.action_batch_edit);
        editButton.setOnClickListener(clickListener);

        final TextView headerView = (TextView) view.findViewById(R.id.cart_header);
        headerView.setText(2131099725);
        if (fromHomepage) {
            Drawable backDrawable = getResources().getDrawable(2130837703);
            // setCompoundDrawables draws nothing for a drawable without bounds, so the intrinsic
            // size is set first.
            backDrawable.setBounds(0, 0, backDrawable.getIntrinsicWidth(), backDrawable.getIntrinsicHeight());
            headerView.setCompoundDrawables(backDrawable, null, null, null);
            // 15 dp is converted to pixels for the current screen density.
            headerView.setCompoundDrawablePadding(VsUtils.dpToPx(getActivity(), 15.0F));
            headerView.setOnClickListener(clickListener);
        }

        View footer = view.findViewById(R.id.cart_bottom_bar);
        bottomBarHelper = new CartBottomBarHelper(footer, this);

        listView = (PullToRefreshExpandableListView) view.findViewById(R.id.pull_list_view);
        listView.a();
        listView.setNoContentIcon(2130837920);
        listView.setNoContentString(2131099786);
        listView.setNoContentSubString(2131099755);
        listView.setOnLoadingListener(new CartLoadingListener(this));
        listView.setReloadListener(new CartReloadListener(this));
        //init listview
        ExpandableListView refreshableView = listView.getRefreshableView();
        // A null indicator removes the default expand arrow from group rows.
        refreshableView.setGroupIndicator(null);
        refreshableView.setOnGroupClickListener(new CartGroupClickListener(this));
        refreshableView.setOnChildClickListener(childClickListener);

        bottomBar = (LinearLayout) view.findViewById(R.id.cart_action_bar);
        bottomBar.setVisibility(View.GONE);

        countdownView = (TextView) bottomBar.findViewById(R.id.cart_countdown_timer);

        cartFooter = new CartFooterHelper(getActivity());
        // The footer is added before loadCart sets any adapter. Before API 19 a ListView accepts
        // footers only before setAdapter, and later setAdapter calls keep the footer.
        refreshableView.addFooterView(cartFooter.getView());

        /** load content */
        loadCart();
    }

    final void setupAdapter() {
        // An empty placeholder adapter stands in until bindCart replaces it with one holding the
        // loaded groups.
        cartAdapter = new CartGroupAdapter(getActivity(), new ArrayList<CartGroupVO>(), 1);
        listView.getRefreshableView().setAdapter(cartAdapter);
        listView.f();
    }

    private ExpandableListView.OnChildClickListener childClickListener = new CartChildClickListener(this);

    private ProtocolListener protocolListener = new CartProtocolListener(this);

    final void showLoginDialog() {
        // Each dialog is built on its first use and reused after that.
        if (loginDialog == null) {
            View view = getActivity().getLayoutInflater().inflate(2130903214, null);
            TextView textView = (TextView) view.findViewById(R.id.login_dialog_login_button);
            textView.setOnClickListener(new LoginDialogClickListener(this));
            loginDialog = new AlertDialog.Builder(getActivity()).setView(view).create();
        }
        loginDialog.show();
    }

    final void showOptionsDialog() {
        if (optionsDialog == null) {
            View dialog = getActivity().getLayoutInflater().inflate(2130903216, null);
            TextView cancel = (TextView) dialog.findViewById(R.id.option_cancel);
            cancel.setOnClickListener(new OptionsCancelListener(this));
            TextView delete = (TextView) dialog.findViewById(R.id.option_ensure);
            delete.setOnClickListener(new OptionsClickListener(this));
            optionsDialog = new AlertDialog.Builder(getActivity()).setView(dialog).create();
        }
        optionsDialog.show();
    }

    /**
     * A cart counts as empty when any level is null, the list has length 0, or its first entry is
     * null. For example, a list of [null, g] counts as empty.
     */
    private boolean isCartEmpty(CartDetail detail) {
        return ((detail == null)
                || (detail.cartDetail == null)
                || (detail.cartDetail.cartList == null)
                || (detail.cartDetail.cartList.length == 0)
                || (detail.cartDetail.cartList[0] == null));
    }

    final void bindCart() {
        // Precondition: cartDetail and its inner cartDetail must be non-null, or this line throws.
        CartInfo info = cartDetail.cartDetail.cartInfo;
        CartManager.getInstance().setCartInfo(info);
        VsUtils.sendCartUpdate(info);
        // groups is cleared and refilled, so earlier entries never survive a rebind.
        groups.clear();
        if (!isCartEmpty(cartDetail)) {
            groups.addAll(Arrays.asList(cartDetail.cartDetail.cartList));
            cartFooter.getView().setVisibility(View.VISIBLE);
            cartFooter.bindData(cartDetail);
        } else {
            cartFooter.getView().setVisibility(View.GONE);
        }

        // A new adapter is built on every bind, and every group is then expanded so children show
        // without a tap.
        cartAdapter = new CartGroupAdapter(getActivity(), groups, 1);
        ExpandableListView refreshableView = listView.getRefreshableView();
        refreshableView.setAdapter(cartAdapter);

        int count = cartAdapter.getGroupCount();
        for (int i = 0; i < count; i++) {
            refreshableView.expandGroup(i);
        }
        // The checkout state reads the selection of the adapter just built.
        updateCountdown(info);
        updateTotals();
    }

    private void updateCountdown(CartInfo info) {
        if (info != null) {
            // Any earlier timer is cancelled first, so two timers never update countdownView.
            if (countdownTimer != null) {
                countdownTimer.cancel();
            }
            // A non-positive countdownTime, an empty cart, no products, or an endTime already past
            // all show the same fixed text. Otherwise a timer runs for endTime minus now: an
            // endTime 90000 ms ahead gives a 90000 ms countdown.
            if (info.countdownTime <= 0) {
                countdownView.setText(2131099780);
            } else {
                if (isCartEmpty(cartDetail) || (info.prdtCount <= 0) || (info.endTime <= System.currentTimeMillis())) {
                    countdownView.setText(2131099780);
                } else {
                    countdownTimer = VsUtils.startCountDownViews(info.endTime - System.currentTimeMillis(), countdownView, null);
                }
            }
            updateCheckout(info);
        }
    }

    private void updateCheckout(CartInfo info) {
        // Checkout ends up enabled only when prdtCount is above 0 and the adapter reports a
        // non-empty selection.
        boolean enable = info.prdtCount > 0;
        bottomBarHelper.setCheckoutEnabled(enable);
        if (cartAdapter != null && TextUtils.isEmpty(cartAdapter.getSelectedIds())) {
            bottomBarHelper.setCheckoutEnabled(false);
        }
    }

    private void updateTotals() {
        // Only the three price fields are copied from the inner cartDetail into a new CartDetail
        // for the bottom bar.
        CartDetail detail = new CartDetail();
        detail.originTotalPrice = cartDetail.cartDetail.originTotalPrice;
        detail.poTotalPrice = cartDetail.cartDetail.poTotalPrice;
        detail.discountPrice = cartDetail.cartDetail.discountPrice;
        bottomBarHelper.setPrice(detail);
    }

    public void checkout() {
        showMessage(2131099809);
        // Requires a bound cart and adapter, because it reads the cart hash and the selected ids
        // from them.
        purchaseRequestId = ProtocolManager.getInstance().checkoutCart(cartDetail.cartDetail.cartInfo.cartHash, cartAdapter.getSelectedIds());
        StatisticsHelper.trackEvent("CartPage", "CartToPurchase");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ProtocolManager.getInstance().removeListener(this.protocolListener);
        de.greenrobot.event.EventBus.getDefault().unregister(this);

        // Cancelling stops the timer from updating countdownView after the fragment is destroyed.
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
    }

    @Override
    public void onTabSelected() {
        StatisticsHelper.trackEvent("HomePageTab", "ToCartClick");
        // The cart reloads only when autoRefresh is set. A CartChangedEvent sets it in onEvent.
        if (autoRefresh) {
            loadCart();
        }
    }

    @Override
    public void onTabReselected() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 13:
                // Checkout runs again only for a request 13 result that carries data.
                if (data != null) {
                    checkout();
                }
                break;
            default:
                break;
        }
    }

    public void onEvent(Object event) {
        if (event instanceof CartChangedEvent) {
            autoRefresh = true;
        }
    }
}
