/*
 * Handles picks in the coupon choice dialog of the order confirmation screen. Position 0 clears
 * the coupon and position 1 opens manual code entry. Every later position selects an entry from
 * the order's coupon array, offset by the two fixed rows. Clearing and picking both dismiss the
 * alert dialog and re-price the order.
 */
package com.netease.vstore.activity;

import android.content.DialogInterface;

import com.netease.service.protocol.meta.KeyPair;
import com.netease.vstore.helper.LoadingHelper;
import com.neteaseyx.paopao.R;

class CouponDialogListener implements android.content.DialogInterface.OnClickListener {

	final ActivityOrderConfirm activity;
	/**
	 * mode only picks the header text shown after the coupon is cleared: 0 uses one string, any
	 * other value uses the other.
	 */
	final int mode;
	
	CouponDialogListener(ActivityOrderConfirm activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == 0) {
            if (mode == 0) {
                activity.giftMoneyHeadText.setText(R.string.gif_money_head2);
            } else {
                activity.giftMoneyHeadText.setText(R.string.cart_select_youhui);
            }
            activity.giftMoneyDetailText.setText("");
            activity.couponId = null;
            activity.alertDialog.dismiss();
            activity.alertDialog = null;
            activity.refreshOrder();
        } else if (which == 1) {
            // The alert dialog stays open on this branch; only the clear and pick branches dismiss
            // it and call refreshOrder.
            LoadingHelper.showTip("FillOrders", "EnterCode");
            activity.showInputDialog();
        } else {
            // Rows 0 and 1 are fixed options, so row which maps to coupon index which - 2; for
            // example the third row, which 2, picks coupon[0].
            KeyPair pair = activity.orderToCommit.coupon[which - 2];
            activity.giftMoneyDetailText.setText(pair.name);
            activity.giftMoneyHeadText.setText(R.string.gif_money_head1);
            activity.couponId = pair.id;
            activity.alertDialog.dismiss();
            activity.alertDialog = null;
            activity.refreshOrder();
        }
	}
	
}
