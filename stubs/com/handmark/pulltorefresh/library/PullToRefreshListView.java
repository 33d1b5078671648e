package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * Stand-in: the pull-to-refresh ListView of the old screens (see PullToRefreshBase).
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView view = new ListView(context);
        view.setId(android.R.id.list);
        return view;
    }

    /** Rows arriving in the adapter end the loading note. */
    public void setAdapter(final android.widget.ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
        // Handmark's setAdapter only passes the adapter on; this stub also ends the loading note
        // once rows arrive.
        adapter.registerDataSetObserver(new android.database.DataSetObserver() {
            @Override
            public void onChanged() {
                if (adapter.getCount() > 0) {
                    e();
                }
            }
        });
    }

    public void setOnItemClickListener(android.widget.AdapterView.OnItemClickListener listener) {
        getRefreshableView().setOnItemClickListener(listener);
    }
}
