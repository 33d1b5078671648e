/*
 * Applies one page of orders to the order list. It clears both error flags, updates countdowns,
 * stores hasNext in pageNumber and sets the footer from it. It then replaces or appends the
 * adapter contents. An empty adapter shows the empty-order state with a button back home. The
 * loader receives the outcome, and the footer is attached only when at least itemsPerPage orders
 * are listed.
 */
package com.netease.vstore.fragment;

import com.netease.service.protocol.meta.OrderListVO;
import com.netease.service.protocol.meta.OrderSummaryVO;
import com.netease.service.network.RequestCallback;
import com.neteaseyx.paopao.R;

import java.util.ArrayList;
import java.util.List;

class OrderListCallback implements RequestCallback<OrderListVO> {
    final FragmentOrderList owner;

    OrderListCallback(FragmentOrderList owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(OrderListVO result) {
        // A null list becomes empty so the steps below also run for an empty page.
        if (result.list == null) {
            result.list = new ArrayList<OrderSummaryVO>();
        }
        owner.hasMore = false;
        owner.loadingMore = false;
        owner.updateCountdowns(result.list);
        owner.pageNumber = result.hasNext;
        String nextId = result.nextId;
        if (result.hasNext == 0) {
            owner.footerView.showNoMoreData();
        } else {
            owner.footerView.reset();
        }
        owner.isLoading = false;
        // needsRefresh is cleared by OrderLoadMoreListener, so true means a fresh load replaces
        // the list. An empty adapter also takes the page as it is.
        if (owner.orderAdapter.getCount() == 0 || owner.needsRefresh) {
            owner.orderAdapter.setOrders(result.list);
        } else {
            List<OrderSummaryVO> list = owner.orderAdapter.getOrders();
            list.addAll(result.list);
            owner.orderAdapter.setOrders(list);
        }
        if (owner.orderAdapter.getCount() == 0) {
            owner.stateHelper.setCustomState(owner.getResources().getDrawable(R.drawable.empty_icon_non_task),
                    owner.getString(R.string.empty_order_title),
                    null,
                    owner.getString(R.string.empty_order_button_title), new EmptyOrderClickListener(this));
            owner.refreshLayout.showCustomState();
        }
        owner.orderLoader.setResultWithFlag(owner.pageNumber == 1, nextId, owner.orderAdapter.getCount() == 0);
        // Removing first keeps at most one footer. With itemsPerPage 10, 8 orders show no footer
        // and 12 show one.
        owner.listView.removeFooterView(owner.footerView);
        if (owner.orderAdapter.getCount() >= owner.itemsPerPage) {
            owner.listView.addFooterView(owner.footerView);
        }
    }

    @Override
    public void onError(int resultCode, String resultMessage) {
        owner.isLoading = false;
        owner.refreshLayout.refreshComplete();
        // Exactly one flag ends up set: code -10000 sets hasMore and any other code sets
        // loadingMore. OrderRefreshHandler picks its tip from them.
        owner.hasMore = resultCode == -10000;
        owner.loadingMore = !owner.hasMore;
        owner.orderLoader.onResultReceived(owner.getActivity(), owner.orderAdapter.getCount() == 0, resultCode, resultMessage);
    }

    @Override
    public Object getTag() {
        return owner;
    }
}
