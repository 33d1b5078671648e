/*
 * Order detail screen that loads one order by the id in its intent and lists it in a RecyclerView.
 * It also handles the pay, cancel and confirm-receipt actions, each through its own
 * RequestCallback helper. Loading needs a login. A logged-out user is sent to the chooser with
 * request code 8, and onActivityResult then either loads the order or closes the screen.
 * Cancelling goes through ReasonPickerDialog, whose chosen reason comes back to onReasonSelected.
 * Pay results come back to onResult.
 */
package com.netease.vstore.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.netease.service.db.dao.AccountManager;
import com.netease.service.protocol.meta.ConfirmReceiptResult;
import com.netease.service.protocol.meta.OrderCommit;
import com.netease.service.protocol.meta.OrderVO;
import com.netease.service.request.RequestFactory;
import com.netease.service.network.RequestCallback;
import com.netease.util.common.DialogToastUtil;
import com.netease.util.countdown.OrderUtils;
import com.netease.vstore.adapter.OrderDetailAdapter;
import com.netease.vstore.cache.CacheManager;
import com.netease.vstore.helper.LoadingHelper;
import com.netease.vstore.helper.PayResult;
import com.netease.vstore.view.ReasonPickerDialog;
import com.neteaseyx.paopao.R;

import in.srain.cube.views.ptr.state.StateLayout;
import in.srain.cube.views.ptr.state.DefaultStateViewFactory;

public class ActivityOrderDetail extends BaseToolbarActivity implements OrderUtils.PayCallback, ReasonPickerDialog.ReasonSelectedListener {
    StateLayout stateLayout;
    RecyclerView detailList;
    private LinearLayoutManager layoutManager;
    OrderDetailAdapter detailAdapter;
    String orderId;

    AlertDialog confirmDialog;

    private RequestCallback<Boolean> refreshCallback = new OrderDetailRefreshCallback(this);

    RequestCallback<String> payCallback = new OrderDetailPayCallback(this);
    private RequestCallback<OrderCommit> commitCallback = new OrderDetailCommitCallback(this);

    private RequestCallback<OrderVO> loadCallback = new OrderLoadCallback(this);

    RequestCallback<ConfirmReceiptResult> receiptCallback = new ReceiptConfirmCallback(this);

    /**
     * 订单详情跳转
     * @param context
     * @param orderId
     * @param args 首个元素为订单渠道信息
     */
    public static void start(Context context, String orderId, String... args) {
        // The optional channel tag is stored under "statis" and later sent with the load request.
        Intent intent = new Intent(context, ActivityOrderDetail.class);
        intent.putExtra("com.netease.VsConstants.OrderKeys.Id", orderId);
        if (args != null && args.length > 0) {
            String tag = args[0];
            intent.putExtra("statis", tag);
        }
        context.startActivity(intent);
    }

    /**
     * Despite its name, this fetches the order. The first load, with an empty adapter, hides the
     * list behind the full-screen loading state. Later reloads keep the list visible and show the
     * loading overlay instead.
     */
    final void initTitleBar() {
        if (detailAdapter.isEmpty()) {
            stateLayout.setVisibility(View.VISIBLE);
            stateLayout.showLoading();
            detailList.setVisibility(View.INVISIBLE);
        } else {
            showLoading(true);
        }
        RequestFactory.getInstance().createSubmitRequest(loadCallback, orderId, new String[]{statisTag});
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        setTitle(R.string.order_detail_title);
        stateLayout = (StateLayout) findViewById(R.id.activity_order_state_layout);
        DefaultStateViewFactory stateHelper = new DefaultStateViewFactory(this);
        stateLayout.setStateHelper(stateHelper);
        detailList = (RecyclerView) findViewById(R.id.activity_order_detail_list);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setReverseLayout(false);
        detailList.setLayoutManager(layoutManager);
        detailAdapter = new OrderDetailAdapter();

        detailList.setAdapter(detailAdapter);
        // Read before the login check, because both load paths send this id.
        this.orderId = getIntent().getStringExtra("com.netease.VsConstants.OrderKeys.Id");

        if (AccountManager.getInstance().isLoggedIn()) {
            initTitleBar();
        } else {
            // Request code 8 is handled in onActivityResult.
            ActivityLoginChooser.startForResult(this, 8);
        }
    }

    /**
     * The loading overlay and tip come first, then the request goes out with commitCallback; the
     * orderId argument is used rather than the field.
     */
    public void payOrder(String orderId, int payway) {
        showLoading(true);
        LoadingHelper.showTip("ToPayOrderDetail", "OrderListToPay");
        RequestFactory.getInstance().createCountedRequest(commitCallback, orderId, payway);
    }

    public void cancelOrder() {
        LoadingHelper.showTip("ToConfirmOrderDetail", "CancelOrder");
        // The dialog reports the chosen reason back to onReasonSelected.
        new ReasonPickerDialog(this).showWithListener(this);
    }

    public void confirmReceipt(String receiptId) {
        // The cancel button uses DismissDialogListener; the confirm button gets the receipt id
        // through PayDialogConfirmListener.
        confirmDialog = DialogToastUtil.createTwoButtonDialogByResIds(this, R.string.confirm_receipt_warning, R.string.cancel, R.string.confirm, new DismissDialogListener(this), new PayDialogConfirmListener(this, receiptId));
        confirmDialog.show();
    }

    /**
     * Expects an OrderCommit cached under "order_commit_result"; its paySuccess becomes 1 for a
     * successful payment and 0 otherwise before the result screen opens.
     */
    @Override
    public void onResult(PayResult result) {
        ((OrderCommit) CacheManager.getInstance().get("order_commit_result")).paySuccess = result.isSuccess() ? 1 : 0;
        ActivityPayResult.start2(this);
    }

    @Override
    public void onReasonSelected(String reason) {
        showLoading(true);
        // Sends the order id, the chosen reason and a fixed 0, with refreshCallback handling the
        // response.
        RequestFactory.getInstance().createValueRequest(refreshCallback, orderId, reason, 0);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 8:
                // If the user returns from the chooser still logged out, the screen closes, as it
                // has nothing to show without an account.
                if (AccountManager.getInstance().isLoggedIn()) {
                    initTitleBar();
                } else {
                    finish();
                }
                break;
        }
    }

}
