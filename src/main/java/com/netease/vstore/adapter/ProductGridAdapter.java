/*
 * Fills a grid with one TextView cell per PrdtSummary, each cell set to the given width and
 * showing the name and the pay price after a ¥ sign. When hasMore is set and there is at least one
 * product, one more cell is added at the end that shows the loading text; that cell is disabled
 * and has no item.
 */
package com.netease.vstore.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.netease.service.protocol.meta.PrdtSummary;
import com.neteaseyx.paopao.R;

import java.util.List;

/**
 * Grid cells of products, each cell the given width, showing the product's name and price; while
 * the list has more pages, a last cell says that more are loading.
 */
public class ProductGridAdapter extends BaseAdapter {
    private final Context context;
    private final List<PrdtSummary> prdts;
    private final int width;
    final boolean editable;
    private boolean hasMore;

    public ProductGridAdapter(Context context, List<PrdtSummary> prdts, int width, boolean editable) {
        this.context = context;
        this.prdts = prdts;
        this.width = width;
        this.editable = editable;
    }

    /**
     * This does not refresh the grid itself; the extra cell appears or goes at the next
     * notifyDataSetChanged.
     */
    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    @Override
    public int getCount() {
        // Example: 10 products with hasMore gives 11 cells, the last at position 10. An empty list
        // never shows the loading cell.
        return prdts.size() + (hasMore && !prdts.isEmpty() ? 1 : 0);
    }

    @Override
    public boolean isEnabled(int position) {
        return position < prdts.size();
    }

    @Override
    public Object getItem(int position) {
        return isEnabled(position) ? prdts.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView cell = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        // The width is applied on every call, including to recycled cells.
        cell.setLayoutParams(new AbsListView.LayoutParams(width, AbsListView.LayoutParams.WRAP_CONTENT));
        if (!isEnabled(position)) {
            cell.setText(R.string.ptr_state_loading);
            return cell;
        }
        PrdtSummary prdt = prdts.get(position);
        cell.setText(prdt.prdtName + "\n¥" + prdt.payPrice);
        return cell;
    }
}
