/*
 * Flattens one order into RecyclerView rows: a header row for the order, then for each package a
 * package row followed by one row per SKU. getItemViewType and onBindViewHolder walk packageList
 * with the same offset arithmetic that getItemCount uses to total the rows, so all three must
 * change together. setOrder replaces the order and redraws everything, and isEmpty reports whether
 * an order is set.
 */
package com.netease.vstore.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.netease.service.protocol.meta.OrderVO;
import com.netease.service.protocol.meta.PackageSkuVO;
import com.netease.service.protocol.meta.PackageVO;
import com.netease.vstore.vholder.OrderViewHolder;
import com.netease.vstore.vholder.PackageActionViewHolder;
import com.netease.vstore.vholder.SkuViewHolder;
import com.neteaseyx.paopao.R;

public class OrderDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  private OrderVO order;

  // view types: 1 header, 2 package, 3 sku
  @Override
  public int getItemViewType(int position) {
    if (position == 0) {
      return 1;
    }
    position--;
    // Each package takes 1 + skuList.length rows. With packages of 2 and 1 SKUs, position 5
    // becomes 4, drops by 3 past the first package to 1, and lands on the second package's only
    // SKU, giving type 3.
    for (PackageVO pkg : order.packageList) {
      if (position == 0) {
        return 2;
      }
      int skuLength = pkg.skuList.length;
      if (position <= skuLength) {
        return 3;
      }
      position -= skuLength + 1;
    }
    //never happen
    return 3;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view;
    RecyclerView.ViewHolder viewHolder = null;
    LayoutInflater inflater = LayoutInflater.from(parent.getContext());
    switch (viewType) {
      case 1:
        view = inflater.inflate(R.layout.activity_order_detail_header, parent, false);
        viewHolder = new OrderViewHolder(view);
        break;
      case 2:
        view = inflater.inflate(R.layout.activity_order_package, parent, false);
        viewHolder = new PackageActionViewHolder(view);
        break;
      case 3:
        view = inflater.inflate(R.layout.activity_order_sku, parent, false);
        viewHolder = new SkuViewHolder(view);
        break;
      default:
        break;
    }
    return viewHolder;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    if (position == 0) {
      ((OrderViewHolder) holder).bindOrder(order);
      return;
    }
    position--;
    for (PackageVO pkg: order.packageList) {
      if (position == 0) {
        ((PackageActionViewHolder) holder).bind(order, pkg);
        return;
      }
      int skuLength = pkg.skuList.length;
      if (position <= skuLength) {
        // Within a package the SKU rows are numbered from 1, because 0 is the package row itself;
        // hence the minus one.
        PackageSkuVO sku = pkg.skuList[position -1];
        ((SkuViewHolder) holder).bind(sku);
        return;
      }
      position -= skuLength + 1;
    }
  }

  @Override
  public int getItemCount() {
    int itemCount = 0;
    // With no order there are no rows, and an order with a null packageList shows only its header.
    if (order != null) {
      itemCount++;
      if (order.packageList != null) {

        for (PackageVO pkg : order.packageList) {
          itemCount += pkg.skuList.length + 1;
        }
      }
    }
    return itemCount;
  }


  public void setOrder(OrderVO order) {
    this.order = order;
    notifyDataSetChanged();
  }
  public boolean isEmpty() {
    return order == null;
  }


}
