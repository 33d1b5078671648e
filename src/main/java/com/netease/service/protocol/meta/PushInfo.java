/*
 * Push message with a PushCustomer summary and alert, title and content strings.
 */
package com.netease.service.protocol.meta;

/**
 * 对应于百川返回的推送信息
 */
public class PushInfo
{
    public PushCustomer summary;
    public String alert;
    public String title;
    public String content;
}
