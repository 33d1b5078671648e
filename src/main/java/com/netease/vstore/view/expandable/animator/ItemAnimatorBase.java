/*
 * A stock DefaultItemAnimator, plus a setter that turns its change animations on or off.
 */
package com.netease.vstore.view.expandable.animator;

import android.support.v7.widget.DefaultItemAnimator;

/**
 * Item animator of the expandable lists.
 */
public class ItemAnimatorBase extends DefaultItemAnimator {

    public void setChangeAnimationsEnabled(boolean enabled) {
        setSupportsChangeAnimations(enabled);
    }
}
