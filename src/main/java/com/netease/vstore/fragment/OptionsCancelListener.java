package com.netease.vstore.fragment;

import android.view.View;

/**
 * Closes the edit options, leaving the cart as it is.
 */
class OptionsCancelListener implements View.OnClickListener {
    final FragmentHomeCart fragment;

    OptionsCancelListener(FragmentHomeCart fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.optionsDialog.dismiss();
    }
}
