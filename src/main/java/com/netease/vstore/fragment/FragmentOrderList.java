/*
 * Shows a paged list of orders of one type inside a pull-to-refresh container, with actions to
 * cancel, delete and confirm receipt. setOrderType must be called before onCreateView, because the
 * adapter is built with orderType there. onCreateView sets up the list, state views, refresh and
 * load-more listeners and the page size, then loads through orderLoader; each request reports back
 * through its own callback field. Event-bus events patch a package's status or reload after login.
 * Cancelling stores the order id, opens a reason picker and sends the request in onReasonSelected.
 * Confirming receipt shows a dialog directly for a single package, or a package chooser popup
 * otherwise.
 */
package com.netease.vstore.fragment;

import android.app.AlertDialog;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.netease.service.network.RequestCallback;
import com.netease.service.protocol.meta.ConfirmReceiptResult;
import com.netease.service.protocol.meta.OrderListVO;
import com.netease.service.protocol.meta.OrderSummaryVO;
import com.netease.service.protocol.meta.PackageVO;
import com.netease.service.request.RequestFactory;
import com.netease.util.LoadMoreHelper;
import com.netease.util.helper.DisplayUtils;
import com.netease.util.common.DialogToastUtil;
import com.netease.vstore.adapter.OrderListAdapter;
import com.netease.vstore.adapter.PackageListAdapter;
import com.netease.vstore.eventbus.IEventSubscriberMain;
import com.netease.vstore.eventbus.events.LoginEvent;
import com.netease.vstore.eventbus.events.PairEvent;
import com.netease.vstore.helper.StringLoginAction;
import com.netease.vstore.theme.ThemeImages;
import com.netease.vstore.view.LoadMoreState;
import com.netease.vstore.view.ReasonPickerDialog;
import com.neteaseyx.paopao.R;

import de.greenrobot.event.EventBus;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.state.DefaultStateViewFactory;

import java.util.Date;
import java.util.List;

public class FragmentOrderList extends BaseFragment implements IEventSubscriberMain, ReasonPickerDialog.ReasonSelectedListener {


    /**
     * 订单列表类型
     */
    int orderType;

    /**
     * 用于刷新订单列表
     */
    PtrFrameLayout refreshLayout;

    /**
     * 用于展示订单列表信息
     */
    ListView listView;

    /**
     * 订单列表的<code>ListAdapter</code>
     */
    OrderListAdapter orderAdapter;

    /**
     * Set to true before every orderLoader retry, both in loadOrders and after a login event.
     */
    boolean needsRefresh = false;
    /**
     * While true, loadOrders does nothing.
     */
    boolean isLoading = false;
    int itemsPerPage;
    int pageNumber = 1;
    /**
     * Set by showCancelDialog and read when the reason picker reports back, so it links the picked
     * reason to the order.
     */
    String pendingOrderId;
    AlertDialog deleteDialog;
    boolean hasMore = false;
    boolean loadingMore = false;
    /**
     * Built on the first showPackageChooser call and reused afterward, together with the chooser
     * view, list and adapter below.
     */
    PopupWindow packagePopup;
    private View packageChooser;
    private RecyclerView packageList;
    private PackageListAdapter packageAdapter;

    LoadMoreState footerView;

    DefaultStateViewFactory stateHelper;
    AlertDialog receiptDialog;

    RequestCallback<OrderListVO> orderListCallback = new OrderListCallback(this);

    private RequestCallback<Boolean> cancelCallback = new OrderActionCallback(this);

    RequestCallback<Boolean> deleteCallback = new OrderChangedCallback(this);

    RequestCallback<ConfirmReceiptResult> receiptCallback = new ConfirmReceiptCallback(this);

    StringLoginAction orderLoader = new OrderInputHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        refreshLayout = (PtrFrameLayout) inflater.inflate(R.layout.fragment_order_list, container, false);
        listView = new ListView(getActivity());

        refreshLayout.setupContentView(listView);

        stateHelper = new DefaultStateViewFactory(getActivity());
        refreshLayout.setStateHelper(stateHelper);
        refreshLayout.setRefreshListener(new OrderRefreshHandler(this));

        LoadMoreHelper.setLoadMoreListener(listView, new OrderLoadMoreListener(this));

        // Page size is (screen height in px minus 80dp) divided by 200dp, using integer division,
        // plus 1. For 1920 px at density 3, that is (1920 - 240) / 600 + 1 = 2 + 1 = 3.
        itemsPerPage = (getActivity().getResources().getDisplayMetrics().heightPixels - DisplayUtils.dpToPx(getActivity(), 80)) /
                DisplayUtils.dpToPx(getActivity(), 200) + 1;

        orderAdapter = new OrderListAdapter(this, orderType);
        footerView = ThemeImages.createLoadMoreView(getActivity());
        // Adding the footer before setAdapter makes ListView wrap the adapter so that footers can
        // be added later on older platform versions. It is then removed, so the list starts
        // without a footer.
        listView.addFooterView(footerView);
        listView.setAdapter(orderAdapter);
        listView.removeFooterView(footerView);

        initLoad();
        refreshLayout.showLoading();
        return refreshLayout;
    }

    @Override
    public void onDestroy() {
        // Unregisters before the base class teardown so no event arrives during it.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public void onEventMainThread(Object event) {
        // A PairEvent carries an order id in first and a package id in second; the matching
        // package gets status 35 and the adapter redraws. The break only leaves the package loop,
        // so the scan continues over the remaining orders.
        if (event instanceof PairEvent) {
            PairEvent pairEvent = (PairEvent) event;
            @SuppressWarnings("unchecked")
            List<OrderSummaryVO> summaries = orderAdapter.getOrders();
            for (OrderSummaryVO s : summaries) {
                if (s.orderId.equals(pairEvent.first)) {
                    for (PackageVO p : s.packages) {
                        if (p.packageId.equals(pairEvent.second)) {
                            p.packageStatus = 35;
                            orderAdapter.notifyDataSetChanged();
                            break;
                        }
                    }
                }
            }
        } else if (event instanceof LoginEvent) {
            // Reloads after login without checking isLoading, unlike loadOrders.
            needsRefresh = true;
            orderLoader.onRetry();
        }
    }

    @Override
    public void onReasonSelected(String reason) {
        // Sends the cancel request for the stored order with reason type 0.
        cancelOrder(pendingOrderId, reason, 0);
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public void showCancelDialog(OrderSummaryVO summary) {
        pendingOrderId = summary.orderId;
        new ReasonPickerDialog(getActivity()).showWithListener(FragmentOrderList.this);
    }

    public void showDeleteDialog(final OrderSummaryVO summary) {
        // The negative button dismisses the dialog, and the positive button runs the action for
        // this summary.
        deleteDialog = DialogToastUtil.createTwoButtonDialogByResIds(getActivity(), R.string.order_delete_warning,
                R.string.cancel, R.string.confirm,
                new DismissDialogClickListener(this),
                new OrderCancelClickListener(this, summary));
        deleteDialog.show();
    }

    public void confirmReceipt(OrderSummaryVO vo) {
        // Exactly one package goes straight to the confirm dialog. Zero or several packages open
        // the chooser instead.
        if (vo.packages.length == 1) {
            showReceiptDialog(vo.orderId, vo.packages[0].packageId);
        } else {
            showPackageChooser(vo);
        }
    }

    void showReceiptDialog(String orderId, String packageId) {
        receiptDialog = DialogToastUtil.createTwoButtonDialogByResIds(getActivity(), R.string.confirm_receipt_warning,
                R.string.cancel, R.string.confirm,
                new DismissPopupClickListener(this),
                new ConfirmActionClickListener(this, orderId, packageId));
        receiptDialog.show();
    }

    /**
     * For each leading order with status 0, sets endTime to now plus countDownTime in ms. The loop
     * stops at the first order with another status, so with statuses [0, 0, 3, 0] only the first
     * two are updated.
     */
    void updateCountdowns(List<OrderSummaryVO> orders) {
        //update countdown
        for (OrderSummaryVO vo : orders) {
            if (vo.status != 0) {
                break;
            }
            Date d = new Date();
            d.setTime(d.getTime() + vo.countDownTime);
            vo.endTime = d;
        }
    }

    private void initLoad() {
        loadOrders();
    }

    final void loadOrders() {
        if (!isLoading) {
            needsRefresh = true;
            orderLoader.onRetry();
        }
    }

    private void cancelOrder(String orderId, String reason, int reasonType) {
        // Shows the busy message first; the result arrives in cancelCallback.
        showMessage(R.string.order_cancel_busy);
        RequestFactory.getInstance().createValueRequest(cancelCallback, orderId, reason, reasonType);
    }

    /**
     * 弹出包裹选择器（当订单里只有一个包裹时，不会弹出）
     */
    private void showPackageChooser(OrderSummaryVO summary) {
        if (packagePopup == null) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_choose_package_layout, null);
            packagePopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // A background drawable is set so that, with outside touch enabled, tapping outside
            // the popup dismisses it.
            packagePopup.setBackgroundDrawable(new BitmapDrawable());
            packagePopup.setFocusable(true);
            packagePopup.setOutsideTouchable(true);
            packagePopup.setAnimationStyle(R.style.vs_popupwindow_anim_style);
            packagePopup.update();
            packageChooser = view.findViewById(R.id.package_chooser);
            packageList = (RecyclerView) view.findViewById(R.id.package_list);
            packageList.setLayoutManager(new LinearLayoutManager(getActivity()));
            view.findViewById(R.id.view_confirm_outside_layout).setOnClickListener(new DismissPackageDialogListener(this));
            packageAdapter = new PackageListAdapter();
            packageList.setAdapter(packageAdapter);
        }

        // The click listener and package data are replaced on every call, so the reused popup acts
        // on the current order.
        packageAdapter.setOnItemClickListener(new PackageSelectListener(this, summary));
        packageAdapter.setPackages(summary.packages);



        // The list is 108dp tall for one package or none, and 216dp for two or more.
        int height = summary.packages.length <= 1 ? 108 : 216;
        packageList.getLayoutParams().height = DisplayUtils.dpToPx(getActivity(), height);

        // The popup is anchored to the bottom of this fragment's root view, so the view must
        // already exist.
        View view = getView();
        assert view != null;
        packagePopup.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        packageChooser.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.anim_pop_up_in));
    }


}
