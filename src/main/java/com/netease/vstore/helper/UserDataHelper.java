package com.netease.vstore.helper;

/**
 * The signed-in user's data held in memory; clear drops it when the user leaves.
 */
public class UserDataHelper {
    private static UserDataHelper instance;

    public static UserDataHelper getInstance() {
        if (instance == null) {
            instance = new UserDataHelper();
        }
        return instance;
    }

    private UserDataHelper() {
    }

    public void clear() {
        CartManager.getInstance().clearCart();
    }
}
