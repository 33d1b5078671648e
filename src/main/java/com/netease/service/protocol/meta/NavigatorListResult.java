/*
 * Wraps an array of NavigatorVO entries in a single list field.
 */
package com.netease.service.protocol.meta;

public class NavigatorListResult
{
    public NavigatorVO[] list;

}
