/*
 * Builds the settings menu. The feedback, receiving-information, clear-cache, about, logout and
 * customer-service rows each get a listener object built with this activity. When no account is
 * logged in, the logout row, the receiving-information row and a separator are hidden.
 * initTitleBar shows a two-button logout confirmation dialog whose cancel and confirm handlers
 * also receive this activity.
 */
package com.netease.vstore.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import com.netease.service.db.dao.AccountManager;
import com.netease.util.common.DialogToastUtil;
import com.neteaseyx.paopao.R;

public class ActivitySettings extends BaseToolbarActivity {
    /**
     * Set in onCreate and cleared in onDestroy; initTitleBar builds its dialog with it, so that
     * method needs to run between those two calls.
     */
    Context context;
    AlertDialog logoutDialog;


    private final View.OnClickListener feedbackListener = new SettingsFeedbackClickListener(this);
    private final View.OnClickListener receiveInfoListener = new SettingsAddressClickListener(this);
    private final View.OnClickListener aboutListener = new SettingsAboutClickListener(this);
    private final View.OnClickListener clearCacheListener = new SettingsClearCacheClickListener(this);
    private final View.OnClickListener contactListener = new SettingsOnlineServiceClickListener(this);
    /**
     * Attached to the logout row in onCreate.
     */
    private final View.OnClickListener logoutListener = new SettingsRefreshClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_settings_layout);

        setToolbarMode(2);
        setTitle(R.string.myself_button_settings);

        AccountManager account = AccountManager.getInstance();

        View feedbackLayout = findViewById(R.id.settings_feedback);
        View receiveInfoLayout = findViewById(R.id.settings_receive_info);
        View clearCacheLayout = findViewById(R.id.settings_clear_cacsh);
        View aboutLayout = findViewById(R.id.settings_about);
        View logoutLayout = findViewById(R.id.myself_logout_panel);
        View serviceLayout  = findViewById(R.id.settings_contact_service);
        View seperator = findViewById(R.id.sperator);

        feedbackLayout.setOnClickListener(feedbackListener);
        receiveInfoLayout.setOnClickListener(receiveInfoListener);
        clearCacheLayout.setOnClickListener(clearCacheListener);
        aboutLayout.setOnClickListener(aboutListener);
        logoutLayout.setOnClickListener(logoutListener);
        serviceLayout.setOnClickListener(contactListener);

        // Login state is read only once, in onCreate, so these rows do not change if the user logs
        // in or out while the screen stays open.
        if (!account.isLoggedIn()) {
            logoutLayout.setVisibility(View.GONE);
            receiveInfoLayout.setVisibility(View.GONE);
            seperator.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home arrow closes the screen; every other item falls through to the default
        // handling.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        context = null;
        super.onDestroy();
    }

    /**
     * Each call creates and shows a new dialog, with cancel as the first button and confirm as the
     * second, and replaces the one stored in logoutDialog.
     */
    final void initTitleBar() {
        logoutDialog = DialogToastUtil.createTwoButtonDialogByResIds(context, R.string.settings_logout_warning,
                R.string.cancel,
                R.string.confirm,
                new SettingsDismissClickListener(this),
                new LogoutClickListener(this));

        logoutDialog.show();
    }

    /**
     * Starts the settings screen with no extras.
     */
    public static void start(Context context) {
        Intent i = new Intent(context, ActivitySettings.class);
        context.startActivity(i);
    }


}
