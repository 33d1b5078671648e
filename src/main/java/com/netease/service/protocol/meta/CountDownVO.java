/*
 * Holds an id, an end Date and a long countDownTime.
 */
package com.netease.service.protocol.meta;

import java.util.Date;

public class CountDownVO {
    public String id;
    public Date endTime;
    public long countDownTime;
}
