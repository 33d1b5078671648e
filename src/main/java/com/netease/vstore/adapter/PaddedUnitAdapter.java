package com.netease.vstore.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.netease.service.protocol.meta.UnitVO;
import com.netease.util.helper.DisplayUtils;

/**
 * SingleImageAdapter whose strip starts and ends with the unit's side padding: the first item is
 * padded on its left and the last on its right, so the strip itself can scroll edge to edge.
 */
public class PaddedUnitAdapter extends SingleImageAdapter {

    private final int sidePadding;

    public PaddedUnitAdapter(UnitVO unit, Context context) {
        super(unit, context);
        sidePadding = DisplayUtils.dpToPx(context, DisplayUtils.halfRounded(unit.sidePadding));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        holder.itemView.setPadding(position == 0 ? sidePadding : 0, 0,
                position == getItemCount() - 1 ? sidePadding : 0, 0);
    }
}
