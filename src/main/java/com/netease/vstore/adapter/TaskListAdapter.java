/*
 * Shows task summaries in a list, using the inflater and items list inherited from ListBaseAdapter
 * and letting TaskSummaryHolder fill each row.
 */
package com.netease.vstore.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.netease.service.protocol.meta.TaskSummaryVO;
import com.netease.vstore.card.TaskSummaryHolder;
import com.neteaseyx.paopao.R;

import java.util.List;

public class TaskListAdapter extends ListBaseAdapter<TaskSummaryVO>
{

    /**
     * Reassigned on every getView, so it holds the most recently bound task, not a selection.
     */
    private TaskSummaryVO current;
    private Context context;

    public TaskListAdapter(Context context, List<TaskSummaryVO> newItems)
    {
        super(context, newItems);
        this.context = context;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        if (convertView == null)
        {
            // Inflated without a parent, so layout attributes on the row's root view are ignored.
            convertView = inflater.inflate(
                    R.layout.item_view_task_list, null);
            TaskSummaryHolder holder = new TaskSummaryHolder(convertView);
            convertView.setTag(holder);
        }
        TaskSummaryHolder holder = (TaskSummaryHolder) convertView.getTag();
        current = items.get(position);
        holder.bind(current);
        return convertView;
    }
}
