/*
 * Hosts the Discover page: a pull-to-refresh layout wrapped around a vertical RecyclerView backed
 * by DiscoverAdapter. Each time the page is shown with no load pending, it shows the loading state
 * and starts a load through refreshHandler. That handler's request reports to dataCallback, which
 * updates the adapter and the refresh state. A pull goes through DiscoverRefreshHandler, which
 * retries the same load. The loading and noMore flags decide which tip a pull shows.
 */
package com.netease.vstore.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.netease.service.protocol.meta.DiscoverItemVO;
import com.netease.service.network.RequestCallback;
import com.netease.vstore.adapter.DiscoverAdapter;
import com.netease.vstore.helper.IntLoginAction;
import com.neteaseyx.paopao.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class DiscoverFragment extends BaseFragment implements CategoryPageLifecycle {
	public static DiscoverFragment newInstance() {
		DiscoverFragment frag = new DiscoverFragment();
		return frag;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_discover_layout, container, false);
		ptrLayout = (PtrFrameLayout) v.findViewById(R.id.ptr);
		ptrLayout.setStateHelper(new in.srain.cube.views.ptr.state.DefaultStateViewFactory(getActivity()));

		// The RecyclerView is inflated with ptrLayout as parent only for its layout params, not
		// attached, and is then installed as the content view.
		RecyclerView recyclerView = (RecyclerView) getActivity().getLayoutInflater().inflate(R.layout.view_recycler_vertical_scrollbar, ptrLayout, false);
		recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		recyclerView.setBackgroundColor(0xFFFFFFFF);
		ptrLayout.setupContentView(recyclerView);
		recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

		adapter = new DiscoverAdapter(getActivity());

		ptrLayout.setRefreshListener(new DiscoverRefreshHandler(this));

		recyclerView.setAdapter(adapter);

		return v;
	}

	DiscoverAdapter adapter;
	PtrFrameLayout ptrLayout;

	@Override
	public void onShow() {
		// Skipping the call while a load is pending keeps repeated shows from sending overlapping
		// requests.
		if (!refreshHandler.isPending()) {
			ptrLayout.showLoading();
			refreshHandler.onRetry();
		}
	}

	@Override
	public void onLoad() {
	}

	@Override
	public void onHide() {
	}

	/**
	 * DiscoverRefreshHandler reads these flags and clears them to choose the tip shown on a pull.
	 */
	boolean loading = false;
	boolean noMore = false;

	/**
	 * Created with the fragment, before onCreateView runs. Their callbacks use adapter and ptrLayout, which
	 * stay null until the view is inflated.
	 */
	RequestCallback<DiscoverItemVO[]> dataCallback = new DiscoverDataCallback(this);

	/**
	 * execute sends the reset request with dataCallback, and its login-state hooks switch
	 * ptrLayout between its state views.
	 */
	IntLoginAction refreshHandler = new DiscoverLoadHandler(this);

}
