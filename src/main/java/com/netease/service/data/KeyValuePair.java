/*
 * Holds a name and value for use as an Apache HttpClient NameValuePair, and orders pairs by name
 * alone.
 */
package com.netease.service.data;

import org.apache.http.NameValuePair;

public class KeyValuePair implements Comparable, NameValuePair {
    private String name;
    private String value;

    @Override
    public int compareTo(Object another) {
        // Comparing with anything that is not a KeyValuePair throws ClassCastException, and a null
        // name throws NullPointerException.
        return this.compareName((KeyValuePair) another);
    }

    public KeyValuePair(String name, String value) {
        this.name = name;
        this.value = value;
    }

    /**
     * Returns the same field as getName.
     */
    public String getKey() {
        return this.name;
    }

    public String getName() {
        return this.name;
    }

    public String getValue() {
        return this.value;
    }

    public int compareName(KeyValuePair anotherPair) {
        return this.name.compareTo(anotherPair.name);
    }
}
