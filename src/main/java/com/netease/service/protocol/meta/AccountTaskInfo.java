/*
 * Holds a float points value and an int newTask value.
 */
package com.netease.service.protocol.meta;

public class AccountTaskInfo {
    public float points;
    public int newTask;
}
