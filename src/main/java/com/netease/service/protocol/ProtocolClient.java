package com.netease.service.protocol;

/**
 * Holds the account that the protocol layer sends requests for; logout clears it.
 */
public class ProtocolClient {
    private static ProtocolClient instance;
    private String account;

    public static synchronized ProtocolClient getInstance() {
        if (instance == null) {
            instance = new ProtocolClient();
        }
        return instance;
    }

    public void setAccount(String account) {
        this.account = account;
    }
}
