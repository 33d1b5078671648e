/*
 * Shows a unit's images as a horizontal list through a SingleImageAdapter. The list sits inside a
 * container padded left and right by the unit's side padding, next to an optional divider view.
 * The root view must be a PtrScrollSolvedLayout, which is handed the pull-to-refresh parent. Each
 * bind sets a fresh adapter and swaps out the previous item decoration, so a reused holder carries
 * at most one.
 */
package com.netease.vstore.vholder;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.netease.service.protocol.meta.UnitVO;
import com.netease.util.common.ViewUtil;
import com.netease.util.helper.DisplayUtils;
import com.netease.vstore.adapter.SingleImageAdapter;
import com.netease.vstore.view.DividerDecoration;
import com.netease.vstore.view.PtrScrollSolvedLayout;
import com.neteaseyx.paopao.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class MultipleImageViewHolder extends UnitHolder {

    private LinearLayout container;
    private RecyclerView recyclerView;
    private View dividerView;
    private DividerDecoration itemDecoration;

    private Context context;

    public MultipleImageViewHolder(View view, PtrFrameLayout parent) {
        super(view);
        ((PtrScrollSolvedLayout) view).setPtrParent(parent);
        context = view.getContext();
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        dividerView = view.findViewById(R.id.horizontal_line);
        container = (LinearLayout) view.findViewById(R.id.layout);

        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext(),
                LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setHasFixedSize(true);
    }

    @Override
    public void bindUnit(UnitVO data) {
        super.bindUnit(data);
        // sidePadding passes through halfRounded and then dpToPx for both the left and right
        // edges, with top and bottom set to zero. A zero sidePadding stays zero here, with no
        // default.
        ViewUtil.setPadding(container, DisplayUtils.dpToPx(context, DisplayUtils.halfRounded(data.sidePadding)),
                0, DisplayUtils.dpToPx(context, DisplayUtils.halfRounded(data.sidePadding)), 0);
        if (data.unitDivider == 0)
            dividerView.setVisibility(View.GONE);
        else
            dividerView.setVisibility(View.VISIBLE);

        // A new adapter is made on each bind, so the list shows only this unit's data.
        SingleImageAdapter adapter = new SingleImageAdapter(data, context);
        recyclerView.setAdapter(adapter);
        // The previous bind's decoration must be removed before a new one is added, or the
        // dividers would stack on a reused holder.
        if (itemDecoration != null) {
            recyclerView.removeItemDecoration(itemDecoration);
            itemDecoration = null;
        }
        // Only itemDivider 1 adds 0.5 dp dividers coloured #dedede between images.
        if (data.itemDivider == 1) {
            DividerDecoration decoration = new DividerDecoration(1);
            decoration.setDividerHeight(DisplayUtils.dpToPx(context, 0.5f));
            decoration.setDividerColor(Color.parseColor("#dedede"));
            recyclerView.addItemDecoration(decoration);
            itemDecoration = decoration;
        }
    }
}
