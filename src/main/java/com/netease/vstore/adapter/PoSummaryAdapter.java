/*
 * Shows each PoSummaryVO as a TextView built in code: the brand and sale name on the first line
 * and, when present, the discount on a second line.
 */
package com.netease.vstore.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.netease.service.protocol.meta.PoSummaryVO;

import java.util.List;

/**
 * Rows of brand sales: the brand, the sale's name and its offer.
 */
public class PoSummaryAdapter extends BaseAdapter {
    private final Context context;
    private final List<PoSummaryVO> summaries;

    public PoSummaryAdapter(Context context, List<PoSummaryVO> summaries) {
        this.context = context;
        this.summaries = summaries;
    }

    @Override
    public int getCount() {
        return summaries.size();
    }

    @Override
    public Object getItem(int position) {
        return summaries.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        // This is 12dp in pixels, truncated to an int: at density 1.5 it is 18, and at 2.75 it is
        // 33.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding, padding, padding);
        PoSummaryVO po = summaries.get(position);
        // A null discountDesc drops the second line rather than printing null.
        row.setText(po.brandName + " " + po.poName + (po.discountDesc == null ? "" : "\n" + po.discountDesc));
        return row;
    }
}
