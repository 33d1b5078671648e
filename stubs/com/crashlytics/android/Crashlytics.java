package com.crashlytics.android;

/**
 * Stand-in for the Crashlytics kit of the Fabric SDK (not served by any registry): a kit that
 * Fabric.with accepts and that reports nothing.
 */
public class Crashlytics {
}
