/*
 * Pages through a product's image URLs, inflating one image page per URL. Each page's container
 * gets a bottom margin and an ImageLayoutListener. That listener receives this adapter, the
 * container, the image view and the position when layout happens. setImageUrls replaces the URLs
 * and the loaded flag without notifying the pager.
 */
package com.netease.vstore.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.netease.vstore.view.LoadingImageView;
import com.neteaseyx.paopao.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PrdtImagePagerAdapter extends PagerAdapter {

	private Context context;
	private int bottomMargin = 0;
	boolean loaded = false;
	List<String> imageUrls = new ArrayList<String>();
	boolean enabled = false;
	
	public PrdtImagePagerAdapter(Context context, int bottomMargin) {
		this.context = context;
		this.bottomMargin = bottomMargin;
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes the pager drop and recreate every page on notifyDataSetChanged, so
		// new URLs and margins take effect.
		return POSITION_NONE;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		View view = (View) object;
		container.removeView(view);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Inflated with no parent. The inner frame then gets MATCH_PARENT params with the bottom
		// margin, and the root is added to the container, which destroyItem later removes.
		View rootView = LayoutInflater.from(context).inflate(R.layout.fragment_prdt_detail_image, null);
		FrameLayout frameLayout = (FrameLayout) rootView.findViewById(R.id.fragment_prdt_detail_image_container);
		LoadingImageView imageView = (LoadingImageView) rootView.findViewById(R.id.fragment_prdt_detail_image);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		params.setMargins(0, 0, 0, bottomMargin);
		frameLayout.setLayoutParams(params);
		
		frameLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ImageLayoutListener(this, frameLayout, imageView, position));
		
		container.addView(rootView);
		return rootView;
	}

	@Override
	public int getCount() {
		return imageUrls.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	/**
	 * Only pages created afterwards use the new margin, unless the pager is notified.
	 */
	public void setBottomMargin(int bottomMargin) {
		this.bottomMargin = bottomMargin;
	}
	
	/**
	 * A null array keeps the current URLs but still updates loaded.
	 */
	public void setImageUrls(String[] urls, boolean loaded) {
		if (urls != null) {
			imageUrls.clear();
			Collections.addAll(imageUrls, urls);
		}
		this.loaded = loaded;
	}
}
