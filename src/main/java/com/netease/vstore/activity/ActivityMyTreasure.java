/*
 * Two-tab screen (coupons and gift money) behind a login check; a logged-out user is sent to the
 * login chooser instead. The start tab comes from the "treasure_index" extra, and an optional
 * extra string goes in as "statis". A RadioGroup and a ViewPager show the tabs, and the helper
 * listener classes keep them in step.
 */
package com.netease.vstore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.MenuItem;
import android.widget.RadioGroup;

import com.netease.service.db.dao.AccountManager;
import com.netease.util.common.DialogToastUtil;
import com.netease.vstore.adapter.TreasurePagerAdapter;
import com.neteaseyx.paopao.R;

public class ActivityMyTreasure extends BaseToolbarActivity {
    RadioGroup tabGroup;

    ViewPager treasurePager;

    public static void start(Context context, int tabIndex, String... args) {
        Intent intent = new Intent(context, ActivityMyTreasure.class);
        intent.putExtra("treasure_index", tabIndex);

        // Only the first extra argument is used; a missing or empty varargs array leaves the
        // "statis" extra unset.
        if (args != null && args.length > 0) {
            String orderId = args[0];

            intent.putExtra("statis", orderId);
        }
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A logged-out user gets a toast and the login chooser. finish() does not return from this
        // method, so it returns explicitly and the layout below is not built.
        if (!AccountManager.getInstance().isLoggedIn()) {
            DialogToastUtil.showPromptToast(this, getString(R.string.login_tip));

            ActivityLoginChooser.start(this);
            finish();
            return;
        }
        setContentView(R.layout.activity_my_treasure);
        setTitle(R.string.treasure_title);
        // Any index other than 0 selects the gift-money tab. For example, 0 gives the coupon tab
        // and page 0, while 1 or 5 give gift money and page 1.
        int tabIndex = getIntent().getIntExtra("treasure_index", 0);
        tabGroup = (RadioGroup) findViewById(R.id.treasure_tabs);
        treasurePager = (ViewPager) findViewById(R.id.treasure_view_pager);

        TreasurePagerAdapter treasurePagerAdapter = new TreasurePagerAdapter(getApplicationContext(), getSupportFragmentManager(), statisTag);

        // A limit of 1 keeps the neighbouring page alive, so both pages of this two-page pager
        // stay built.
        treasurePager.setOffscreenPageLimit(1);
        treasurePager.setAdapter(treasurePagerAdapter);
        tabGroup.check(tabIndex == 0 ? R.id.treasure_coupon : R.id.treasure_gift_money);
        treasurePager.setCurrentItem(tabIndex == 0 ? 0 : 1);
        tabGroup.setOnCheckedChangeListener(new TreasureTabCheckedListener(this));
        treasurePager.setOnPageChangeListener(new TreasurePageChangeListener(this));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // The toolbar home button closes the screen; returning true marks the event as handled.
        if (itemId == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
