/*
 * Lays out a product list two items per row in a RecyclerView, with no header or footer, and binds
 * each row through PrdtListViewHolder.
 */
package com.netease.vstore.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.netease.util.common.ViewUtil;
import com.netease.vstore.activity.BaseToolbarActivity;
import com.netease.vstore.filter.ProductListState;
import com.netease.vstore.product.item.ProductIdentifiable;
import com.netease.vstore.vholder.PrdtListViewHolder;
import com.neteaseyx.paopao.R;

public class PrdtGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private BaseToolbarActivity activity;
    private ProductListState data;
    private int screenWidth;
    private int pageType;

    public PrdtGridAdapter(BaseToolbarActivity activity, ProductListState data, int pageType) {
        this.activity = activity;
        this.pageType = pageType;
        this.screenWidth = ViewUtil.getItemWidth(activity);
        this.data = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(activity).inflate(R.layout.item_prdt_list_layout, parent, false);
        // Every holder gets the shared list state and the item width computed once in the
        // constructor.
        return new PrdtListViewHolder(itemView, activity, screenWidth, data, 0, pageType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Row p shows items 2p and 2p + 1. With 5 items, row 2 gets item 4 and null for the right
        // cell.
        ProductIdentifiable leftItem = data.items.get(position * 2);
        ProductIdentifiable rightItem = data.items.size() > position * 2 + 1
                ? data.items.get(position * 2 + 1) : null;
        PrdtListViewHolder prdtHolder = (PrdtListViewHolder) holder;
        prdtHolder.bindData(leftItem, rightItem);
    }

    @Override
    public int getItemCount() {
        // Rounds up so an odd last item still gets a row: 5 items give 3 rows, and 0 items give 0
        // rows.
        return (int) Math.ceil(data.items.size() / 2.0);
    }
}
