/*
 * Turns a fixed array of strings into rows of a single TextView each, for an items dialog. getView
 * reuses recycled rows through an ItemViewHolder kept in the row's tag.
 */
package com.netease.vstore.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.neteaseyx.paopao.R;

public class ItemsDialogAdapter extends BaseAdapter {

    private String[] items;

    public ItemsDialogAdapter(String[] i) {
        super();
        this.items = i;
    }

    @Override
    public int getCount() {
        // The array is kept as passed to the constructor, so a null array makes getCount throw.
        return items.length;
    }

    @Override
    public Object getItem(int i) {
        return items[i];
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup parent) {
        ItemViewHolder holder;
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.view_items_dialog_item, parent, false);
            holder = new ItemViewHolder();
            holder.label = (TextView) view.findViewById(R.id.item);
            view.setTag(holder);
        }
        // The holder is read from the tag in both the freshly inflated and the recycled case.
        holder = (ItemViewHolder) view.getTag();
        holder.label.setText(items[i]);
        return view;
    }

    class ItemViewHolder {

        TextView label;
    }
}
