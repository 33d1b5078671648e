/*
 * Lays out a product list two per row in a RecyclerView. Row p covers items 2p and 2p+1, and each
 * row's PrdtListViewHolder gets both items, with null as the second when the list has an odd
 * length. The width from ViewUtil.getItemWidth is computed once in the constructor and passed to
 * every holder.
 */
package com.netease.vstore.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.netease.util.common.ViewUtil;
import com.netease.vstore.activity.BaseToolbarActivity;
import com.netease.vstore.product.item.ProductIdentifiable;
import com.netease.vstore.filter.ProductListState;
import com.netease.vstore.vholder.PrdtListViewHolder;
import com.neteaseyx.paopao.R;

public class ProductPairAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ProductListState productList;
    private BaseToolbarActivity activity;
    private int screenWidth;


    public ProductPairAdapter(ProductListState productList, BaseToolbarActivity activity) {
        this.productList = productList;
        this.activity = activity;
        // Computed once per adapter, so every holder receives the same width.
        screenWidth = ViewUtil.getItemWidth(this.activity);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(activity).inflate(R.layout.item_prdt_list_layout, parent, false);
        return new PrdtListViewHolder(v, activity, screenWidth, productList, 0, 180);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ProductIdentifiable pair0 = productList.items.get(position * 2);
        // For example, with 5 items row 2 reads index 4, and since index 5 does not exist pair1 is
        // null.
        ProductIdentifiable pair1 = (productList.items.size() > position * 2 + 1 ? productList.items.get(position * 2 + 1) : null);
        ((PrdtListViewHolder)holder).bindData(pair0, pair1);
    }

    @Override
    public int getItemCount() {
        // Rows round up, so 5 items give ceil(2.5) = 3 rows. A null state gives 0 rows.
        return productList == null ? 0 : (int) Math.ceil(productList.items.size()/2.0);
    }

}
