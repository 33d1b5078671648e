/*
 * Binds a one-line text unit. bindUnit applies side padding and divider visibility from the
 * UnitVO, shows SingleTextUnit.content and attaches a SingleTextClickListener that opens the
 * unit's link.
 */
package com.netease.vstore.vholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.service.protocol.meta.SingleTextUnit;
import com.netease.service.protocol.meta.UnitVO;
import com.netease.util.common.ViewUtil;
import com.netease.util.helper.DisplayUtils;
import com.netease.vstore.helper.VstoreLinkRouter;
import com.neteaseyx.paopao.R;

public class SingleTextUnitViewHolder extends UnitHolder{
    private LinearLayout layout;
    private TextView text;
    private View divider;
    Context context;

    SingleTextUnit unit;
    /**
     * Written by SingleTextClickListener on each tap.
     */
    VstoreLinkRouter linkOpener;

    public SingleTextUnitViewHolder(View v) {
        super(v);
        context = v.getContext();
        text = (TextView) v.findViewById(R.id.single_text);
        divider = itemView.findViewById(R.id.horizontal_line);
        layout = (LinearLayout) itemView.findViewById(R.id.layout);
    }

    @Override
    public void bindUnit(UnitVO u) {
        super.bindUnit(u);
        ViewUtil.setPadding(layout, DisplayUtils.dpToPx(context, DisplayUtils.halfRounded(u.sidePadding)), 0, DisplayUtils.dpToPx(context, DisplayUtils.halfRounded(u.sidePadding)), 0);
        // GONE, so a hidden divider takes no space.
        if (u.unitDivider  == 0) divider.setVisibility(View.GONE);
        else divider.setVisibility(View.VISIBLE);
        // The cast requires unitContent to be a SingleTextUnit. The click listener reads this
        // field at tap time.
        unit = (SingleTextUnit)u.unitContent;
        // Empty content hides the text with INVISIBLE, so the row keeps its height.
        if (!TextUtils.isEmpty(unit.content)) {
            text.setText(unit.content);
            text.setVisibility(View.VISIBLE);
        }
        else text.setVisibility(View.INVISIBLE);
        // A new listener is attached on every bind.
        text.setOnClickListener(new SingleTextClickListener(this));

    }
}
