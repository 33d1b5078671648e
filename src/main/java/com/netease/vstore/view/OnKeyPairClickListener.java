package com.netease.vstore.view;

import android.view.View;

import com.netease.service.protocol.meta.KeyPair;

/**
 * Told of a tapped tab of a key pair flow: the tab, its place in the flow and its pair.
 */
public interface OnKeyPairClickListener {
    void onKeyPairClick(View view, int position, KeyPair keyPair);
}
