/*
 * Single click handler for the order confirmation form, switching on the clicked view's id. It
 * opens the address manager, the coupon dialog, the invoice screen or the license page, or submits
 * the order. It keeps the three pay checkboxes mutually exclusive while setting payChannelType,
 * and OrderCommitCallback branches on that value after submit.
 */
package com.netease.vstore.activity;

import android.content.Intent;
import android.view.View;

import com.netease.vstore.helper.LoadingHelper;
import com.neteaseyx.paopao.R;

class OrderFormClickListener implements android.view.View.OnClickListener {

	final ActivityOrderConfirm activity;
	
	OrderFormClickListener(ActivityOrderConfirm activity) {
        this.activity = activity;
    }
	
	@Override
	public void onClick(View v) {
		Intent intent;
		String url;
		String title;
		switch(v.getId()) {
		case R.id.addr_layout:
			// With no address loaded the tap does nothing; otherwise the current address id is
			// passed along and the result returns with request code 6.
			if (activity.address != null) {
                intent = new Intent(activity, ActivityAddressManager.class);
                intent.putExtra("from_fill_order", activity.address.addressId);
                activity.startActivityForResult(intent, 6);
                LoadingHelper.showTip("FillOrders", "ChangeAddress");
            }
			break;
		case R.id.coupon_use_layout:
			activity.showCouponDialog();
			break;
		case R.id.check_ali_pay:
            activity.goodRecPayCheck.setChecked(false);
            activity.neteasePayCheck.setChecked(false);
            // For orderType 0 this is 2, for any other type 3; both take the pay form request path
            // after submit.
            activity.payChannelType = activity.orderType == 0 ? 2 : 3;
            break;
		case R.id.check_netease_pay:
			activity.aliPayCheck.setChecked(false);
            activity.goodRecPayCheck.setChecked(false);
            // 0 for orderType 0, else 4; both open the pay link in a web view after submit.
            activity.payChannelType = (activity.orderType == 0) ? 0 : 4;
			break;
		case R.id.check_good_rec_pay:
			activity.aliPayCheck.setChecked(false);
            activity.neteasePayCheck.setChecked(false);
            // Channel 1 does not depend on orderType.
            activity.payChannelType = 1;
			break;
		case R.id.invoice_layout:
			// The invoice text currently shown is passed along with invoiceType.
			String invoiceInfo = activity.invoiceContentText.getText().toString();
            ActivityInvoice.start(activity, activity.invoiceType, invoiceInfo);
			break;
		case R.id.agree_license_text:
			// isGlobal picks which help article the license link opens; both use the back string
			// as the title.
			if(activity.isGlobal){
				url = "http://m.shop.example/help/article?categoryId=84";
				title = activity.getString(R.string.back);
				ActivityCustomWebView.startWithUrlAndTitle(activity, url, title);
			}else{
				url = "http://m.shop.example/help/article?categoryId=82";
				title = activity.getString(R.string.back);
				ActivityCustomWebView.startWithUrlAndTitle(activity, url, title);
			}
			break;
		case R.id.confirm_fill_order:
			activity.onSubmitClick();
			break;
		}
	}
	
}
