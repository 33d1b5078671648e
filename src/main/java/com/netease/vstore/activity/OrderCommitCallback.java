/*
 * Handles the reply to submitting an order from the confirmation screen and decides where the user
 * goes next. A zero final price skips payment. Otherwise a reply with paySuccess 1 is routed by
 * pay channel: 2 and 3 request a pay form through the pay link, 0 and 4 open the pay link in a web
 * view, and 1 saves the commit result. Error 10014 shows a single-button dialog whose button
 * closes the screen, and other errors go to a toast.
 */
package com.netease.vstore.activity;

import android.app.AlertDialog;
import android.text.TextUtils;

import com.netease.service.network.RequestCallback;
import com.netease.service.protocol.meta.OrderCommit;
import com.netease.service.request.RequestFactory;
import com.netease.util.countdown.OrderUtils;
import com.netease.util.common.DialogToastUtil;
import com.netease.vstore.cache.CacheManager;
import com.neteaseyx.paopao.R;

class OrderCommitCallback implements RequestCallback<OrderCommit> {

	final ActivityOrderConfirm activity;
	/**
	 * Dialog shown for error 10014; CommitErrorDialogListener dismisses it and sets it back to
	 * null.
	 */
	AlertDialog dialog;
	
	OrderCommitCallback(ActivityOrderConfirm activity) {
        this.activity = activity;
    }
	
	@Override
	public void onSuccess(OrderCommit pojo) {
		// The reply is cached before any branch, so later steps that read order_commit_result,
		// such as the pay callbacks, find it.
		CacheManager.getInstance().put("order_commit_result", pojo);
		boolean needRequest = false; //是否需要通过商户请求获取支付宝的支付表单
        // doubleValue converts the final price so a zero total compares equal to 0.
        if (activity.orderToCommit.finalPrice.doubleValue() == 0) {
        	/**
        	 * 订单最终价格为0时，支付成功则直接跳转到支付结果页
        	 */
            activity.dismissLoading();
            // Only a reply with paySuccess 1 opens the pay result page; any other zero-price reply
            // just closes the screen.
            if (pojo != null && pojo.paySuccess == 1) {
            	CacheManager.getInstance().put("order_commit_result", pojo);
                ActivityPayResult.start2(activity);
                OrderUtils.postRefreshEvent();           
            }
            activity.finish();
            
        } else {
            if (pojo.paySuccess == 1) {
                // Channel 1 saves the result and returns at once, and any value outside 0 to 4
                // returns with no further step, so the pay link checks below run only for 0, 2, 3
                // and 4.
                switch (activity.payChannelType) {
                case 0:
                case 4://通过网页支付
                	needRequest = false;
                	break;
                case 1:
                	activity.dismissLoading();
                	activity.saveCommitResult(pojo);
                    return;
                case 2:
                case 3://支付宝，需要先请求支付表单
                	needRequest = true;
                	break;
                default:
                	return;
                }
                // With no pay link, each channel that reaches here saves the result and closes the
                // screen.
                if(!TextUtils.isEmpty(pojo.payLink)) {
                	if(needRequest){
                		CacheManager.getInstance().put("order_commit_result", pojo);
                		// The reply to this request goes to the activity's stringCallback; loading
                		// is not dismissed on this branch.
                		RequestFactory.getInstance().sendContactRequest(activity.stringCallback, pojo.payLink);
                	} else {
                		activity.dismissLoading();
                        String title = activity.getString(R.string.order_pay_title);
                        // The web view gets the link, title, result and channel type, and this
                        // screen closes behind it.
                        ActivityPayWebView.startPay(activity, pojo.payLink, title, pojo, activity.payChannelType);
                        activity.finish();
                	}
                } else {
                	activity.dismissLoading();
                	activity.saveCommitResult(pojo);
                	activity.finish();
                }
            } else if (pojo.paySuccess == 0) {
            	// A reply with paySuccess 0 saves the result but keeps the screen open.
            	activity.dismissLoading();
                activity.saveCommitResult(pojo);
            }
        }
	}

	@Override
	public void onError(int code, String reason) {
		activity.dismissLoading();
        // Only 10014 gets the dialog; all other codes reach showOrderErrorToast with the code and
        // reason.
        switch (code) {
        case 10014:
            dialog = DialogToastUtil.createSingleButtonDialog(activity, reason, R.string.confirm, new CommitErrorDialogListener(this));
            dialog.show();
            break;
        default:
            DialogToastUtil.showOrderErrorToast(activity, code, reason);
            break;
        }
	}

	@Override
	public Object getTag() {
		return activity;
	}
}
