/*
 * A base view holder that forwards clicks to an optional listener, together with the holder's
 * current adapter position. It gets clicks only from views that register it as their click
 * listener, and with no listener set the clicks are dropped.
 */
package com.netease.vstore.vholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ItemClickHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private OnItemClickListener clickListener;
    @Override
    public void onClick(View view) {
        if (clickListener != null) {
            clickListener.onItemClick(view, getAdapterPosition());
        }
    }

    public ItemClickHolder(View itemView) {
        super(itemView);

    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.clickListener = listener;

    }
}
