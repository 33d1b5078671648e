/*
 * Holds the current cart as a lazily created process-wide instance and tells EventBus subscribers,
 * through a CartInfoEvent, whenever setCartInfo or clearCart replaces the cart. getCartInfo,
 * setCartHash and getPrdtCount read or patch the held cart without posting any event. Two static
 * helpers render a product count into a badge TextView and do not depend on the held cart.
 */
package com.netease.vstore.helper;

import android.widget.TextView;

import com.netease.service.protocol.meta.CartInfo;
import com.netease.service.request.RequestFactory;
import com.netease.vstore.eventbus.events.CartInfoEvent;
import com.neteaseyx.paopao.R;

import de.greenrobot.event.EventBus;

public class CartManager {
    private static CartManager instance = null;

    private static int cartCountColor;
    private static int redColor;
    private CartInfo cartInfo;

    public static CartManager getInstance() {
        if (instance == null) {
            instance = new CartManager();
        }
        return instance;
    }

    private CartManager() {
    }
    
    /**
     * Goes through setCartInfo so that subscribers see an empty cart rather than null.
     */
    public void clearCart() {
        setCartInfo((CartInfo)null);
    }

    /**
     * A null cart is replaced by an empty one with no hash and zero products, so the posted event
     * always carries a non-null cart.
     */
    public void setCartInfo(CartInfo cart) {
        if (cart == null) {
            cart = new CartInfo();
            cart.cartHash = null;
            cart.prdtCount = 0;
        }
        this.cartInfo = cart;
        EventBus.getDefault().post(new CartInfoEvent(cart));
    }

    public CartInfo getCartInfo() {
        if (cartInfo == null) {
            cartInfo = new CartInfo();
        }
        return cartInfo;
    }

    public void setCartHash(String hash) {
        if (cartInfo == null) {
            cartInfo = new CartInfo();
        }
        cartInfo.cartHash = hash;
    }
    
    /**
     * Reads without creating a cart, so it answers 0 before any cart is set.
     */
    public int getPrdtCount() {
        if (cartInfo != null) {
            return cartInfo.prdtCount;
        }
        return 0;
    }
    
    /**
     * Passes no callback, so nothing in this class handles the response.
     */
    public void refreshCart() {
        RequestFactory.getInstance().createProfileRequest(null);
    }

    /**
     * Both colors are looked up once and cached in static fields, with 0 meaning not yet loaded.
     * Examples: -2 shows "0" in the entrance color, 42 shows "42" in red, and 150 shows "..." in
     * red.
     */
    public static void setCartCount(TextView badgeView, int count) {
        if (badgeView == null) {
            return;
        }
        if (count <= 0) {
            if (cartCountColor == 0) {
                cartCountColor = badgeView.getContext().getResources()
                    .getColor(R.color.cart_entrance_text_cout);
            }
            badgeView.setTextColor(cartCountColor);
            badgeView.setText("0");
        } else {
            if (CartManager.redColor == 0) {
                CartManager.redColor = badgeView.getContext().getResources().getColor(R.color.red);
            }
            badgeView.setTextColor(CartManager.redColor);
            if (count <= 99) {
                badgeView.setText(String.valueOf(count));
            } else {
                badgeView.setText("...");
            }
        }
    }

    public static void setWhiteCartCount(TextView badgeView, int count) {
        if (badgeView == null) {
            return;
        }
        // Unlike setCartCount, the color is looked up on each call, and a count of 99 or less
        // prints as it is, so 0 shows "0".
        badgeView.setTextColor(badgeView.getContext().getResources().getColor(R.color.white));
        if (count <= 99) {
            badgeView.setText(String.valueOf(count));
        } else {
            badgeView.setText("...");
        }
    }
}
