/*
 * Shows a unit's items as a horizontally scrolling list through a PaddedUnitAdapter, with an
 * optional divider view and optional dividers between items. The root view must be a
 * PtrScrollSolvedLayout, which is handed the pull-to-refresh parent. Each bind builds a new
 * adapter and removes the item decoration added by the previous bind before adding any new one, so
 * decorations do not pile up on a reused holder.
 */
package com.netease.vstore.vholder;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.netease.service.protocol.meta.UnitVO;
import com.netease.util.helper.DisplayUtils;
import com.netease.vstore.adapter.PaddedUnitAdapter;
import com.netease.vstore.view.DividerDecoration;
import com.netease.vstore.view.PtrScrollSolvedLayout;
import com.neteaseyx.paopao.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class MultipleImage2ViewHolder extends UnitHolder {

    private View dividerView;
    private RecyclerView recyclerView;
    private Context context;

    private int offset;
    private DividerDecoration itemDecoration;

    public MultipleImage2ViewHolder(View view, PtrFrameLayout parent) {
        super(view);
        ((PtrScrollSolvedLayout) view).setPtrParent(parent);
        context = view.getContext();
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        dividerView = view.findViewById(R.id.horizontal_line);

        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext(), LinearLayoutManager.HORIZONTAL, false));
        // A fixed size tells the RecyclerView that adapter content changes do not alter its own
        // size.
        recyclerView.setHasFixedSize(true);
        offset = 0;
    }

    @Override
    public void bindUnit(UnitVO data) {
        super.bindUnit(data);
        // A zero side padding is replaced inside the passed UnitVO itself with halfRounded(24.0f),
        // so the change persists on that object for later binds and readers.
        if (data.sidePadding == 0) {
            data.sidePadding = DisplayUtils.halfRounded(24.0f);
        }
        if (data.unitDivider == 0)
            dividerView.setVisibility(View.GONE);
        else
            dividerView.setVisibility(View.VISIBLE);

        PaddedUnitAdapter adapter = new PaddedUnitAdapter(data, context);
        recyclerView.setAdapter(adapter);
        // Removing the old decoration first keeps at most one divider decoration on the list
        // across rebinds.
        if (itemDecoration != null) {
            recyclerView.removeItemDecoration(itemDecoration);
            itemDecoration = null;
        }
        // itemDivider 1 adds 0.5 dp lines coloured #dedede between items; any other value leaves
        // the items without dividers.
        if (data.itemDivider == 1) {
            DividerDecoration divider = new DividerDecoration(1);
            divider.setDividerHeight(DisplayUtils.dpToPx(context, 0.5f));
            divider.setDividerColor(Color.parseColor("#dedede"));
            recyclerView.addItemDecoration(divider);
            itemDecoration = divider;
        }
    }
}
