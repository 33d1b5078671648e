/*
 * Base for BaseAdapters over a List of T. The count, items and ids come from the list, with ids
 * equal to positions, and subclasses build their rows in getView using the inflater made from the
 * given context.
 */
package com.netease.vstore.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over items, one row per item; subclasses make the rows with inflater.
 */
public abstract class ListBaseAdapter<T> extends BaseAdapter {

    protected LayoutInflater inflater;
    protected List<T> items;

    public ListBaseAdapter(Context context) {
        // Starts with an empty list, which subclasses can fill through items.
        this(context, new ArrayList<T>());
    }

    public ListBaseAdapter(Context context, List<T> items) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
