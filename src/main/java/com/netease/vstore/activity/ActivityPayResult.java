/*
 * Shows the outcome of an order payment from an OrderCommit that ActivityPayWebView.startPay
 * stores in CacheManager under "order_commit_result"; the activity gets no intent extras and
 * finishes at once if that entry is missing. A paySuccess of 1 selects the success layout with
 * sharing and the package and arrival text, and 0 selects the error layout with the remaining
 * payment time. onResult runs after a later successful payment: it sets paySuccess to 1 on the
 * same cached object and relaunches this screen, so the new instance takes the success branch.
 * onDestroy drops the cache entry unless keepResult is true.
 */
package com.netease.vstore.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.service.protocol.meta.OrderCommit;
import com.netease.service.network.RequestCallback;
import com.netease.util.countdown.OrderUtils;
import com.netease.vstore.cache.CacheManager;
import com.netease.vstore.helper.LocalPushManager;
import com.netease.vstore.helper.PayResult;
import com.netease.vstore.helper.ShareHelper;
import com.neteaseyx.paopao.R;

public class ActivityPayResult extends BaseToolbarActivity implements OrderUtils.PayCallback {
	/**
	 * While false, onDestroy removes the cached order so a later launch finds nothing and
	 * finishes.
	 */
	Boolean keepResult = false;

	/**
	 * Passes no extras, so the shown result depends only on the cached order;
	 * FLAG_ACTIVITY_NEW_TASK is added because starting an activity from a non-Activity context
	 * requires a task.
	 */
	public static void start2(Context context) {
		Intent intent = new Intent(context, ActivityPayResult.class);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	private int isGlobal;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The cached order is the only input; without it the activity finishes before any layout
		// is set.
		if(CacheManager.getInstance().get("order_commit_result") != null) {
			orderCommit = (OrderCommit)CacheManager.getInstance().get("order_commit_result");
		}else {
			finish();
			return;
		}
		isGlobal = orderCommit.isGlobal;
		// A paySuccess other than 0 or 1 sets no layout and binds no views.
		if (orderCommit.paySuccess == 1) {
			shareHelper = new ShareHelper(ActivityPayResult.this, "PaySuccessShare");
			shareHelper.register();
			// Share data is set only when the order carries a shareGift; otherwise the registered
			// helper keeps whatever defaults it has.
			if (orderCommit != null && orderCommit.shareGift != null)
				shareHelper.setShareData(orderCommit.shareGift.shareTitle,
						orderCommit.shareGift.shareTemplate, orderCommit.shareGift.shareImage,
						orderCommit.shareGift.shareURL);
			setContentView(R.layout.activity_pay_result_success_layout);
			// Must run after setContentView because it looks up views in the success layout.
			releaseCache();
			initTitleBar();
		} else if (orderCommit.paySuccess == 0) {
			setContentView(R.layout.activity_pay_result_error_layout);
			initErrorView();
			initTitleBar();
		}

	}

	/**
	 * Created during construction, before onCreate, so the listener is bound to this instance from
	 * the start.
	 */
	private View.OnClickListener clickListener = new PayResultClickListener(this);

	OrderCommit orderCommit;

	private TextView arriveTimeView;
	private TextView goToShoppingView;
	private TextView packageInfoView;
	private TextView checkOrderView;
	private TextView goToPayView;
	private LinearLayout container;
	private TextView surplusTimeTipView;
	private ShareHelper shareHelper;

	private void initTitleBar() {
		setTitle(getString(R.string.pay_result_title));
	}

	private void releaseCache() {
		container = (LinearLayout) findViewById(R.id.container);
		checkOrderView = (TextView) findViewById(R.id.check_order);
		arriveTimeView = (TextView) findViewById(R.id.arrive_time);
		goToShoppingView = (TextView) findViewById(R.id.go_to_shopping);
		packageInfoView = (TextView) findViewById(R.id.package_info);

		checkOrderView.setOnClickListener(clickListener);
		goToShoppingView.setOnClickListener(clickListener);

		TextView payTipView = (TextView) findViewById(R.id.pay_tip);
		// Channel 1 shows the order-committed text, channels 0, 2, 3 and 4 show pay success, and
		// any other value leaves the layout's own text.
		switch (orderCommit.payChannel) {
			case 0:
			case 2:
			case 3:
			case 4:
				payTipView.setText(R.string.cart_pay_success);
				break;
			case 1:
				payTipView.setText(R.string.cart_commit_order_success);
				break;
		}
		// The description is split on commas: "A,B" shows A as package info and B as arrival time,
		// "A,B,C" also shows only A and B, and a string of only commas splits into nothing and
		// hides both views.
		String text = orderCommit.resultOkDesc;
		String[] texts = text.split(",");
		if(texts.length >= 2) {
			packageInfoView.setText(texts[0]);
			packageInfoView.setVisibility(View.VISIBLE);
			arriveTimeView.setText(texts[1]);
			arriveTimeView.setVisibility(View.VISIBLE);
		} else if(texts.length == 1) {
			packageInfoView.setText(texts[0]);
			packageInfoView.setVisibility(View.VISIBLE);
			arriveTimeView.setVisibility(View.GONE);
		} else {
			packageInfoView.setVisibility(View.GONE);
			arriveTimeView.setVisibility(View.GONE);
		}
	}

	private void initErrorView() {
		container =  (LinearLayout) findViewById(R.id.container);
		checkOrderView = (TextView) findViewById(R.id.check_order);
		surplusTimeTipView = (TextView) findViewById(R.id.pay_surplus_time_tip);
		goToPayView = (TextView) findViewById(R.id.go_to_pay);
		packageInfoView = (TextView) findViewById(R.id.package_info);

		goToPayView.setOnClickListener(clickListener);
		// Registers the unpaid order's id with LocalPushManager, once per error screen created.
		LocalPushManager.getInstance().addEntry(this, orderCommit.orderId);
		checkOrderView.setOnClickListener(clickListener);
		String text = orderCommit.resultErrorDesc;

		// Only the first comma-separated part is shown on the error screen; extra parts are
		// ignored.
		String[] texts = text.split(",");
		if(texts.length >= 2) {
			packageInfoView.setText(texts[0]);
			packageInfoView.setVisibility(View.VISIBLE);
		} else if(texts.length == 1) {
			packageInfoView.setText(texts[0]);
			packageInfoView.setVisibility(View.VISIBLE);
		} else {
			packageInfoView.setVisibility(View.GONE);
		}

		// Converts milliseconds to whole minutes, truncating: 5,400,000 ms gives 90 minutes, so
		// hour 1 and minute 30 use the with-hour text, while 1,500,000 ms gives 25 minutes with
		// hour 0 and uses the without-hour text.
		long timeLimit = orderCommit.payCloseCD / 1000 / 60;
		long hour = timeLimit / 60;
		long minute = timeLimit % 60;

		if(hour != 0) {
			surplusTimeTipView.setText(String.format(getString(R.string.pay_warning_with_hour), hour, minute));
		} else {
			surplusTimeTipView.setText(String.format(getString(R.string.pay_warning_without_hour), minute));
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (!keepResult)
			CacheManager.getInstance().remove("order_commit_result");
		if (shareHelper != null)
			shareHelper.unregister();
	}

	@Override
	public void onResult(PayResult result) {
		if (result.isSuccess()) {
			orderCommit.paySuccess = 1;
			finish();
			start2(this);
		}
	}
	
	RequestCallback<String> payCallback = new PayUrlCallback(ActivityPayResult.this);
}
