/*
 * Fills the cart's order summary row from the CartItem's payItem: discount, total without freight,
 * tax, tax tag and a limit tip. It then enables or disables the commit button. The button's clicks
 * go to this holder itself as its View.OnClickListener, wired once in the constructor. Each bind
 * sets the text or visibility of every view the holder looked up, so a recycled row keeps nothing
 * from its previous item.
 */
package com.netease.vstore.vholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.service.protocol.meta.CartPayItemVO;
import com.netease.util.helper.StringUtils;
import com.netease.vstore.adapter.CartItem;
import com.neteaseyx.paopao.R;

public class CartCommitHolder extends BaseCartHolder {

    private static String layoutFile = "item_cart_commit_order_layout.xml";
    private View          commitButton;
    private TextView      economizeText;

    private TextView      taxText;
    private TextView      taxTagText;
    private TextView      totalNoFreightText;
    private LinearLayout  limitTipLayout;
    private TextView      tipText;
    private LinearLayout  taxLayout;

    public CartCommitHolder(View itemView) {
        super(itemView);
        economizeText = (TextView) itemView.findViewById(R.id.good_economize);
        taxText = (TextView) itemView.findViewById(R.id.good_tax);
        taxTagText = (TextView) itemView.findViewById(R.id.tax_tag);
        totalNoFreightText = (TextView) itemView.findViewById(R.id.total_no_freight);
        limitTipLayout = (LinearLayout) itemView.findViewById(R.id.limit_tip);
        tipText = (TextView) itemView.findViewById(R.id.tip_text);
        taxLayout = (LinearLayout) itemView.findViewById(R.id.tax_linear_layout);
        commitButton = itemView.findViewById(R.id.cart_commit);
        commitButton.setOnClickListener(this);
    }

    @Override
    public void bind(CartItem item) {
        CartPayItemVO payItem = item.payItem;
        // The discount goes through formatMinusMoney and the total through formatMoney, both using
        // the item view's context.
        economizeText.setText(StringUtils.formatMinusMoney(itemView.getContext(), payItem.discountPrice));
        totalNoFreightText.setText(StringUtils.formatMoney(itemView.getContext(), payItem.poTotalPrice));
        String tax = StringUtils.formatMoney(itemView.getContext(), payItem.tax);
        // A needTax of 0 still shows the tax amount, struck through; any other value shows it
        // plain.
        if (payItem.needTax == 0) {
            taxText.setText(StringUtils.strikeThrough(tax));
        } else {
            taxText.setText(tax);
        }
        // The tip text is written on every bind; whether it appears is decided below from isGlobal
        // and whether the tip is empty.
        tipText.setText(payItem.tip);
        if (TextUtils.isEmpty(payItem.taxTag)) {
            taxTagText.setVisibility(View.GONE);
        } else {
            taxTagText.setVisibility(View.VISIBLE);
            taxTagText.setText(payItem.taxTag);
        }

        // When isGlobal is 0, the tax rows and the limit tip are all GONE whatever needTax or tip
        // hold. Otherwise the tax rows show, and the tip shows only when it is non-empty. For
        // example, isGlobal 1 with tip "" shows the tax but no tip.
        if (payItem.isGlobal == 0) {
            taxLayout.setVisibility(View.GONE);
            taxText.setVisibility(View.GONE);
            limitTipLayout.setVisibility(View.GONE);
        } else {
            taxLayout.setVisibility(View.VISIBLE);
            taxText.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(payItem.tip)) {
                limitTipLayout.setVisibility(View.VISIBLE);
            } else {
                limitTipLayout.setVisibility(View.GONE);
            }
        }

        // Enabled only when ablePay is exactly 1 and hasSelection() is true; ablePay 0 or any
        // other value disables the button even with items selected.
        commitButton.setEnabled(payItem.ablePay == 1 && payItem.hasSelection());
    }


}
