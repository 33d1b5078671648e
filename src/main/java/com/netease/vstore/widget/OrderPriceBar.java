/*
 * Wraps an inflated footer of the order form. The constructor finds the four price texts and makes
 * the submit button call submitOrder on the activity. setCartDetail fills all four texts from one
 * CartDetail, and setSubmitEnabled turns the button on or off.
 */
package com.netease.vstore.widget;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.netease.service.protocol.meta.CartDetail;
import com.netease.util.helper.StringUtils;
import com.netease.vstore.activity.ActivityFillOrder;
import com.neteaseyx.paopao.R;

/**
 * The old order form's bottom bar: the goods total, the discount, the carriage, the price to pay
 * and the submit button, which submits the form's order.
 */
public class OrderPriceBar {
    private final View view;
    private final TextView originText, discountText, carriageText, priceText;
    private final View submitButton;

    public OrderPriceBar(View footer, final Activity activity) {
        view = footer;
        originText = (TextView) footer.findViewById(R.id.goods_total_price);
        discountText = (TextView) footer.findViewById(R.id.good_economize);
        carriageText = (TextView) footer.findViewById(R.id.editxt_freight);
        priceText = (TextView) footer.findViewById(R.id.real_price_commit);
        submitButton = footer.findViewById(R.id.confirm_fill_order);
        // The activity is cast only when the button is tapped, so building the bar with an
        // Activity that is not an ActivityFillOrder fails with a ClassCastException on that tap,
        // not in the constructor.
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ActivityFillOrder) activity).submitOrder();
            }
        });
    }

    public View getView() {
        return view;
    }

    public void setSubmitEnabled(boolean enabled) {
        submitButton.setEnabled(enabled);
    }

    public void setCartDetail(CartDetail detail) {
        // Each text comes from its own CartDetail field: the goods total from originTotalPrice,
        // the carriage from carriageFee, and the price to pay from poTotalPrice. Only the discount
        // uses the minus formatter.
        originText.setText(StringUtils.formatMoney(view.getContext(), detail.originTotalPrice));
        discountText.setText(StringUtils.formatMinusMoney(view.getContext(), detail.discountPrice));
        carriageText.setText(StringUtils.formatMoney(view.getContext(), detail.carriageFee));
        priceText.setText(StringUtils.formatMoney(view.getContext(), detail.poTotalPrice));
    }
}
