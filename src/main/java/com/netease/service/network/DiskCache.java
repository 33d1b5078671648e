package com.netease.service.network;

import com.android.volley.toolbox.DiskBasedCache;
import com.netease.vstore.app.VstoreApp;

import java.io.File;

/**
 * The queue's response cache, in the app's cache folder.
 */
public class DiskCache extends DiskBasedCache {

    public DiskCache() {
        super(new File(VstoreApp.getInstance().getCacheDir(), "volley"));
    }
}
