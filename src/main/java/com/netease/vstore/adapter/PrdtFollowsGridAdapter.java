package com.netease.vstore.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.netease.service.protocol.meta.PrdtSummary;

import java.util.List;

/**
 * Grid cells of followed products, each cell the given width, showing the product's name and
 * price.
 */
public class PrdtFollowsGridAdapter extends BaseAdapter {
    private final Context context;
    private final List<PrdtSummary> prdts;
    private final int width;
    final boolean editable;

    public PrdtFollowsGridAdapter(Context context, List<PrdtSummary> prdts, int width, boolean editable) {
        this.context = context;
        this.prdts = prdts;
        this.width = width;
        this.editable = editable;
    }

    @Override
    public int getCount() {
        return prdts.size();
    }

    @Override
    public Object getItem(int position) {
        return prdts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView cell = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        cell.setLayoutParams(new AbsListView.LayoutParams(width, AbsListView.LayoutParams.WRAP_CONTENT));
        PrdtSummary prdt = prdts.get(position);
        cell.setText(prdt.prdtName + "\n¥" + prdt.payPrice);
        return cell;
    }
}
