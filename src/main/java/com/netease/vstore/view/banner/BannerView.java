/*
 * Shows an image banner made of a ScrollGallery, a page indicator and an optional loading image.
 * setData is the entry point. With no data it only sizes a gray placeholder. Otherwise it binds a
 * BannerAdapter and shows the indicator only when there are several items. It also sets up the
 * loading image from the first URL given and installs a BannerPageSelectedListener built with this
 * view and the data. Item clicks reach a BannerItemClickListener constructed with this view.
 */
package com.netease.vstore.view.banner;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.netease.service.Utils.VsUtils;
import com.netease.vstore.adapter.BannerAdapter;
import com.netease.vstore.view.LoadingImageView;
import com.neteaseyx.paopao.R;

import java.util.List;

public class BannerView extends LinearLayout {

	private Context context;

	private ScrollGallery gallery;
	PagerIndicator pagerIndicator;
	private LoadingImageView loadingImageView;
	private BannerAdapter adapter;
	/**
	 * Created during field initialisation, before initViews runs in the constructor, so it is
	 * ready to attach to the gallery.
	 */
	private AdapterView.OnItemClickListener itemClickListener = new BannerItemClickListener(
			this);
	OnBannerItemClickListener onBannerItemClickListener;

	public BannerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	public BannerView(Context context) {
		super(context);
		initViews(context);
	}

	private void initViews(Context context) {
		this.context = context;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View root = inflater.inflate(2130903193, this, true);
		gallery = (ScrollGallery) root.findViewById(R.id.gallery_banner_show);
		gallery.setOnItemClickListener(itemClickListener);
		pagerIndicator = (PagerIndicator) root
				.findViewById(R.id.indicator_banner_pager);
		loadingImageView = (LoadingImageView) root.findViewById(R.id.loadingImageView);
	}

	public void setOnBannerItemClickListener(OnBannerItemClickListener listener) {
		this.onBannerItemClickListener = listener;
	}

	public void setData(List<String> data, float imageScale, String [] loadingUrl) {
		if (data == null || data.size() == 0) {
			gallery.setBackgroundColor(Color.parseColor("#c9c9c9"));
			// The placeholder height is the screen width divided by imageScale; a width of 1080
			// with a scale of 2.0 gives 540 px.
			int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
			gallery.setLayoutParams(new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, (int) (screenWidth / imageScale)));
			// Returns early, so the adapter, indicator and page listener keep whatever an earlier
			// call set.
			return;
		}
		adapter = new BannerAdapter(context, data, imageScale);
		gallery.setAdapter(adapter);
		// A single image gets no indicator; with more items the indicator count matches the data
		// size.
		if (data.size() > 1) {
			pagerIndicator.setVisibility(View.VISIBLE);
			pagerIndicator.setCount(data.size());
		} else {
			pagerIndicator.setVisibility(View.GONE);
		}
		if (loadingUrl != null && loadingUrl.length > 0) {
			// The loading image is a 120 dp square, only the first URL is used, and the default
			// resource id is set to 0.
			loadingImageView.setImageSize(VsUtils.dpToPx(getContext(), 120), VsUtils.dpToPx(getContext(),120));
			loadingImageView.setLoadingImage(loadingUrl[0]);
			loadingImageView.setDefaultResId(0);
			loadingImageView.setVisibility(View.VISIBLE);
		} else {
			loadingImageView.setVisibility(View.GONE);
		}
		gallery.setOnItemSelectedListener(new BannerPageSelectedListener(this,
				data));
	}

	public int getCurrentIndex() {
		// The index comes from the indicator, not from the gallery.
		return pagerIndicator.getCurrentItem();
	}

	public void setAutoScroll(boolean autoScroll) {
		gallery.setAutoScroll(autoScroll);
	}

}
