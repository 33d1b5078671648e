/*
 * Hosts FragmentLoginChooser and closes itself once a login succeeds. It closes on either of two
 * signals: a successful UserLoginEvent arriving on the main thread through EventBus, or finding
 * the account already logged in when the activity resumes. The resume check covers logins that
 * finish while this screen is not in front.
 */
package com.netease.vstore.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import de.greenrobot.event.EventBus;

import com.netease.service.db.dao.AccountManager;
import com.netease.vstore.eventbus.IEventSubscriberMain;
import com.netease.vstore.eventbus.events.UserLoginEvent;
import com.netease.vstore.fragment.FragmentLoginChooser;
import com.neteaseyx.paopao.R;

/**
 * 账号选择登录页面
 */
public class ActivityLoginChooser extends BaseToolbarActivity implements IEventSubscriberMain {
    private Fragment loginFragment;

    public static void start(Context context) {
        Intent intent = new Intent(context, ActivityLoginChooser.class);
        context.startActivity(intent);
    }

    /**
     * Callers such as the order detail screen use this to learn, in onActivityResult, when the
     * chooser has closed.
     */
    public static void startForResult(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, ActivityLoginChooser.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_login_chooser);
        setTitle(R.string.account_login_btn);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // initialise login fragment.
        loginFragment = new FragmentLoginChooser();
        // replace() with the "loginPanel" tag swaps out any fragment already in the container
        // rather than stacking a second one.
        transaction.replace(R.id.fragment_container_login, loginFragment, "loginPanel");
        transaction.commit();
        // Paired with EventBus.getDefault().unregister(this) in onDestroy. Both calls must stay balanced.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, so a login finished in another screen also
        // closes this one.
        if (AccountManager.getInstance().isLoggedIn()) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    /**
     * Takes any event type and ignores all but a UserLoginEvent whose success flag is set; failed
     * logins keep the screen open.
     */
    public void onEventMainThread(Object event) {
        if (event != null && event instanceof UserLoginEvent && ((UserLoginEvent)event).success) {
            finish();
        }
    }
}
