/*
 * Wraps the theme's load-more view in a view holder, so a list can show it as a placeholder row.
 */
package com.netease.vstore.vholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.netease.vstore.theme.ThemeImages;

public class PlaceholderHolder extends RecyclerView.ViewHolder {
    public PlaceholderHolder(Context context) {
        super(ThemeImages.createLoadMoreView(context));
    }
}
