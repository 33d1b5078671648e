/*
 * Login form for either a mobile number or an email account, chosen by a boolean intent extra that
 * start() sets and onCreate() reads before building the form. initTitleBar() finds the views,
 * fills in the last saved account for the chosen mode, and attaches the text watchers and click
 * listeners. The two watchers show or hide the clear buttons, and the "forgot password" link, as
 * the fields fill or empty. validateAccount() and validatePassword() show a toast and return false
 * on bad input. onLoginSuccess() and releaseCache() report the login result as a success or
 * failure tip.
 */
package com.netease.vstore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import com.netease.analytics.ThreadUtil;
import com.netease.service.prefs.AppPrefs;
import com.netease.service.protocol.meta.UserVO;
import com.netease.service.network.RequestCallback;
import com.netease.util.common.DialogToastUtil;
import com.netease.util.helper.DisplayUtils;
import com.netease.util.helper.StringUtils;
import com.netease.vstore.helper.LoadingHelper;
import com.neteaseyx.paopao.R;

import java.util.HashMap;
import java.util.LinkedList;

public class ActivityLogin extends BaseToolbarActivity {
    private static final String INTENT_KEY_MOBILE_MODE = "mobile_mode";
    /**
     * Shows the account clear button only while the field holds at least one character, and hides
     * it again when the text is emptied.
     */
    private TextWatcher userNameWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            // do nothing
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            if (charSequence.length() > 0) {
                userNameDeleteButton.setVisibility(View.VISIBLE);
            } else {
                userNameDeleteButton.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // do nothing
        }
    };
    
    /**
     * Shows the password clear button and hides the forgot-password link whenever the password
     * field is non-empty; an empty field swaps them back.
     */
    private TextWatcher passwordWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            // do nothing
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            if (charSequence.length() > 0) {
                passwordDeleteButton.setVisibility(View.VISIBLE);
                forgetPasswordView.setVisibility(View.INVISIBLE);
            } else {
                passwordDeleteButton.setVisibility(View.INVISIBLE);
                forgetPasswordView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // do nothing
        }
    };
    private final View.OnClickListener loginClickListener = new LoginClickListener(this);
    private final View.OnClickListener registerClickListener = new RegisterClickListener(this);
    private final View.OnClickListener forgetPasswordClickListener = new ForgetPasswordClickListener(this);
    /**
     * Ten mail-domain suffixes, each beginning with '@'.
     */
    final String[] emailSuffixes = new String[]{"@163.com", "@126.com", "@yeah.net", "@vip.163.com", "@vip.126.com", "@188.com", "@qq.com", "@yahoo.com", "@sina.com", "@gmail.com"};
    boolean isMobileMode;
    AutoCompleteTextView userNameInput;
    EditText passwordInput;
    View userNameDeleteButton;
    View passwordDeleteButton;
    View forgetPasswordView;
    /**
     * Account strings kept as a linked list.
     */
    LinkedList<String> accountHistory = new LinkedList<String>();
    public static void start(Context context, boolean isMobileMode) {
        Intent intent = new Intent(context, ActivityLogin.class);
        intent.putExtra(ActivityLogin.INTENT_KEY_MOBILE_MODE, isMobileMode);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra defaults to email mode.
        isMobileMode = getIntent().getBooleanExtra(INTENT_KEY_MOBILE_MODE, false);
        setContentView(R.layout.activity_login);
        setTitle(isMobileMode ? R.string.account_mobile_login_title : R.string.account_login_netease_email);
        initTitleBar();
    }

    /**
     * Despite its name, this sets up the whole form, not just the title bar; it must run after
     * setContentView so the lookups find the views.
     */
    private void initTitleBar() {
        userNameInput = (AutoCompleteTextView) findViewById(R.id.login_user_name);
        passwordInput = (EditText) findViewById(R.id.login_password);
        userNameDeleteButton = findViewById(R.id.login_user_name_delete);
        passwordDeleteButton = findViewById(R.id.login_user_password_delete);
        passwordInput.addTextChangedListener(passwordWatcher);
        View registerBtn = findViewById(R.id.login_mobile_register_btn);
        registerBtn.setOnClickListener(registerClickListener);
        String userName;
        // Mobile mode asks for a phone keypad and restores the saved mobile account. Email mode
        // hides the register button and restores the saved email account instead.
        if (isMobileMode) {
            userNameInput.setHint(R.string.account_login_name_mobile_input_hint);
            userNameInput.setInputType(InputType.TYPE_CLASS_PHONE);
            userName = AppPrefs.getLoginMobileAccount(this);
        } else {
            registerBtn.setVisibility(View.GONE);
            userName = AppPrefs.getLoginEmailAccount(this);
        }

        if (!TextUtils.isEmpty(userName)) {
            userNameInput.setText(userName);
        }
        // A threshold of 1 lets the dropdown open after the first typed character.
        userNameInput.setThreshold(1);
        // Added after the saved account is set, so prefilling does not fire this watcher.
        userNameInput.addTextChangedListener(userNameWatcher);
        userNameInput.setDropDownWidth(DisplayUtils.getScreenWidth(this));
        userNameInput.setBackgroundColor(getResources().getColor(R.color.white));
        userNameInput.setDropDownVerticalOffset(3);
        userNameInput.setOnItemClickListener(new AccountItemClickListener(this));
        userNameDeleteButton.setOnClickListener(new UserNameDeleteListener(this));
        passwordDeleteButton.setOnClickListener(new PasswordDeleteListener(this));
        findViewById(R.id.login_login_btn).setOnClickListener(loginClickListener);
        forgetPasswordView = findViewById(R.id.login_forget_password);
        forgetPasswordView.setOnClickListener(forgetPasswordClickListener);
    }


    /**
     * Uses 0 to mean "no error", since a resource id is never 0. An empty account fails in both
     * modes; in email mode any non-empty text passes. In mobile mode, a non-empty value that
     * StringUtils.isValidMobile rejects gets the invalid-mobile message.
     */
    boolean validateAccount(String account) {
        int errorMessage = 0;
        if (TextUtils.isEmpty(account)) {
            errorMessage = isMobileMode ? R.string.account_tip_mobile_empty : R.string.account_tip_name_empty;
        } else if (isMobileMode) {
            errorMessage = StringUtils.isValidMobile(account) ? 0 : R.string.edit_address_invalid_mobile;
        }
        if (errorMessage != 0) {
            DialogToastUtil.showPromptToast(this, getString(errorMessage));
        }
        return errorMessage == 0;
    }

    /**
     * Any non-empty password passes; only null or "" shows the empty-password toast.
     */
    boolean validatePassword(String password) {
        if (!TextUtils.isEmpty(password)) {
            return true;
        }
        DialogToastUtil.showPromptToast(this, getString(R.string.account_tip_pwd_empty));
        return false;
    }


    RequestCallback<UserVO> loginCallback = new LoginRequestCallback(this);
    void onLoginSuccess(String userId) {
        // Sets the signed-in user id on the ThreadUtil instance before the success tips are shown.
        ThreadUtil.getInstance().setUserId(userId);
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("uid", userId);
        LoadingHelper.showTipWithAction("Login","UrsLogin",getResources().getString(R.string.sucess));
        LoadingHelper.showTipWithAction("Login","LoginSuccess","UrsLogin");
    }

    /**
     * Shows the failure counterparts of the two tips that onLoginSuccess shows.
     */
    final void releaseCache() {
        LoadingHelper.showTipWithAction("Login","UrsLogin",getResources().getString(R.string.failed));
        LoadingHelper.showTipWithAction("Login","LoginFail","UrsLogin");
    }
}
