package com.netease.vstore.binder;

import android.view.View;
import android.widget.TextView;

import com.netease.service.protocol.meta.PoSummaryVO;
import com.neteaseyx.paopao.R;

/**
 * Shows one sale in a po summary view: its name and its discount.
 */
public class PoSummaryBinder {
    private final View view;

    public PoSummaryBinder(View view) {
        this.view = view;
    }

    public void bind(PoSummaryVO po) {
        ((TextView) view.findViewById(R.id.po_name)).setText(po.poName);
        ((TextView) view.findViewById(R.id.po_discount)).setText(po.discountDesc);
    }
}
