/*
 * Builds a RecyclerView with a LinearLayoutManager and a hidden back-to-top button in parent, and
 * drives paged loading. A BackToTopScrollListener on the list reads isLoading and
 * isLoadMoreEnabled; when it calls onLoadMore, the loading flag is raised, the loading view starts
 * and the LoadMoreListener is called, and the caller ends the cycle with onLoadComplete.
 * setAdapter wraps the caller's adapter in a HeaderViewAdapter and adds the loading view as a
 * header. Only the button is added to parent; the list is handed out through getRecyclerView.
 */
package com.netease.vstore.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.netease.vstore.adapter.HeaderViewAdapter;
import com.netease.vstore.theme.ThemeImages;
import com.neteaseyx.paopao.R;

public class BackToTopController extends RecyclerView.OnScrollListener {

	public BackToTopController(ViewGroup parent) {
		initViews(parent);
	}

	public static interface LoadMoreListener {
		public void onLoadMore();
	}

	private boolean loadMoreEnabled = true;
	private boolean loading = false;
	RecyclerView recyclerView;
	private ImageView backToTopButton;
	private LoadMoreState loadingView;
	private View.OnClickListener clickListener = new BackToTopClickListener(this);
	private LoadMoreListener loadMoreListener;
	private HeaderViewAdapter adapter;

	public RecyclerView getRecyclerView() {
		return recyclerView;
	}

	public void setLoadMoreEnabled(boolean loadMoreEnabled) {
		this.loadMoreEnabled = loadMoreEnabled;
	}

	/**
	 * Clears the flag and resets the loading view; if paging was turned off meanwhile, the view
	 * switches to its no-more-data state instead.
	 */
	public void onLoadComplete() {
		loading = false;
		loadingView.reset();
		if (!loadMoreEnabled) {
			loadingView.showNoMoreData();
		}
	}

	public void setLoadMoreListener(LoadMoreListener listener) {
		loadMoreListener = listener;
	}

	/**
	 * A null adapter is ignored, leaving any earlier adapter in place.
	 */
	public void setAdapter(RecyclerView.Adapter packageAdapter) {
		if (packageAdapter != null) {
			adapter = new HeaderViewAdapter(packageAdapter);
			recyclerView.setAdapter(adapter);
			addHeaderView(loadingView);
		}
	}

	/**
	 * Needs setAdapter to have run with a non-null adapter first; until then adapter is null and
	 * this throws NullPointerException.
	 */
	public void addHeaderView(View headerView) {
		adapter.addHeaderView(headerView);
	}

	private void initViews(ViewGroup parent) {
		Context context = parent.getContext();
		loadingView = ThemeImages.createLoadMoreView(context);

		backToTopButton = new ImageView(context);
		RelativeLayout.LayoutParams btnParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// 默认添加的按钮在右下角
		btnParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		btnParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		btnParam.rightMargin = context.getResources().getDimensionPixelSize(
				R.dimen.back_to_top_margin_right);
		btnParam.bottomMargin = context.getResources().getDimensionPixelSize(
				R.dimen.back_to_top_margin_bottom);
		backToTopButton.setLayoutParams(btnParam);
		backToTopButton.setBackgroundResource(R.drawable.selector_icon_back_to_top);
		backToTopButton.setOnClickListener(clickListener);
		backToTopButton.setVisibility(View.GONE);
		parent.addView(backToTopButton);

		LinearLayoutManager layoutManager = new LinearLayoutManager(context);
		recyclerView = new RecyclerView(context);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.addOnScrollListener(new BackToTopScrollListener(this));
		recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		recyclerView.setBackgroundColor(Color.WHITE);
	}

	/**
	 * Does nothing without a listener or with paging disabled, but the caller has already set
	 * loading to true, which then stays set until onLoadComplete.
	 */
	void triggerLoadMore() {
		if ((loadMoreListener != null) && loadMoreEnabled) {
			loadingView.startLoading();
			loadMoreListener.onLoadMore();
		}
	}

	void setButtonVisibility(int visibility) {
		backToTopButton.setVisibility(visibility);
	}

	final boolean isLoading() {
		return loading;
	}

	final void setLoading(boolean loading) {
		this.loading = loading;
	}

	final boolean isLoadMoreEnabled() {
		return loadMoreEnabled;
	}
}
