/*
 * Wraps an inflated checkout bar. The constructor finds the total and saving texts, hides the tax
 * row and makes the checkout button call the fragment's checkout. setPrice fills both texts from a
 * CartDetail, and setCheckoutEnabled turns the button on or off.
 */
package com.netease.vstore.viewhelper;

import android.view.View;
import android.widget.TextView;

import com.netease.service.protocol.meta.CartDetail;
import com.netease.util.helper.StringUtils;
import com.netease.vstore.fragment.FragmentHomeCart;
import com.neteaseyx.paopao.R;

/**
 * The old cart's checkout bar: the total to pay, what was taken off, and the checkout button.
 * The old cart has no tax row.
 */
public class CartBottomBarHelper {
    private final View view;
    private final TextView totalText;
    private final TextView economizeText;
    private final View checkoutButton;

    public CartBottomBarHelper(View view, final FragmentHomeCart fragment) {
        this.view = view;
        totalText = (TextView) view.findViewById(R.id.total_no_freight);
        economizeText = (TextView) view.findViewById(R.id.good_economize);
        // The tax row is hidden once here, and nothing in this helper shows it again.
        view.findViewById(R.id.tax_linear_layout).setVisibility(View.GONE);
        checkoutButton = view.findViewById(R.id.cart_commit);
        checkoutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.checkout();
            }
        });
    }

    public View getView() {
        return view;
    }

    public void setCheckoutEnabled(boolean enabled) {
        checkoutButton.setEnabled(enabled);
    }

    public void setPrice(CartDetail detail) {
        totalText.setText(StringUtils.formatMoney(view.getContext(), detail.poTotalPrice));
        // The saving is formatted with the minus formatter, while the total uses poTotalPrice, the
        // price to pay.
        economizeText.setText(StringUtils.formatMinusMoney(view.getContext(), detail.discountPrice));
    }
}
