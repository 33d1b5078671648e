/*
 * Shows the wallet layout under its title; the toolbar home button closes the screen.
 */
package com.netease.vstore.activity;

import android.os.Bundle;
import android.view.MenuItem;

import com.neteaseyx.paopao.R;

public class ActivityMyWallet extends BaseToolbarActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_wallet);
        setTitle(R.string.my_wallet_title);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
