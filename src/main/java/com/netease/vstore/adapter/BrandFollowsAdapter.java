/*
 * Adapter for a fragment's list of followed brands. The list itself is copied on the way in and
 * out, so callers' lists and the adapter's rows change independently.
 */
package com.netease.vstore.adapter;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.netease.service.protocol.meta.BrandVO;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of followed brands, each showing the brand's name.
 */
public class BrandFollowsAdapter extends BaseAdapter {
    private final Fragment fragment;
    /**
     * Replaced as a whole by setItems and never edited in place.
     */
    private List<BrandVO> items = new ArrayList<BrandVO>();

    public BrandFollowsAdapter(Fragment fragment) {
        this.fragment = fragment;
    }

    public List<BrandVO> getItems() {
        // Returns a copy, so edits to it reach the adapter only when passed back through setItems.
        return new ArrayList<BrandVO>(items);
    }

    public void setItems(List<BrandVO> items) {
        // A null argument throws, because the ArrayList copy constructor reads the source
        // collection.
        this.items = new ArrayList<BrandVO>(items);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(fragment.getActivity());
        // 16dp in pixels. For example, density 1.5 gives 24px.
        int padding = (int) (16 * parent.getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding, padding, padding);
        row.setText(items.get(position).brandName);
        return row;
    }
}
