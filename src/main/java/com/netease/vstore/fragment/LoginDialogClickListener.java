package com.netease.vstore.fragment;

import android.view.View;

import com.netease.vstore.activity.ActivityLoginChooser;

/**
 * The login dialog's button closes it and opens the sign-in choices.
 */
class LoginDialogClickListener implements View.OnClickListener {
    final FragmentHomeCart fragment;

    LoginDialogClickListener(FragmentHomeCart fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.loginDialog.dismiss();
        ActivityLoginChooser.start(fragment.getActivity());
    }
}
