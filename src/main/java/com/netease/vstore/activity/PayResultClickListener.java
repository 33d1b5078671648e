/*
 * Routes the three buttons of the payment result screen: to the order list, to the home tab, or
 * back into payment. Each logs a tip, and each finishes the screen except some payment paths.
 */
package com.netease.vstore.activity;

import android.text.TextUtils;
import android.view.View;

import com.netease.service.request.RequestFactory;
import com.netease.vstore.helper.LoadingHelper;
import com.neteaseyx.paopao.R;

class PayResultClickListener implements View.OnClickListener {
    final ActivityPayResult activity;

    PayResultClickListener(ActivityPayResult activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.check_order:
                // The order list opens only with a non-empty orderId, but the tip and finish
                // happen either way.
                if (!TextUtils.isEmpty(this.activity.orderCommit.orderId)) {
                    ActivityMyOrders.start(this.activity, 0);
                }
                LoadingHelper.showTip("PaySuccessful", "ToOrderList");
                this.activity.finish();
                break;
            case R.id.go_to_shopping:
                LoadingHelper.showTip("PaySuccessful", "ToHome");
                ActivityHome.startAtTab(this.activity, 0);
                this.activity.finish();
                break;
            case R.id.go_to_pay:
                String url = this.activity.orderCommit.payLink;
                // With an empty payLink the pay button does nothing.
                if (!TextUtils.isEmpty(url)) {
                    // Channels 2 and 3 fetch pay data through payCallback and keep this screen
                    // open. Any other channel opens the pay web view, sets keepResult and
                    // finishes.
                    if (this.activity.orderCommit.payChannel == 2 || this.activity.orderCommit.payChannel == 3) {
                        RequestFactory.getInstance().sendContactRequest(this.activity.payCallback, url);
                    } else {
                        ActivityPayWebView.startPay(this.activity, url, "在线支付", this.activity.orderCommit, this.activity.orderCommit.payChannel);
                        LoadingHelper.showTip("PayFailed", "ToPay");
                        this.activity.keepResult = true;
                        this.activity.finish();
                    }
                }
                break;
            default:
                break;
        }
    }
}
