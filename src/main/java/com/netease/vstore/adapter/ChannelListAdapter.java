/*
 * Shows each CategoryList as an ActivityLayoutItem1 row that carries its name and isSelected flag,
 * read from the list passed in. The highlight comes from the data, so moving the selection means
 * changing isSelected on the items and then notifying the adapter.
 */
package com.netease.vstore.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.netease.service.protocol.meta.CategoryList;
import com.netease.vstore.activity.ActivityLayoutItem1;

import java.util.List;

/**
 * The channel screen's category rows, the selected one highlighted.
 */
public class ChannelListAdapter extends BaseAdapter {
    private final Context context;
    private final List<CategoryList> categories;

    public ChannelListAdapter(Context context, List<CategoryList> categories) {
        this.context = context;
        this.categories = categories;
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public Object getItem(int position) {
        return categories.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Any other kind of recycled view is dropped, and a new row is built in code.
        ActivityLayoutItem1 row = convertView instanceof ActivityLayoutItem1 ? (ActivityLayoutItem1) convertView : new ActivityLayoutItem1(context);
        CategoryList category = categories.get(position);
        row.setCategory(category.name, category.isSelected);
        return row;
    }
}
