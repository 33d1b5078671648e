/*
 * Shows the checkout screen for a cart order and submits it. It reads a pending order from the
 * cache and renders the delivery address, payment options, order groups, gift balance, coupon
 * entry and price summary. Setup runs once from onCreate through initViews2 and bindViews.
 * Choosing a coupon, toggling the gift box or picking a new address each sends a refreshOrder
 * request and stores its id in a field. The single requestListener matches each completion against
 * those ids, writes price, hash and pay channels back into the shared commitOrder, and redraws the
 * affected sections.
 */
package com.netease.vstore.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.netease.service.Utils.VsUtils;
import com.netease.service.protocol.ProtocolListener;
import com.netease.service.protocol.ProtocolManager;
import com.netease.service.protocol.meta.AddressVO;
import com.netease.service.protocol.meta.CartDetail;
import com.netease.service.protocol.meta.CartInfo;
import com.netease.service.protocol.meta.OrderCommit;
import com.netease.service.protocol.meta.OrderFakeVO;
import com.netease.service.protocol.meta.OrderToCommitVO;
import com.netease.service.protocol.meta.SkuVO;
import com.neteaseyx.paopao.R;
import com.netease.vstore.helper.CartManager;
import com.netease.vstore.helper.StatisticsHelper;
import com.netease.util.common.DialogToastUtil;
import com.netease.vstore.cache.CacheManager;
import com.netease.vstore.view.CouponCodeDialog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ActivityFillOrder extends BaseToolbarActivity {

    private PullToRefreshExpandableListView listView;
    private LinearLayout headerView;
    private LinearLayout footerView;
    private TextView countdownText;
    private LinearLayout payChannelLayout;

    /**
     * The order being confirmed, read from the cache in initViews2. Refresh responses update its
     * fields in place, so its hash is the value sent with every later refresh and with the final
     * submit.
     */
    OrderToCommitVO commitOrder;
    AddressVO address;

    /**
     * Ids of outstanding protocol requests, -1 until one is issued. requestComplete compares each
     * incoming id against these to decide which branch handles the result.
     */
    int giftRequestId = -1;
    int couponRequestId = -1;
    public int submitRequestId = -1;
    int addressRequestId = -1;

    /** 发票类型 */
    int invoiceType = 0;

    private TextView footerTip;
    com.netease.vstore.adapter.OrderGroupAdapter adapter;
    List<OrderFakeVO> orderGroups;

    private CountDownTimer countDownTimer;

    CheckBox payMethodOneBox, payMethodZeroBox, payMethodTwoBox;
    CheckBox useGiftBox;
    TextView invoiceText;

    TextView giftTitle;
    private View giftLayout;
    private TextView giftPriceText;

    /**
     * Built lazily by showCouponDialog and set back to null after a coupon refresh, so the next
     * open rebuilds it from the new coupon list.
     */
    private AlertDialog couponDialog;
    CouponCodeDialog inputDialog;
    /**
     * Null means no coupon. It is sent with every refresh and with the submit, so a chosen code
     * stays applied until the cancel item clears it.
     */
    String couponCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fill_order);
        setTitle(R.string.fill_order_title);

        // Registered before any request is sent so no completion is missed; onDestroy removes it.
        ProtocolManager.getInstance().addListener(requestListener);
        initViews2();
    }

    private void initViews2() {
        listView = (PullToRefreshExpandableListView) findViewById(R.id.lv_orders);
        ExpandableListView orderList = listView.getRefreshableView();
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        headerView = (LinearLayout) inflater.inflate(R.layout.header_pull_to_refresh, null);
        orderList.addHeaderView(headerView);
        countdownText = (TextView) headerView.findViewById(R.id.tv_countdown);

        footerView = (LinearLayout) inflater.inflate(R.layout.footer_pull_to_refresh, null);
        orderList.addFooterView(footerView);
        footerTip = (TextView) footerView.findViewById(R.id.tv_footer_tip);
        invoiceText = (TextView) findViewById(R.id.tv_invoice_content);

        orderList.setOnChildClickListener(childClickListener);

        // Created before bindViews runs, because setupCountDown may call setSubmitEnabled on it.
        priceSummary = new com.netease.vstore.widget.OrderPriceBar(findViewById(R.id.footer), this);

        listView.a();
        listView.b();

        // The order must already be cached under this key; bindViews and its helpers dereference
        // commitOrder without a null check.
        commitOrder = (OrderToCommitVO) CacheManager.getInstance().get("cart_commit_order");
        listView.e();
        listView.v();
        priceSummary.getView().setVisibility(View.VISIBLE);
        // Copies the order's countdown, end time and hash into the shared cart info before the
        // views are bound.
        saveCartInfo(commitOrder);
        bindViews();
    }

    private void bindViews() {
        // The order of these calls matters: setupGift reads useGiftBox and giftLayout, and
        // setupPriceSummary needs priceSummary, which initViews2 already created.
        setupCountDown();
        address = commitOrder.address;
        fillAddress();
        setupPayChannels();
        setupOrderList();
        setupGift();
        setupPriceSummary();
    }

    private void setupCountDown() {
        // A zero or negative remaining time means the order window has passed, so the screen shows
        // the overtime text and blocks submission instead of starting a timer.
        if (commitOrder.countDownTime > 0) {
            // Cancels any running timer first so that two timers never write to the same countdown
            // text.
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            countDownTimer = VsUtils.startCountDownViews(commitOrder.countDownTime, countdownText,
                    findViewById(R.id.count_down_divider));
        } else {
            countdownText.setText(getString(R.string.fill_order_overtime));
            priceSummary.setSubmitEnabled(false);
        }
    }

    private void fillAddress() {
        // With a null address nothing is redrawn and the row gets no click listener, so the
        // previous text, if any, stays on screen.
        if (address != null) {
            ((RelativeLayout) headerView.findViewById(R.id.rl_address)).setOnClickListener(clickListener);
            TextView addName = (TextView) headerView.findViewById(R.id.tv_add_name);
            TextView addPhone = (TextView) headerView.findViewById(R.id.tv_add_phone);
            TextView addTel = (TextView) headerView.findViewById(R.id.tv_add_tel);
            TextView add = (TextView) headerView.findViewById(R.id.tv_add);
            addName.setText(address.name);
            addPhone.setText(address.phone);
            addTel.setText(address.tel);
            // The phone line is hidden when empty, so only filled contact fields take space.
            if (address.phone == null || address.phone.length() == 0) {
                addPhone.setVisibility(View.GONE);
            } else {
                addPhone.setVisibility(View.VISIBLE);
            }
            // Joins the parts with no separators, for example province "A", city "B", street "C"
            // gives "ABC"; a null part is appended as the text "null" by StringBuilder.
            StringBuilder builder = new StringBuilder();
            builder.append(address.provinceName).append(address.cityName)
                    .append(address.districtName).append(address.streetName)
                    .append(address.addressSuffix);
            add.setText(builder.toString());
        }
    }

    /**
     * Runs again after every refresh response. It re-finds the boxes and re-attaches the
     * listeners, then shows only the channels the latest response allows.
     */
    private void setupPayChannels() {
        payChannelLayout = (LinearLayout) headerView.findViewById(R.id.ll_pay_method);
        payMethodOneBox = (CheckBox) payChannelLayout.findViewById(R.id.ck_pay_method_one);
        payMethodZeroBox = (CheckBox) payChannelLayout.findViewById(R.id.ck_pay_method_zero);
        payMethodTwoBox = (CheckBox) payChannelLayout.findViewById(R.id.ck_pay_method_two);
        payMethodOneBox.setOnClickListener(clickListener);
        payMethodZeroBox.setOnClickListener(clickListener);
        payMethodTwoBox.setOnClickListener(clickListener);
        // With a null or empty channel array the containers keep whatever visibility they already
        // had.
        if (commitOrder.payChannel != null && commitOrder.payChannel.length > 0) {
            showPayChannels(commitOrder.payChannel);
        }
    }

    /**
     * Hides all three containers, then shows each one whose code appears in the array. For example
     * [1, 2] shows options one and two; codes other than 0, 1 and 2 are ignored.
     */
    private void showPayChannels(int[] payChannels) {
        payChannelLayout.findViewById(R.id.cl_pay_method_one).setVisibility(View.GONE);
        payChannelLayout.findViewById(R.id.cl_pay_method_zero).setVisibility(View.GONE);
        payChannelLayout.findViewById(R.id.cl_pay_method_two).setVisibility(View.GONE);
        for (int i : payChannels) {
            if (i == 1) {
                payChannelLayout.findViewById(R.id.cl_pay_method_one).setVisibility(View.VISIBLE);
            } else if (i == 0) {
                payChannelLayout.findViewById(R.id.cl_pay_method_zero).setVisibility(View.VISIBLE);
            } else if (i == 2) {
                payChannelLayout.findViewById(R.id.cl_pay_method_two).setVisibility(View.VISIBLE);
            }
        }
    }

    private void setupGift() {
        if (commitOrder != null && commitOrder.orderPrice != null &&
                commitOrder.orderPrice.reducedPrice.compareTo(BigDecimal.ZERO) == 0) {

        }
        findViewById(R.id.tv_invoice_phone_statement).setOnClickListener(clickListener);
        giftTitle = (TextView) findViewById(R.id.tv_gift_title);
        giftLayout = (LinearLayout) findViewById(R.id.order_gift);
        giftLayout.setOnClickListener(clickListener);
        useGiftBox = (CheckBox) giftLayout.findViewById(R.id.ck_use_gift);
        giftPriceText = (TextView) giftLayout.findViewById(R.id.tv_order_gift);
        // Sets the box's checked state from the server values before the listener below is
        // attached, so this first call does not trigger a refresh.
        updateGiftPrice(commitOrder.orderPrice.giftCanUse, commitOrder.orderPrice.giftPrice);
        // Any change of the box, including setChecked calls made later by updateGiftPrice, fires
        // this and starts a coupon/gift refresh request.
        useGiftBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                requestUseCoupon();
            }
        });
        ((RelativeLayout) findViewById(R.id.rl_coupon)).setOnClickListener(clickListener);
    }

    private void setupOrderList() {
        ExpandableListView orderList = listView.getRefreshableView();
        orderList.setGroupIndicator(null);
        // Returning true consumes group clicks, so groups cannot be collapsed; together with the
        // loop below they always stay expanded.
        orderList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        });

        if (commitOrder.orderFakeVOList != null && commitOrder.orderFakeVOList.length > 0) {
            // The array is copied into a modifiable list; an empty list is used when the order has
            // no groups so the adapter never gets null.
            orderGroups = new ArrayList<OrderFakeVO>(Arrays.asList(commitOrder.orderFakeVOList));
        } else {
            orderGroups = new ArrayList<OrderFakeVO>();
        }

        adapter = new com.netease.vstore.adapter.OrderGroupAdapter(this, orderGroups, 2);
        orderList.setAdapter(adapter);

        for (int i = 0; i < adapter.getGroupCount(); i++) {
            orderList.expandGroup(i);
        }
    }

    /**
     * Maps the order price onto the CartDetail fields the price bar reads: origin to
     * originTotalPrice, final to poTotalPrice, carriage fee unchanged, reduced to discountPrice.
     * With no price nothing is updated.
     */
    private void setupPriceSummary() {
        if (commitOrder.orderPrice != null) {
            CartDetail detail = new CartDetail();
            detail.originTotalPrice = commitOrder.orderPrice.originPrice;
            detail.poTotalPrice = commitOrder.orderPrice.finalprice;
            detail.carriageFee = commitOrder.orderPrice.carriageFee;
            detail.discountPrice = commitOrder.orderPrice.reducedPrice;
            priceSummary.setCartDetail(detail);
        }
    }

    /**
     * Consumes child clicks so that tapping an item row does nothing.
     */
    private ExpandableListView.OnChildClickListener childClickListener = new ExpandableListView.OnChildClickListener() {
        @Override
        public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
            return true;
        }
    };

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.rl_address:
                    // Request code 6 is the one onActivityResult handles as an address choice; the
                    // current address id is passed so the manager knows which address is selected.
                    Intent i = new Intent(ActivityFillOrder.this, ActivityAddressManager.class);
                    i.putExtra("from_fill_order", address.addressId);
                    startActivityForResult(i, 6);
                    break;

                case R.id.tv_gift_title:
                    break;

                case R.id.order_gift:
                    break;

                case R.id.rl_coupon:
                    showCouponDialog();
                    break;

                // The three pay boxes act like a radio group that may also be empty. Checking one
                // unchecks the other two, and unchecking leaves none selected, which submitOrder
                // rejects.
                case R.id.ck_pay_method_zero:
                    if (payMethodZeroBox.isChecked()) {
                        payMethodOneBox.setChecked(false);
                        payMethodZeroBox.setChecked(true);
                        payMethodTwoBox.setChecked(false);
                    } else {
                        payMethodZeroBox.setChecked(false);
                    }
                    break;

                case R.id.ck_pay_method_two:
                    if (payMethodTwoBox.isChecked()) {
                        payMethodOneBox.setChecked(false);
                        payMethodZeroBox.setChecked(false);
                        payMethodTwoBox.setChecked(true);
                    } else {
                        payMethodTwoBox.setChecked(false);
                    }
                    break;

                case R.id.ck_pay_method_one:
                    if (payMethodOneBox.isChecked()) {
                        payMethodOneBox.setChecked(true);
                        payMethodZeroBox.setChecked(false);
                        payMethodTwoBox.setChecked(false);
                    } else {
                        payMethodOneBox.setChecked(false);
                    }
                    break;

            }
        }

    };

    /**
     * Runs for every protocol request in the app while registered, so each branch first checks
     * that the id belongs to a request this screen sent.
     */
    private ProtocolListener requestListener = new ProtocolListener() {
        @Override
        public void requestComplete(int requestId, Exception error, Object result) {
            if (giftRequestId == requestId) {
                CartInfo info = (CartInfo) result;
                // Only a result with a cart detail and no error updates the screen; otherwise
                // nothing happens.
                if (info != null && error == null && info.cartDetail != null) {
                    listView.e();
                    listView.v();
                    priceSummary.getView().setVisibility(View.VISIBLE);

                    // Starts a new timer from the returned countdown, or shows the overtime text
                    // and disables submit when none is left.
                    if (info.countdownTime > 0) {
                        countDownTimer = VsUtils.startCountDownViews(info.countdownTime, countdownText,
                                findViewById(R.id.count_down_divider));
                    } else {
                        countdownText.setText(getString(R.string.fill_order_overtime));
                        priceSummary.setSubmitEnabled(false);
                    }
                    VsUtils.saveCartInfo(info);
                    if (info.cartDetail != null) {
                        priceSummary.setCartDetail(info.cartDetail);
                    }
                }
            }
            else if (couponRequestId == requestId) {
                dismissLoading();
                if (error == null && result instanceof OrderToCommitVO) {
                    // The local variable shadows the field, so the field is reached through
                    // ActivityFillOrder.this and updated piece by piece rather than replaced.
                    OrderToCommitVO commitOrder = (OrderToCommitVO) result;
                    ActivityFillOrder.this.commitOrder.coupon = commitOrder.coupon;
                    // The coupon list may have changed, so the cached dialog is dropped and
                    // rebuilt on the next open.
                    couponDialog = null;
                    ActivityFillOrder.this.commitOrder.orderPrice = commitOrder.orderPrice;
                    ActivityFillOrder.this.commitOrder.hash = commitOrder.hash;
                    ActivityFillOrder.this.commitOrder.payChannel = commitOrder.payChannel;

                    // Redraws the gift, pay-channel and price sections from the refreshed order.
                    // The gift update may change the checkbox, which sends a further refresh
                    // through its listener.
                    updateGiftPrice(commitOrder.orderPrice.giftCanUse, commitOrder.orderPrice.giftPrice);
                    setupPayChannels();
                    setupPriceSummary();

                } else {
                    DialogToastUtil.showToast(ActivityFillOrder.this, ActivityFillOrder.this.getString(R.string.server_error));
                }
            } else if (addressRequestId == requestId) {
                dismissLoading();

                if (error == null && result instanceof OrderToCommitVO) {
                    OrderToCommitVO commitOrder = (OrderToCommitVO) result;
                    // An address change refreshes price, hash and pay channels but leaves the
                    // coupon list as it was.
                    ActivityFillOrder.this.commitOrder.orderPrice = commitOrder.orderPrice;
                    ActivityFillOrder.this.commitOrder.hash = commitOrder.hash;
                    ActivityFillOrder.this.commitOrder.payChannel = commitOrder.payChannel;

                    updateGiftPrice(commitOrder.orderPrice.giftCanUse, commitOrder.orderPrice.giftPrice);
                    setupPayChannels();
                    setupPriceSummary();
                } else {
                    DialogToastUtil.showToast(ActivityFillOrder.this, ActivityFillOrder.this.getString(R.string.server_error));
                }
            }
            else if (submitRequestId == requestId) {
                dismissLoading();
                // Only a paySuccess of 1 continues to the result screen; any other value, a wrong
                // result type or an error shows the server-error toast.
                if (result instanceof OrderCommit) {
                    OrderCommit orderCommit = (OrderCommit) result;
                    if (orderCommit.paySuccess == 1) {
                        handleOrderCommit(orderCommit);
                    } else {
                        DialogToastUtil.showToast(ActivityFillOrder.this, ActivityFillOrder.this.getString(R.string.server_error));
                    }
                } else {
                    DialogToastUtil.showToast(ActivityFillOrder.this, ActivityFillOrder.this.getString(R.string.server_error));
                }
            }
        }
    };

    com.netease.vstore.widget.OrderPriceBar priceSummary;


    /**
     * Without an address no request is sent. giftType is 1 when the gift box is checked and 0
     * otherwise, and the current coupon code and all sku ids go with the order hash.
     */
    final void requestUseCoupon() {
        if (address != null) {
            StatisticsHelper.onEvent("CartPage", "UseCouponClick");
            int giftType = useGiftBox.isChecked() ? 1 : 0;
            String addId = address.addressId;
            showLoading(true);
            couponRequestId = ProtocolManager.getInstance().refreshOrder(commitOrder.hash, giftType, -1, addId, getCouponCode(), getSkuIds());
        }
    }

    /**
     * Flattens the sku ids of every group into strings, skipping groups whose sku list is null.
     * For example groups with 2 and 1 skus give 3 ids. Returns null, not an empty list, when the
     * order has no groups.
     */
    final List<String> getSkuIds() {
        List<String> skuIds = null;
        if (commitOrder != null && commitOrder.orderFakeVOList != null  && commitOrder.orderFakeVOList.length > 0) {
            skuIds = new ArrayList<String>();
            for (OrderFakeVO ofv : commitOrder.orderFakeVOList) {
                if (ofv.skuVOList != null) {
                    for (SkuVO sku : ofv.skuVOList) {
                        skuIds.add(String.valueOf(sku.skuId));
                    }
                }
            }
        }
        return skuIds;
    }

    private String getCouponCode() {
        return couponCode;
    }

    /**
     * The dialog is built on first open and reused until a coupon refresh replaces the coupon
     * list. Items 0 and 1 are fixed actions and coupons start at index 2; with 3 coupons the
     * list has 5 entries and which == 4 selects coupon[2].
     */
    final void showCouponDialog() {
        if (couponDialog == null) {
            int couponSize = commitOrder.coupon == null ? 0 : commitOrder.coupon.length;
            String[] items = new String[couponSize + 2];
            for (int i = 0; i < couponSize; ++i) {
                items[i + 2] = commitOrder.coupon[i].name;
            }
            items[0] = getResources().getString(R.string.input_coupon_code);
            items[1] = getResources().getString(R.string.cancel);
            couponDialog = DialogToastUtil.createListDialog(this, R.string.coupon, items,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Item 0 opens code entry; item 1 clears the coupon and refreshes
                            // without one; any other index is mapped back to its coupon with which
                            // - 2.
                            switch (which) {
                                case 0:
                                    showInputDialog();
                                    break;

                                case 1:
                                    couponCode = null;
                                    requestUseCoupon();
                                    break;

                                default:
                                    couponCode = commitOrder.coupon[which - 2].id;
                                    requestUseCoupon();
                                    break;
                            }
                        }
                    });
        }
        couponDialog.show();
    }

    /**
     * The dialog instance is reused, but a new listener is set on each show. Empty input is
     * ignored, so it never replaces or clears the current coupon.
     */
    final void showInputDialog() {
        if (inputDialog == null) {
            inputDialog = new CouponCodeDialog(this);
        }
        inputDialog.showWithListener(new CouponCodeDialog.CouponCodeListener() {
            @Override
            public void onCodeEntered(String code) {
                // Apply the entered code only when it isn't empty.
                if (!TextUtils.isEmpty(code)) {
                    couponCode = code;
                    requestUseCoupon();
                }
            }
        });
        // Clearing these flags lets the dialog window take focus and talk to the input method, so
        // the code field can receive typed text.
        inputDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // Always show the soft keyboard with the dialog.
        inputDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results are handled here; cancelled or unknown ones fall through to the
        // superclass.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 5:
                    // A result with data sets the invoice type and text and then reaches super;
                    // without data it returns before super is called.
                    if (data != null) {
                        invoiceType = data.getIntExtra("invoice_type", 0);
                        switch (invoiceType) {
                            case 0:
                                invoiceText.setText("");
                                break;

                            case 1:
                                invoiceText.setText(R.string.personal_info);
                                break;

                            case 2:
                                String content = data.getStringExtra("invoice_content");
                                invoiceText.setText(content);
                                break;
                        }
                        break;
                    }
                    return;

                case 6:
                    // When an address comes back, the header is redrawn and a refresh is sent for
                    // the new address with the current coupon and skus. Without data or an address
                    // the method returns before super.
                    if (data != null) {
                        address = data.getParcelableExtra("com.netease.vstore.extra.address");
                        fillAddress();
                        if (address != null) {
                            showProgress(getString(R.string.requesting));
                            // This refresh always sends gift type 0, whatever the gift checkbox
                            // shows, and its id is stored so requestComplete handles it in the
                            // address branch.
                            addressRequestId = ProtocolManager.getInstance().refreshOrder(commitOrder.hash, 0, 0, address.addressId, getCouponCode(), getSkuIds());
                            break;
                        }
                    }
                    return;

                default:
                    break;
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Updates the shared cart info in CartManager and persists it through VsUtils, so other
     * screens see the same countdown and hash.
     */
    private void saveCartInfo(OrderToCommitVO info) {
        CartInfo ci = CartManager.getInstance().getCartInfo();
        ci.countdownTime = info.countDownTime;
        ci.endTime = info.endTime;
        ci.cartHash = info.hash;
        CartManager.getInstance().setCartInfo(ci);
        VsUtils.saveCartInfo(ci);
    }

    /**
     * Called with the price from the initial order and after each refresh. The gift box is checked
     * when the gift value is non-zero and unchecked when it is zero.
     */
    private void updateGiftPrice(BigDecimal canUse, BigDecimal giftValue) {

        // A null usable amount is treated as zero, which hides the gift row.
        if (canUse == null) {
            canUse = new BigDecimal(0);
        }

        if (giftValue.doubleValue() == 0) {
            // a gift of no value must be unchecked.
            if (useGiftBox.isChecked()) {
                useGiftBox.setChecked(false);
            }
        } else {
            if (!useGiftBox.isChecked()) {
                useGiftBox.setChecked(true);
            }
        }

        // hide this view if no gift amount can be used.
        if (canUse.doubleValue() == 0) giftLayout.setVisibility(View.GONE);
        else giftLayout.setVisibility(View.VISIBLE);

        // toPlainString keeps the scale and avoids exponent form, so 12.50 is shown as "12.50".
        giftPriceText.setText(String.format(getString(R.string.gift_balance), canUse.toPlainString()));
    }

    /**
     * Puts the commit result in the cache for the next screen to read, opens the pay-result
     * screen, then clears the cart.
     */
    private void handleOrderCommit(OrderCommit resultOrder) {
        CacheManager.getInstance().put("order_commit_result", resultOrder);

        ActivityPayResult.start2(ActivityFillOrder.this);

        VsUtils.clearCartAndRefresh();
    }

    int payType;
    /**
     * Needs at least one pay box checked. payType is 1 when box one is checked, else 0 when box
     * zero is, else 2. The invoice text view's content is sent as the remark along with the order
     * hash, address, gift flag, coupon and invoice type.
     */
    public void submitOrder() {

        if (payMethodOneBox.isChecked() ||
                payMethodZeroBox.isChecked() || payMethodTwoBox.isChecked()) {

            int giftType = useGiftBox.isChecked() ? 1 : 0;
            payType = 1;
            if (!payMethodOneBox.isChecked()) {
                if (payMethodZeroBox.isChecked()) {
                    payType = 0;
                } else {
                    payType = 2;
                }
            }

            CharSequence remark = ((TextView) findViewById(R.id.tv_invoice_content)).getText();

            showProgress(getString(R.string.requesting));
            submitRequestId = ProtocolManager.getInstance().submitOrder(commitOrder.hash,
                    String.valueOf(address.addressId), giftType, getCouponCode(), payType,
                    invoiceType, remark.toString());

            StatisticsHelper.onEvent("CartPage", "ToPay");
        } else {
            DialogToastUtil.showToast(this, getString(R.string.cant_commit_order));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the listener stops later completions from reaching this destroyed screen, and
        // cancelling the timer stops updates to its views.
        ProtocolManager.getInstance().removeListener(requestListener);
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        commitOrder = null;
        CacheManager.getInstance().remove("cart_hash");
    }

    /**
     * A context that is not an Activity has no task to launch into, so Android needs
     * FLAG_ACTIVITY_NEW_TASK in that case.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, ActivityFillOrder.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
