/*
 * The summary of one task: its texts, its link and its point counters.
 */
package com.netease.service.protocol.meta;

public class TaskSummaryVO {
    public String id;
    public String title;
    public String pic;
    public String url;
    public int status;
    public float pointAll;
    public float pointRemain;
    public float pointShared;
    public float pointBrowsed;

    /**
     * Overwrites all nine fields with other's in place, so anyone holding this instance sees the
     * new values; other must not be null.
     */
    public void copy(TaskSummaryVO other) {
        id = other.id;
        title = other.title;
        pic = other.pic;
        url = other.url;
        status = other.status;
        pointAll = other.pointAll;
        pointRemain = other.pointRemain;
        pointShared = other.pointShared;
        pointBrowsed = other.pointBrowsed;
    }
}
