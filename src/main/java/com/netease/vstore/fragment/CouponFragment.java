/*
 * Shows the user's coupons in a pull-to-refresh list, with a status filter and a coupon-code entry
 * button in the header. The fragment holds the paging state (filterIndex, hasNext, nextId,
 * loadingMore, reloading) that its package-level helpers read and write. The refresh, load-more
 * and filter listeners start requests, CouponInfoCallback fills the adapter and clears the flags,
 * and CouponPageHelper maps request outcomes onto the refresh layout. onCreateView builds the
 * views, wires every listener and starts the first load.
 */
package com.netease.vstore.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.service.network.RequestCallback;
import com.netease.service.protocol.meta.CouponVO;
import com.netease.service.protocol.meta.CouponVOInfo;
import com.netease.util.LoadMoreHelper;
import com.netease.vstore.adapter.CouponAdapter;
import com.netease.vstore.helper.StringLoginAction;
import com.netease.vstore.theme.ThemeImages;
import com.netease.vstore.view.LoadMoreState;
import com.neteaseyx.paopao.R;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.state.DefaultStateViewFactory;

/**
 * 优惠券列表页
 */
public class CouponFragment extends BaseFragment {

    ListView listView;
    CouponAdapter adapter;
    LoadMoreState loadMoreView;
    PtrFrameLayout refreshLayout;
    DefaultStateViewFactory stateHelper;

    private View couponHeader;
    private boolean pending = false;
    /**
     * loadingMore and reloading each mark a list request in flight, and the load-more and refresh
     * listeners do nothing while either one is set.
     */
    boolean loadingMore = false, reloading = false;
    /**
     * filterIndex is -1 for all statuses. hasNext allows load-more only when it equals 1.
     */
    int filterIndex = -1, hasNext;
    /**
     * Cursor for the next page, taken from the last successful response.
     */
    String nextId;

    /**
     * Cleared by CouponInfoCallback on success. When either flag is set, a pull-to-refresh first
     * shows a reconnect or reload tip.
     */
    boolean pendingReloadStat = false, pendingLoadStat = false;

    /**
     * The callbacks and the page helper are created with the instance, so they exist before
     * onCreateView triggers the first request.
     */
    RequestCallback<CouponVOInfo> couponListCallback = new CouponInfoCallback(this);

    RequestCallback<CouponVO> exchangeCallback = new CouponExchangeCallback(this);

    StringLoginAction pageHelper = new CouponPageHelper(this);

    public static CouponFragment newInstance() {
        CouponFragment fragment = new CouponFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // The "statis" argument, if present, becomes pageTitle.
            pageTitle = args.getString("statis");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_treasure, container, false);

        refreshLayout = (PtrFrameLayout) view.findViewById(R.id.pull_to_refresh);
        refreshLayout.setBackgroundColor(Color.parseColor("#ededed"));
        couponHeader = view.findViewById(R.id.coupon_header);

        TextView statusText = (TextView) couponHeader.findViewById(R.id.treasure_status);
        // The header starts on the all-statuses label, which matches the initial filterIndex of
        // -1.
        statusText.setText(R.string.treasure_status_all);
        couponHeader.findViewById(R.id.coupon_type).setOnClickListener(new CouponFilterClickListener(this, statusText));
        couponHeader.findViewById(R.id.input_coupon_code).setOnClickListener(new CouponInputClickListener(this));

        listView = new ListView(getActivity());
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        listView.setDivider(null);
        listView.setDividerHeight(20);
        adapter = new CouponAdapter();
        loadMoreView = ThemeImages.createLoadMoreView(getActivity());
        // The footer is added before setAdapter, the order that older Android releases require for
        // list footers.
        listView.addFooterView(loadMoreView);
        listView.setAdapter(adapter);
        refreshLayout.setupContentView(listView);
        stateHelper = new DefaultStateViewFactory(getActivity());
        refreshLayout.setStateHelper(stateHelper);
        refreshLayout.setRefreshListener(new CouponRefreshHandler(this));

        // The loading state is shown before onRetry starts the first request.
        refreshLayout.showLoading();
        pageHelper.onRetry();

        LoadMoreHelper.setLoadMoreListener(listView, new CouponLoadMoreListener(this));

        listView.setOnItemClickListener(new CouponItemClickListener(this));

        return view;
    }
}
