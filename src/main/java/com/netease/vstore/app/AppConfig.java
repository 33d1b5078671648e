/*
 * Mutable static settings shared app-wide: the version string and the base URL that requests build
 * on.
 */
package com.netease.vstore.app;

public class AppConfig {

    public static String version = "2.3.1";
    public static String baseUrl = "https://m2.shop.example/m/v2/";
}
