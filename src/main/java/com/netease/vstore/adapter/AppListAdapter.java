/*
 * List adapter that keeps its own list of apps and renders each entry as a padded TextView built
 * in code rather than inflated from a layout.
 */
package com.netease.vstore.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.netease.service.protocol.meta.AppVO;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of recommended apps, each showing the app's name and its line.
 */
public class AppListAdapter extends BaseAdapter {
    private final List<AppVO> apps = new ArrayList<AppVO>();

    /**
     * Copies the entries into the adapter's list. Null empties it, and the view is told to redraw
     * either way.
     */
    public void setItems(List<AppVO> items) {
        apps.clear();
        if (items != null) {
            apps.addAll(items);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return apps.size();
    }

    @Override
    public Object getItem(int position) {
        return apps.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only when it is a TextView; any other view is replaced with a
        // new one.
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
        // 12dp converted to pixels. For example, density 2.0 gives 24px, and the cast truncates
        // fractional results toward zero.
        int padding = (int) (12 * parent.getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding, padding, padding);
        AppVO app = apps.get(position);
        // Without a desc, only the name is shown, on one line.
        row.setText(app.desc == null ? app.name : app.name + "\n" + app.desc);
        return row;
    }
}
