/*
 * Wraps an array of NoticeVO entries in a single list field.
 */
package com.netease.service.protocol.meta;

public class NoticeListVO {
    public NoticeVO[] list;
}
