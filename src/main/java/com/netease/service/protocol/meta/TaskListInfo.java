/*
 * A user's points, share count and tips, exchange URL and task list.
 */
package com.netease.service.protocol.meta;

import java.util.List;

public class TaskListInfo {
    public float points;
    public int shareCount;
    public String shareTips;
    public String exchangeUrl;
    public List<TaskSummaryVO> taskList;
}
