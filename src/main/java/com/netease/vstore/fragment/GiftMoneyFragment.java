/*
 * Shows the user's gift money entries in a pull-to-refresh list with a status filter. It reuses
 * the coupon page's layout with the code-entry button hidden. Package-level fields hold the paging
 * state (filterIndex, hasNext, nextId, loadingMore, reloading) shared with the Red* helpers. The
 * filter, refresh and load-more listeners start requests, RedInfoCallback updates the adapter and
 * clears the flags, and RedPageHelper maps request outcomes to the refresh layout. onCreateView
 * wires everything and triggers the first load.
 */
package com.netease.vstore.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.service.network.RequestCallback;
import com.netease.service.protocol.meta.GiftMoneyVOList;
import com.netease.util.LoadMoreHelper;
import com.netease.vstore.adapter.GiftMoneyAdapter;
import com.netease.vstore.helper.StringLoginAction;
import com.netease.vstore.theme.ThemeImages;
import com.netease.vstore.view.LoadMoreState;
import com.neteaseyx.paopao.R;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.state.DefaultStateViewFactory;

/**
 * 礼金列表页
 */
public class GiftMoneyFragment extends BaseFragment {

    ListView listView;
    GiftMoneyAdapter adapter;
    LoadMoreState loadMoreView;
    PtrFrameLayout refreshLayout;
    DefaultStateViewFactory emptyStateHelper;

    private View header;
    /**
     * Passed along with the filter when RedFilterDialogListener reloads the list.
     */
    String categoryId;
    /**
     * filterIndex -1 means all statuses, and load-more runs only while hasNext is 1.
     */
    int hasNext, filterIndex = -1;
    String nextId;
    /**
     * loadingMore and reloading mark a request in flight. The pending flags make the next
     * pull-to-refresh show a tip, and RedInfoCallback clears them on success.
     */
    boolean loadingMore = false, reloading = false, pendingReloadStat = false, pendingLoadStat = false;

    RequestCallback<GiftMoneyVOList> giftListCallback = new RedInfoCallback(this);

    StringLoginAction pageHelper = new RedPageHelper(this);

    public static GiftMoneyFragment newInstance() {
        GiftMoneyFragment fragment = new GiftMoneyFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            pageTitle = args.getString("statis");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_my_treasure, container, false);

        refreshLayout = (PtrFrameLayout) view.findViewById(R.id.pull_to_refresh);

        header = view.findViewById(R.id.coupon_header);
        // The shared header's code-entry button is hidden, since only the coupon page offers code
        // entry.
        header.findViewById(R.id.input_coupon_code).setVisibility(View.GONE);

        TextView statusText = (TextView) header.findViewById(R.id.treasure_status);
        statusText.setText(R.string.treasure_status_all);
        header.findViewById(R.id.coupon_type).setOnClickListener(new RedFilterClickListener(this, statusText));

        listView = new ListView(getActivity());
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        listView.setDivider(null);
        listView.setDividerHeight(20);
        adapter = new GiftMoneyAdapter();
        loadMoreView = ThemeImages.createLoadMoreView(getActivity());
        // The footer is added before setAdapter, as with the coupon list.
        listView.addFooterView(loadMoreView);
        listView.setAdapter(adapter);
        refreshLayout.setupContentView(listView);
        emptyStateHelper = new DefaultStateViewFactory(getActivity());
        refreshLayout.setStateHelper(emptyStateHelper);
        refreshLayout.setRefreshListener(new RedRefreshHandler(this));

        refreshLayout.showLoading();
        // onRetry starts the first request after the loading state is shown.
        pageHelper.onRetry();


        LoadMoreHelper.setLoadMoreListener(listView, new RedLoadMoreListener(this));
        listView.setOnItemClickListener(new RedItemClickListener(this));

        return view;
    }

}
