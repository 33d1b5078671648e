package com.netease.vstore.view.expanablelistview;

import android.widget.ExpandableListView;

/**
 * Told on each scroll which group header is to be pinned over the list's top and where the next
 * group's header stands (currY), so the pinned copy can be pushed up by it.
 */
public interface GroupPinListener {
    void onScrollChange(ExpandableListView view, int groupPosition, boolean showGroup, boolean expandFlag,
            boolean dragOutFlag, int currY, int groupHeight, int fixY, boolean isEmpty);
}
