/*
 * Shows the user's orders in four tabs (all, unpaid, undelivered, delivered), each tab a radio
 * button matched to a ViewPager page. The starting tab index comes from an intent extra. The
 * helper listener classes keep the checked button and the visible page in step. A result with
 * request code 9 posts a refresh event through OrderUtils.
 */
package com.netease.vstore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.RadioButton;

import com.netease.util.countdown.OrderUtils;
import com.netease.vstore.adapter.OrderPagerAdapter;
import com.neteaseyx.paopao.R;

public class ActivityMyOrders extends BaseToolbarActivity {
    private RadioButton allOrdersButton;
    private RadioButton unpaidOrdersButton;
    private RadioButton undeliveredOrdersButton;
    private RadioButton deliveredOrdersButton;
    ViewPager orderPager;

    public static void start(Context context, int typeIndex) {
        Intent intent = new Intent(context, ActivityMyOrders.class);
        intent.putExtra("com.netease.VsConstants.OrderTypeIndex.Key", typeIndex);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_orders);
        allOrdersButton = (RadioButton) findViewById(R.id.all_orders);
        unpaidOrdersButton = (RadioButton) findViewById(R.id.unpaid_orders);
        undeliveredOrdersButton = (RadioButton) findViewById(R.id.undelivered_orders);
        deliveredOrdersButton = (RadioButton) findViewById(R.id.delivered_orders);
        orderPager = (ViewPager) findViewById(R.id.order_container);
        setTitle(R.string.orders_title);
        OrderPagerAdapter pagerAdapter = new OrderPagerAdapter(getSupportFragmentManager());
        orderPager.setAdapter(pagerAdapter);
        // Defaults to 0 (all orders). For example, start(context, 2) checks the undelivered button
        // and opens page 2.
        int defaultTab = getIntent().getIntExtra("com.netease.VsConstants.OrderTypeIndex.Key", 0);
        // Runs before any change listener is attached, so setting the starting tab fires no
        // listener callbacks.
        checkOrderTab(defaultTab);
        orderPager.setCurrentItem(defaultTab);
        OrderTabCheckedListener tabCheckedListener = new OrderTabCheckedListener(this);
        allOrdersButton.setOnCheckedChangeListener(tabCheckedListener);
        unpaidOrdersButton.setOnCheckedChangeListener(tabCheckedListener);
        undeliveredOrdersButton.setOnCheckedChangeListener(tabCheckedListener);
        deliveredOrdersButton.setOnCheckedChangeListener(tabCheckedListener);
        orderPager.setOnPageChangeListener(new OrderPageChangeListener(this));
    }

    /**
     * Maps indexes 0 to 3 onto the four tab buttons in the same order as the pager pages; any
     * other index gives null.
     */
    private RadioButton getOrderTabButton(int index) {
        RadioButton targetButton = null;
        switch (index) {
            case 0:
                targetButton = allOrdersButton;
                break;
            case 1:
                targetButton = unpaidOrdersButton;
                break;
            case 2:
                targetButton = undeliveredOrdersButton;
                break;
            case 3:
                targetButton = deliveredOrdersButton;
                break;
        }
        return targetButton;
    }

    /**
     * Unchecks all four buttons first, so only one stays checked. An index outside 0 to 3 leaves
     * every button unchecked.
     */
    final void checkOrderTab(int index) {
        RadioButton targetButton = getOrderTabButton(index);
        allOrdersButton.setChecked(false);
        unpaidOrdersButton.setChecked(false);
        undeliveredOrdersButton.setChecked(false);
        deliveredOrdersButton.setChecked(false);
        if (targetButton != null) {
            targetButton.setChecked(true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 9 triggers the refresh event; all other results pass straight to the
        // superclass.
        if(requestCode == 9){
            OrderUtils.postRefreshEvent();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

}
