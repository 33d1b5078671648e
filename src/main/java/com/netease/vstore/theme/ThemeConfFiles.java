/*
 * Names of the config files that theme installation copies out of an unpacked package into the
 * theme directory.
 */
package com.netease.vstore.theme;

public final class ThemeConfFiles {
	public static final String[] CONF_FILES = new String[]{"iconResMap.conf","fontResMap.conf","imageResMap.conf"};
}
