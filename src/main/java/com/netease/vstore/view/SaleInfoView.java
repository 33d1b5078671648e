package com.netease.vstore.view;

import android.graphics.Color;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.service.protocol.meta.KeyPairStr;
import com.netease.util.helper.DisplayUtils;
import com.netease.vstore.fragment.PrdtDetailFragment;

/**
 * The sale offers of a product, one line each ("name  text"). Folded, only the first line shows;
 * the fragment's expand button unfolds it.
 */
public class SaleInfoView extends LinearLayout {

    private final boolean expand;
    private int lineCount;

    public SaleInfoView(PrdtDetailFragment fragment, boolean expand) {
        super(fragment.getActivity());
        this.expand = expand;
        setOrientation(VERTICAL);
    }

    public void setSaleInfo(KeyPairStr[] saleInfo) {
        removeAllViews();
        lineCount = saleInfo == null ? 0 : saleInfo.length;
        for (int i = 0; i < lineCount; i++) {
            if (i > 0 && !expand) {
                break;
            }
            TextView line = new TextView(getContext());
            line.setText(saleInfo[i].name + "  " + saleInfo[i].id);
            line.setTextColor(Color.parseColor("#666666"));
            line.setTextSize(12);
            line.setPadding(0, DisplayUtils.dpToPx(getContext(), 3), 0, DisplayUtils.dpToPx(getContext(), 3));
            addView(line);
        }
    }

    // true when there is nothing to unfold
    public boolean getIsSingleLine() {
        return lineCount <= 1;
    }

    public void updateExpandButton(ImageView button) {
        button.setVisibility(getIsSingleLine() ? GONE : VISIBLE);
    }
}
