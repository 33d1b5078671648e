/*
 * Points and share count after a task, with that task's summary.
 */
package com.netease.service.protocol.meta;

public class TaskResultInfo {
    public float points;
    public int shareCount;
    public TaskSummaryVO taskInfo;
}
