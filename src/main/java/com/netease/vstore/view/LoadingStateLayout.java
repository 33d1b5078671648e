/*
 * Stacks full-size panels for the loading spinner, error, no-network, empty, progress, hint and
 * footer states in one RelativeLayout and switches which one is visible. Each panel is inflated
 * once in the constructor and added as a child. The show and hide methods only toggle visibility
 * and never add or remove views. showLoading and showRetry both start the spinner and tell the
 * optional LoadListener through onLoading or onRetry. Clicks on the error, empty or no-network
 * panel go through onClick into showRetry. hideAll, showErrorView and showEmptyView clear the
 * spinner animation.
 */
package com.netease.vstore.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.netease.service.Utils.VsUtils;
import com.neteaseyx.paopao.R;

@SuppressWarnings("deprecation")
public class LoadingStateLayout extends RelativeLayout implements
		View.OnClickListener {

	/**
	 * Optional callback; it may stay null, and the show methods then skip notification.
	 */
	private LoadListener loadListener;

	private View loadingView;
	private ImageView loadingImage;

	private View errorView;
	private View noNetworkView;
	private View emptyView;

	private View progressView;
	private View footerView;
	private View hintView;
	/**
	 * 第一次进入页面加载数据时点击重新加载或者转圈动画监听接口
	 * 
	 * @param loadListener
	 */
	public void setLoadListener(LoadListener loadListener) {
		this.loadListener = loadListener;
	}

	public LoadingStateLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}

	public LoadingStateLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	/**
	 * Every panel is inflated without a parent and added with FILL_PARENT params, so all panels
	 * overlap at full size. Children added later are drawn above earlier ones when several are
	 * visible. Only the error, empty and no-network panels get this view as their click listener.
	 */
	private void initViews(Context c) {
		LayoutInflater inflater = (LayoutInflater) c
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		loadingView = inflater.inflate(
				2130903243, null);
		// The loading image is looked up inside loadingView so that the show methods can start and
		// clear its rotation.
		loadingImage = (ImageView) loadingView.findViewById(R.id.image_loading);
		errorView = inflater.inflate(2130903277, null);
		errorView.setOnClickListener(this);
		emptyView = inflater.inflate(2130903262, null);
		emptyView.setOnClickListener(this);
		noNetworkView = inflater.inflate(
				2130903251, null);
		noNetworkView.setOnClickListener(this);
		progressView = inflater.inflate(
				2130903245, null);
		footerView = inflater.inflate(2130903272,
				null);
		hintView = inflater.inflate(2130903257,
				null);
		addView(loadingView, new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT));
		addView(errorView, new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT));
		addView(emptyView, new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT));
		addView(noNetworkView, new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT));
		addView(progressView, new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT));
		addView(hintView, new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT));
		addView(footerView, new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT));
	}

	/**
	 * 网络请求的加载状态
	 */
	public void showLoading() {
		loadingView.setVisibility(View.VISIBLE);
		// A new rotate animation is created on each call and replaces any animation already set on
		// the image.
		loadingImage.startAnimation(VsUtils.createRotateAnimation());
		errorView.setVisibility(View.GONE);
		emptyView.setVisibility(View.GONE);
		noNetworkView.setVisibility(View.GONE);
		progressView.setVisibility(View.GONE);
		hintView.setVisibility(View.GONE);
		footerView.setVisibility(View.GONE);
		// The listener runs after the visibility changes, so it already sees the loading panel
		// shown.
		if (loadListener != null) {
			loadListener.onLoading();
		}
	}

	/**
	 * 发送重新请求
	 */
	public void showRetry() {
		// Gives the same visible state as showLoading; only the callback differs, onRetry instead
		// of onLoading.
		loadingView.setVisibility(View.VISIBLE);
		loadingImage.startAnimation(VsUtils.createRotateAnimation());
		errorView.setVisibility(View.GONE);
		emptyView.setVisibility(View.GONE);
		noNetworkView.setVisibility(View.GONE);
		progressView.setVisibility(View.GONE);
		footerView.setVisibility(View.GONE);
		hintView.setVisibility(View.GONE);
		if (loadListener != null) {
			loadListener.onRetry();
		}
	}

	/**
	 * 隐藏所有状态视图
	 */
	public void hideAll() {
		loadingView.setVisibility(View.GONE);
		// Clears the rotation started by showLoading or showRetry as well as hiding its panel.
		loadingImage.clearAnimation();
		errorView.setVisibility(View.GONE);
		emptyView.setVisibility(View.GONE);
		noNetworkView.setVisibility(View.GONE);
		progressView.setVisibility(View.GONE);
		hintView.setVisibility(View.GONE);
		footerView.setVisibility(View.GONE);
	}

	public void showErrorView() {
		// Shows only the error panel and does not call the listener.
		loadingView.setVisibility(View.GONE);
		loadingImage.clearAnimation();
		emptyView.setVisibility(View.GONE);
		noNetworkView.setVisibility(View.GONE);
		progressView.setVisibility(View.GONE);
		hintView.setVisibility(View.GONE);
		footerView.setVisibility(View.GONE);
		errorView.setVisibility(View.VISIBLE);
	}

	public void showEmptyView() {
		loadingView.setVisibility(View.GONE);
		loadingImage.clearAnimation();
		errorView.setVisibility(View.GONE);
		noNetworkView.setVisibility(View.GONE);
		progressView.setVisibility(View.GONE);
		hintView.setVisibility(View.GONE);
		footerView.setVisibility(View.GONE);
		emptyView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View view) {
		// Dispatches on the root id of the clicked panel, and all three retry panels lead to
		// showRetry. Any other id is ignored, so the roots of the inflated error, empty and
		// no-network layouts must carry these ids for a click to take effect.
		switch (view.getId()) {
		case R.id.no_connection:
			showRetry();
			break;
		case R.id.connection_error:
			showRetry();
			break;
		case R.id.empty_connection:
			showRetry();
			break;
		default:
			break;
		}
	}

}
