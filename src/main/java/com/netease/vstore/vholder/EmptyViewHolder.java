/*
 * Holds the icon, title and hint views of an empty-state list row and pushes the icon down with a
 * fixed top margin as soon as the holder is built.
 */
package com.netease.vstore.vholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.neteaseyx.paopao.R;

public class EmptyViewHolder extends RecyclerView.ViewHolder {

    public ImageView icon;
    public TextView title;
    public TextView hint;

    public EmptyViewHolder(View itemView) {
        super(itemView);
        icon = (ImageView) itemView.findViewById(R.id.empty_subtitle_icon);
        title = (TextView) itemView.findViewById(R.id.empty_subtitle_title);
        hint = (TextView) itemView.findViewById(R.id.empty_subtitle_hint);
        // The cast requires the icon's parent to be a LinearLayout, and setMargins takes pixels,
        // so the 120 gap looks smaller on denser screens.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) icon.getLayoutParams();
        lp.setMargins(0, 120, 0, 0);
        icon.setLayoutParams(lp);
    }
}
