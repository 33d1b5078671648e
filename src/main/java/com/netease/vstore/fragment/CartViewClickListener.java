package com.netease.vstore.fragment;

import android.view.View;

import com.netease.service.db.dao.AccountManager;
import com.neteaseyx.paopao.R;

/**
 * The edit button asks to sign in first, then offers to empty a cart that has rows; the header's
 * back arrow closes the screen.
 */
class CartViewClickListener implements View.OnClickListener {
    final FragmentHomeCart fragment;

    CartViewClickListener(FragmentHomeCart fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.action_batch_edit) {
            if (!AccountManager.getInstance().isLoggedIn()) {
                fragment.showLoginDialog();
            } else if (fragment.cartAdapter != null && fragment.cartAdapter.getGroupCount() > 0) {
                fragment.showOptionsDialog();
            }
        } else if (v.getId() == R.id.cart_header) {
            fragment.getActivity().finish();
        }
    }
}
