/*
 * Shows each string of the array as a TextView built in code, with 12dp of padding on every side.
 */
package com.netease.vstore.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * Rows of plain text, one per string (the list dialogs).
 */
public class StringArrayAdapter extends BaseAdapter {
    private final String[] items;

    public StringArrayAdapter(String[] items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null array gives an empty list, so getItem and getView are not asked for any position.
        return items == null ? 0 : items.length;
    }

    @Override
    public Object getItem(int position) {
        return items[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView text = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
        // The padding is 12 times the display density, cut to an int.
        int padding = (int) (12 * parent.getResources().getDisplayMetrics().density);
        text.setPadding(padding, padding, padding, padding);
        text.setText(items[position]);
        return text;
    }
}
