/*
 * Lists the first-level category names as labels inflated from item_filter_category_layout_2. The
 * label at currentPosition is painted white on the classify_bg_classify background, and the rest
 * are grey on a transparent background. The names and the highlighted position are set separately,
 * and each setter refreshes the list.
 */
package com.netease.vstore.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.neteaseyx.paopao.R;

/**
 * Left column of the category tab (FragmentCategory): one label per first-level entry, the
 * current one highlighted.
 */
public class FirstCategoryAdapter extends BaseAdapter {

    private Context context;
    /**
     * Starts empty so that getCount is 0 before any names arrive; setCategoryNames keeps this
     * non-null by turning null into an empty array.
     */
    private String[] names = new String[0];
    /**
     * Defaults to 0, so the first label is highlighted until setCurrentPosition is called; a
     * position outside the names highlights none.
     */
    private int currentPosition;

    public FirstCategoryAdapter(Context context) {
        this.context = context;
    }

    public void setCategoryNames(String[] names) {
        this.names = names != null ? names : new String[0];
        notifyDataSetChanged();
    }

    public void setCurrentPosition(int position) {
        currentPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return names.length;
    }

    @Override
    public Object getItem(int position) {
        return names[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_filter_category_layout_2, parent, false);
        }
        TextView label = (TextView) view.findViewById(R.id.item_filter_category_text);
        label.setText(names[position]);
        // Both branches set the text colour and the background, since a recycled view may still
        // carry the other state.
        if (position == currentPosition) {
            label.setTextColor(Color.WHITE);
            label.setBackgroundResource(R.drawable.classify_bg_classify);
        } else {
            label.setTextColor(Color.parseColor("#666666"));
            label.setBackgroundColor(Color.TRANSPARENT);
        }
        return view;
    }
}
