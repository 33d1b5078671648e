/*
 * Base holder for cart rows; bind does nothing here, so subclasses that show a CartItem override
 * it.
 */
package com.netease.vstore.vholder;

import android.view.View;

import com.netease.vstore.adapter.CartItem;

public class BaseCartHolder extends ItemClickHolder {

    public BaseCartHolder(View itemView) {
        super(itemView);
    }

    public void bind(CartItem cartItem) {

    }
}
