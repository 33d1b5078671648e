package com.netease.vstore.viewhelper;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.netease.service.Utils.VsUtils;
import com.netease.service.protocol.meta.CartDetail;
import com.netease.util.helper.StringUtils;
import com.neteaseyx.paopao.R;

/**
 * The line under the old cart's list: how many pieces it holds and what they come to before
 * any discount.
 */
public class CartFooterHelper {
    private final TextView view;

    public CartFooterHelper(Context context) {
        view = new TextView(context);
        view.setGravity(Gravity.END);
        int padding = VsUtils.dpToPx(context, 12.0F);
        view.setPadding(padding, padding, padding, padding);
    }

    public View getView() {
        return view;
    }

    public void bindData(CartDetail detail) {
        Context context = view.getContext();
        view.setText(context.getString(R.string.cart_footer_summary, detail.cartDetail.cartInfo.prdtCount,
                StringUtils.formatMoney(context, detail.cartDetail.originTotalPrice)));
    }
}
