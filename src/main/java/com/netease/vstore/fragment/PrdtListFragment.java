/*
 * Shows a product grid inside a pull-to-refresh frame for the product-list and search-result
 * activities. The list state comes from the "prdtList" argument through initViews. If that is null
 * when the view is built, the host activity's initTitleBar supplies it instead. The adapter is
 * then built with that state and with loadMoreType from initData. Host code drives the list
 * through the getters for the frame, adapter, state factory and container, and through
 * scrollToPosition.
 */
package com.netease.vstore.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.netease.util.helper.DisplayUtils;
import com.netease.vstore.activity.ActivityPrdtList;
import com.netease.vstore.activity.ActivitySearchPrdtList2;
import com.netease.vstore.activity.BaseToolbarActivity;
import com.netease.vstore.adapter.PrdtGridAdapter;
import com.netease.vstore.eventbus.events.ExitEvent;
import com.netease.vstore.filter.ProductListState;
import com.netease.vstore.view.BackToTopController;
import com.neteaseyx.paopao.R;

import de.greenrobot.event.EventBus;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.state.DefaultStateViewFactory;

public class PrdtListFragment extends BaseFragment {
    private PtrFrameLayout ptrFrameLayout;
    private DefaultStateViewFactory stateHelper;
    private ProductListState prdtList;
    private PrdtGridAdapter prdtListAdapter;
    private BackToTopController prdtListContainer;
    private int loadMoreType;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_prdt_list_layout, container, false);
        ptrFrameLayout = (PtrFrameLayout) view.findViewById(R.id.prdt_list_ptr);
        // The inflated root must be a ViewGroup; the controller wraps it and provides the
        // RecyclerView that the frame uses as its content view.
        prdtListContainer = new BackToTopController((ViewGroup) view);
        ptrFrameLayout.setupContentView(prdtListContainer.getRecyclerView());
        stateHelper = new DefaultStateViewFactory(getActivity());
        ptrFrameLayout.setStateHelper(stateHelper);
        // With any other host activity type, prdtList keeps its current value.
        if (prdtList == null) {
            if (getActivity() instanceof ActivityPrdtList) {
                prdtList = ((ActivityPrdtList) getActivity()).initTitleBar();
            } else if (getActivity() instanceof ActivitySearchPrdtList2) {
                prdtList = ((ActivitySearchPrdtList2) getActivity()).initTitleBar();
            }
        }
        // The cast requires the host activity to be a BaseToolbarActivity.
        prdtListAdapter = new PrdtGridAdapter((BaseToolbarActivity) getActivity(), prdtList, loadMoreType);
        prdtListContainer.setAdapter(prdtListAdapter);

        // Posted every time the view is created, so subscribers receive it again whenever the view
        // is rebuilt.
        EventBus.getDefault().post(new ExitEvent());

        return view;
    }

    @Override
    protected void initViews() {
        prdtList = (ProductListState) getArg("prdtList");
    }

    @Override
    protected void initData() {
        // 100 is used when the key is missing; getArguments() itself must not be null here.
        loadMoreType = getArguments().getInt("load_more_type", 100);
    }

    public PtrFrameLayout getPtrFrameLayout() {
        return ptrFrameLayout;
    }

    public PrdtGridAdapter getAdapter() {
        return prdtListAdapter;
    }

    /**
     * The row lands a quarter of the screen height below the top; for example, a 1920 px screen
     * gives 480 px. The layout manager must be a LinearLayoutManager.
     */
    public void scrollToPosition(int position) {
        ((LinearLayoutManager)prdtListContainer.getRecyclerView().getLayoutManager()).scrollToPositionWithOffset(position, DisplayUtils.getScreenHeight(getActivity()) / 4);
    }

    public DefaultStateViewFactory getStateHelper() {
        return stateHelper;
    }

    public BackToTopController getContainer() {
        return prdtListContainer;
    }
}
