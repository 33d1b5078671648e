package com.netease.base.storage;

import com.netease.vstore.app.VstoreApp;

import java.io.File;

/**
 * Where the app keeps its own files: its folder on external storage, else its internal one.
 */
public class StoragePaths {

    public static String getRootPath() {
        File dir = VstoreApp.getInstance().getExternalFilesDir(null);
        return (dir != null ? dir : VstoreApp.getInstance().getFilesDir()).getPath();
    }
}
