/*
 * Offers login buttons and reports how each login attempt ends. Mobile and passport open
 * ActivityLogin. The Yixin, Weixin and QQ buttons first check that the app is installed; those
 * three and Weibo then record a loginType code, show a loading state and start the helper's login.
 * Results arrive as bus events between onCreate and onDestroy. A false BooleanEvent or a
 * UserLoginEvent with a positive code ends the loading state, and the outcome is reported by
 * channel: 2 Yixin, 3 Weibo, 4 QQ, 5 Weixin.
 */
package com.netease.vstore.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.netease.analytics.ThreadUtil;
import com.netease.vstore.activity.ActivityLogin;
import com.netease.vstore.eventbus.IEventSubscriberMain;
import com.netease.vstore.eventbus.events.BooleanEvent;
import com.netease.vstore.eventbus.events.UserLoginEvent;
import com.netease.vstore.helper.CartManager;
import com.netease.vstore.helper.LoadingHelper;
import com.netease.vstore.share.QQHelper;
import com.netease.vstore.share.WeiboHelper;
import com.netease.vstore.share.WeixinHelper;
import com.netease.vstore.share.YixinHelper;
import com.neteaseyx.paopao.R;

import java.util.HashMap;

public class FragmentLoginChooser extends BaseFragment implements View.OnClickListener ,IEventSubscriberMain {

    public static FragmentLoginChooser newInstance() {
        return new FragmentLoginChooser();
    }

    /**
     * Set only by the third-party buttons and left at 0 for mobile or passport logins;
     * onLoginFailed reads it.
     */
    private int loginType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        de.greenrobot.event.EventBus.getDefault().register(this);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle saveInstanceState) {
        View root = inflater.inflate(R.layout.fragment_login_chooser, container, false);
        root.findViewById(R.id.login_with_mobile).setOnClickListener(this);
        root.findViewById(R.id.login_with_ne_passport).setOnClickListener(this);
        root.findViewById(R.id.login_yixin).setOnClickListener(this);
        root.findViewById(R.id.login_qq).setOnClickListener(this);
        root.findViewById(R.id.login_sina).setOnClickListener(this);
        root.findViewById(R.id.login_weixin).setOnClickListener(this);
        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        de.greenrobot.event.EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        getActivity();
        switch (v.getId()) {
            case R.id.login_with_mobile:
                // The mobile button passes true to ActivityLogin.start and the passport button
                // passes false.
                ActivityLogin.start(getActivity(), true);

                break;
            case R.id.login_with_ne_passport:
                LoadingHelper.showTip("My","ToLogin");
                ActivityLogin.start(getActivity(), false);
                break;

            case R.id.login_yixin:
                if (YixinHelper.getInstance().isInstalled()) {
                    loginType = 2;
                    showLoading();
                    YixinHelper.getInstance().login();
                } else {
                    showShortToast(R.string.account_tip_no_yixin);
                }
                break;
            case R.id.login_weixin:
                if (WeixinHelper.getInstance().isInstalled()) {
                    loginType = 5;
                    showLoading();
                    WeixinHelper.getInstance().login();
                } else {
                    showShortToast(R.string.account_tip_no_weixin);
                }
                break;
            case R.id.login_sina:
                // Weibo is the one third-party channel started without an install check.
                loginType = 3;
                showLoading();
                WeiboHelper.getInstance().login(getActivity());

                break;
            case R.id.login_qq:
                if (QQHelper.getInstance().isQQInstalled()) {
                    loginType = 4;
                    showLoading();
                    QQHelper.getInstance().login(getActivity());
                } else {
                    showShortToast(R.string.account_tip_no_qq);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Receives the loginType from the event's user rather than the local field. Codes 2 to 5 each
     * report a result tip and a LoginSuccess tip; any other code only sets the analytics user id.
     */
    private void onLoginSuccess(int type, String id) {
        ThreadUtil.getInstance().setUserId(id);
        HashMap<String, String> act = new HashMap<String, String>();
        act.put("uid", id);
        switch (type) {
            case 2:
                LoadingHelper.showTipWithAction("Login","YixinLogin",getResources().getString(R.string.sucess));
                LoadingHelper.showTipWithAction("Login","LoginSuccess","YixinLogin");
                break;
            case 3:
                LoadingHelper.showTipWithAction("Login","WeiboLogin",getResources().getString(R.string.sucess));
                LoadingHelper.showTipWithAction("Login","LoginSuccess","WeiboLogin");
                break;
            case 4:
                LoadingHelper.showTipWithAction("Login","QQLogin",getResources().getString(R.string.sucess));
                LoadingHelper.showTipWithAction("Login","LoginSuccess","QQLogin");
                break;
            case 5:
                LoadingHelper.showTipWithAction("Login","WeixinLogin",getResources().getString(R.string.sucess));
                LoadingHelper.showTipWithAction("Login","LoginSuccess","WeixinLogin");
                break;
            default:
                break;
        }
    }

    /**
     * Uses the locally recorded loginType, so a failure after a mobile or passport login (code 0)
     * reports nothing.
     */
    private void onLoginFailed(int type) {
        switch (type) {
            case 2:
                LoadingHelper.showTipWithAction("Login","YixinLogin",getResources().getString(R.string.failed));
                LoadingHelper.showTipWithAction("Login","LoginFail","YixinLogin");
                break;
            case 3:
                LoadingHelper.showTipWithAction("Login","WeiboLogin",getResources().getString(R.string.failed));
                LoadingHelper.showTipWithAction("Login","LoginFail","WeiboLogin");
                break;
            case 4:
                LoadingHelper.showTipWithAction("Login","QQLogin",getResources().getString(R.string.failed));
                LoadingHelper.showTipWithAction("Login","LoginFail","QQLogin");
                break;
            case 5:
                LoadingHelper.showTipWithAction("Login","WeixinLogin",getResources().getString(R.string.failed));
                LoadingHelper.showTipWithAction("Login","LoginFail","WeixinLogin");
                break;
            default:
                break;
        }
    }

    public void onEventMainThread(Object event) {
        // Only a false flag is handled; a true BooleanEvent is ignored.
        if (event instanceof BooleanEvent && !((BooleanEvent) event).flag) {
            showShortToast(R.string.account_tip_login_error);
            hideLoading();
        } else if (event instanceof UserLoginEvent) {
            UserLoginEvent loginEvent = (UserLoginEvent) event;
            // Events with a code of 0 or less are ignored, and the loading state stays on screen.
            if (loginEvent.code > 0) {
                if (loginEvent.success == true) {
                    hideLoading();
                    showShortToast(R.string.account_tip_login_success);
                    CartManager.getInstance().refreshCart();

                    // With no user attached, the success toast and cart refresh still happen but
                    // no success tip is reported.
                    if(loginEvent.user != null){
                        onLoginSuccess(loginEvent.user.loginType, loginEvent.user.userId);
                    }

                } else {
                    hideLoading();
                    showShortToast(R.string.account_tip_login_error);
                    onLoginFailed(loginType);
                }
            }
        }
    }
}
