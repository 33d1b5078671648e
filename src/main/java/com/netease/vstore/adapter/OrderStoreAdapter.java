/*
 * A ListView adapter for the shops of an order. Each row shows a shop name that opens the shop,
 * and a horizontal RecyclerView of that shop's SKU images. Rows reuse views through the tag
 * view-holder pattern, and every getView rebinds the name, the listener and a new OrderSkuAdapter.
 */
package com.netease.vstore.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.netease.service.protocol.meta.OrderCommitShopItemVO;
import com.neteaseyx.paopao.R;

import java.util.List;

public class OrderStoreAdapter extends BaseAdapter {

	private Context context;
	private List<OrderCommitShopItemVO> orders;
	private LayoutInflater inflater;

	public OrderStoreAdapter(Context context, List<OrderCommitShopItemVO> coupons) {
		this.context = context;
		this.orders = coupons;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// The list must not be null. It is held, not copied, so changes to it show after the next
		// refresh.
		return orders.size();
	}

	@Override
	public Object getItem(int position) {
		return orders.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are only positions, so they do not stay stable when the list changes.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		OrderStoreHolder holder = null;
		if (convertView == null) {
			holder = new OrderStoreHolder();
			convertView = inflater.inflate(R.layout.item_view_store_order, parent, false);
			holder.storeName = (TextView) convertView.findViewById(R.id.order_confirm_store_name);
			holder.skuList = (RecyclerView) convertView.findViewById(R.id.order_confirm_store_skulist);
			// The layout manager is set once per inflated row. Recycled rows keep it and only get
			// a new adapter below.
			holder.skuList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
			convertView.setTag(holder);
		} else {
			holder = (OrderStoreHolder)convertView.getTag();
		}
		OrderCommitShopItemVO shopItem = orders.get(position);
		holder.storeName.setOnClickListener(new OrderShopClickListener(this, shopItem));
		holder.storeName.setText(shopItem.shopName);
		// Replacing the adapter on every bind means a recycled row never shows another shop's
		// SKUs.
		holder.skuList.setAdapter(new OrderSkuAdapter(context, shopItem.prdtList));
		return convertView;
	}

	public final class OrderStoreHolder {
		TextView storeName;
		RecyclerView skuList;
	}
}
