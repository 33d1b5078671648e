/*
 * Click handler that ends the screen hosting a BaseFragment. The clicked view is ignored, so one
 * instance can serve any number of views.
 */
package com.netease.vstore.fragment;

import android.view.View;

/**
 * Any click calls owner.getActivity().finish().
 */
class FinishClickListener implements View.OnClickListener {
    final BaseFragment owner;

    FinishClickListener(BaseFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.getActivity().finish();
    }
}
