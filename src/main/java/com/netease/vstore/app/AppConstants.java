package com.netease.vstore.app;

public class AppConstants {
    /** The shop API protocol version sent in the AppInfo header. */
    public static final String VERSION = "2";
}
