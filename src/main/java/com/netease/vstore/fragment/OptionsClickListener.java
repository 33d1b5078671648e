package com.netease.vstore.fragment;

import android.view.View;

import com.netease.service.protocol.ProtocolManager;

/**
 * Deletes every sku the cart lists; the cart left comes back under pendingRequestId.
 */
class OptionsClickListener implements View.OnClickListener {
    final FragmentHomeCart fragment;

    OptionsClickListener(FragmentHomeCart fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.optionsDialog.dismiss();
        fragment.pendingRequestId = ProtocolManager.getInstance().deleteCartSkus(fragment.cartAdapter.getSelectedIds());
    }
}
