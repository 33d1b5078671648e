package com.netease.service.protocol;

/**
 * The phone area code the shop's accounts sign in with: mainland China's.
 */
public class AreaManager {
    private static AreaManager instance;

    public static synchronized AreaManager getInstance() {
        if (instance == null) {
            instance = new AreaManager();
        }
        return instance;
    }

    public String getAreaCode() {
        return "86";
    }
}
