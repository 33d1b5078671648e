/*
 * Binds a divider unit into a RecyclerView row by setting the row's LinearLayout height to the
 * unit's height, converted to pixels through DisplayUtils.halfRounded and dpToPx.
 */
package com.netease.vstore.vholder;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.netease.service.protocol.meta.DividerUnit;
import com.netease.service.protocol.meta.UnitVO;
import com.netease.util.helper.DisplayUtils;
import com.neteaseyx.paopao.R;

/**
 * 分割线
 */
public class DividerUnitHolder extends UnitHolder {
    private Context context;
    private LinearLayout layout;

    public DividerUnitHolder(View view, Context context) {
        super(view);
        this.context = context;
        layout = (LinearLayout) view.findViewById(R.id.layout);
    }

    @Override
    public void bindUnit(UnitVO vo) {
        super.bindUnit(vo);
        DividerUnit unit = (DividerUnit) vo.unitContent;
        // A height of 0 leaves the layout params untouched, so a reused row keeps whatever height
        // it had before, either the XML one or the one from an earlier divider.
        if (unit.height != 0) {
            layout.getLayoutParams().height = DisplayUtils.dpToPx(context, DisplayUtils.halfRounded(unit.height));
        }
    }
}
