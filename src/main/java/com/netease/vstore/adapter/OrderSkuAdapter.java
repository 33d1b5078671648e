/*
 * Shows each package SKU as one image in a RecyclerView, and tapping an image opens that SKU's
 * product detail. onCreateViewHolder and onBindViewHolder only forward to createHolder and
 * bindHolder. SkuClickListener reads the skus array and context from this adapter.
 */
package com.netease.vstore.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.netease.service.protocol.meta.PackageSkuVO;
import com.netease.vstore.view.LoadingImageView;
import com.neteaseyx.paopao.R;

public class OrderSkuAdapter extends RecyclerView.Adapter {

	PackageSkuVO[] skus;
    Context context;
	private LayoutInflater inflater;

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createHolder(parent, viewType);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindHolder((OrderSkuHolder) holder, position);
	}

	public OrderSkuAdapter(Context context, PackageSkuVO[] skus) {
		this.inflater = LayoutInflater.from(context);
		this.skus = skus;
        this.context = context;
	}

	@Override
	public int getItemCount() {
		// A null array gives an empty list instead of a crash.
		return skus == null ? 0 : skus.length;
	}

	public OrderSkuHolder createHolder(ViewGroup parent, int viewType) {
		View itemView = inflater.inflate(R.layout.item_view_store_skulist, parent, false);
		OrderSkuHolder holder = new OrderSkuHolder(itemView);
		return holder;
	}

	public void bindHolder(OrderSkuHolder holder, int position) {
		holder.skuImage.setLoadingImage(skus[position].image);
		// A new listener is made on every bind, so the index it captures matches the SKU this
		// recycled holder now shows.
		holder.skuImage.setOnClickListener(new SkuClickListener(this, position));
	}

	public class OrderSkuHolder extends RecyclerView.ViewHolder {

		LoadingImageView skuImage;

		public OrderSkuHolder(View itemView) {
			super(itemView);
			skuImage = (LoadingImageView)itemView.findViewById(R.id.store_sku_list);
		}

	}
}
