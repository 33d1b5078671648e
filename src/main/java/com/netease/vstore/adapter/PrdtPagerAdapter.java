/*
 * Pages through a product sequence, one PrdtDetailFragment per product id. Each fragment reports
 * back to this adapter. The adapter caches loaded products by id, drops them on failure, and
 * passes both events on to an outer listener. getPrdt and updateFavorite read and change that
 * cache by page index.
 */
package com.netease.vstore.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.netease.service.protocol.meta.PrdtVO;
import com.netease.vstore.fragment.PrdtDetailFragment;
import com.netease.vstore.filter.ProductListState;

import java.util.HashMap;
import java.util.Map;

public class PrdtPagerAdapter extends android.support.v4.app.FragmentPagerAdapter implements PrdtDetailFragment.ProductDetailListener {

	private ProductListState sequence;
	private Map<String, PrdtVO> prdtCache;
	private PrdtDetailFragment.ProductDetailListener listener;
	
	public PrdtPagerAdapter(FragmentManager fm, ProductListState sequence) {
		super(fm);
		this.sequence = sequence;
		prdtCache = new HashMap<String, PrdtVO>();
	}
	
	@Override
	public int getItemPosition(Object object) {
		// Returning POSITION_NONE makes the pager treat every page as changed on
		// notifyDataSetChanged.
		return POSITION_NONE;
	}

	@Override
	public long getItemId(int position) {
		// Item ids come from the hash of the product id, so fragments are keyed by product rather
		// than by page index.
		return sequence.items.get(position).getPrdtId().hashCode();
	}

	@Override
	public Fragment getItem(int index) {
		String prdtId = sequence.items.get(index).getPrdtId();
		PrdtDetailFragment fragment = new PrdtDetailFragment();
		Bundle bundle = new Bundle();
		bundle.putString("prdt_id", prdtId);
		fragment.setArguments(bundle);
		fragment.setListener(this);
		return fragment;
	}

	@Override
	public int getCount() {
		// A null sequence gives zero pages.
		return sequence != null ? sequence.items.size() : 0;
	}

	@Override
	public void onProductLoaded(PrdtVO product) {
		String prdtId = product.prdtId;
		prdtCache.remove(prdtId);
		prdtCache.put(prdtId, product);
		if (listener != null) {
			listener.onProductLoaded(product);
		}
	}
	
	@Override
	public void onLoadFailed(String prdtId, int errorCode, String message) {
		prdtCache.remove(prdtId);
		if (listener != null) {
			listener.onLoadFailed(prdtId, errorCode, message);
		}
	}

	public PrdtVO getPrdt(int index) {
		PrdtVO prdt = null;
		// An index past the end, or a product that has not loaded or has failed, gives null.
		if (index < sequence.items.size()) {
			String prdtId = sequence.items.get(index).getPrdtId();
			prdt = prdtCache.get(prdtId);
		}
		return prdt;
	}

	/**
	 * Keeps a favorite change on the cached product, so the page shows it when bound again.
	 */
	public void updateFavorite(int index, int favorite) {
		PrdtVO prdt = getPrdt(index);
		if (prdt != null) {
			prdt.isFavorite = favorite;
		}
	}

	public void setListener(PrdtDetailFragment.ProductDetailListener listener) {
		this.listener = listener;
	}
}
