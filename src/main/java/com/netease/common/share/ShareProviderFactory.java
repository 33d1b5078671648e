/*
 * Keeps one ShareProvider per ShareType in a static map, created on first request. The singleton
 * holds the signed-in account. Each getProvider call copies that account onto the provider it
 * returns, so setAccount reaches a provider the next time the provider is fetched.
 */
package com.netease.common.share;

import com.netease.common.share.provider.ShareProvider;

import java.util.EnumMap;

/**
 * One provider per outside service, each working for the signed-in account.
 */
public class ShareProviderFactory {
    private static ShareProviderFactory instance;
    private static final EnumMap<ShareType, ShareProvider> providers = new EnumMap<ShareType, ShareProvider>(ShareType.class);
    private String account;

    public static synchronized ShareProviderFactory getInstance() {
        if (instance == null) {
            instance = new ShareProviderFactory();
        }
        return instance;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public static synchronized ShareProvider getProvider(ShareType type) {
        ShareProvider provider = providers.get(type);
        if (provider == null) {
            provider = new ShareProvider(type);
            providers.put(type, provider);
        }
        // A provider fetched before setAccount and kept by the caller still has the old account
        // until it is fetched again.
        provider.setAccount(getInstance().account);
        return provider;
    }
}
