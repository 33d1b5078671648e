package com.netease.vstore.view;

/**
 * Told when the user flips an ImageSwitch.
 */
public interface OnSwitchChangeListener {
    void onSwitchChanged(ImageSwitch view);
}
