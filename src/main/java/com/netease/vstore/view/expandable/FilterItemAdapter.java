package com.netease.vstore.view.expandable;

import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;

/**
 * Drives the filter screen's category list. At first every group is a row; picking a group hides
 * the others (they wait in the data source) and shows its children, picking a child shows only
 * that child and its own children (the leaves), and a leaf is picked in place. Picking the open
 * group or child again goes back one level; "all categories" (group 0) goes back to the top.
 */
public class FilterItemAdapter implements ExpandableRecyclerAdapter.RowClickListener {

    /**
     * A level was opened or a leaf picked; positions are those of the visible list.
     */
    public interface FilterItemListener {
        void onGroupSelected(int group);

        void onChildSelected(int group, int child);

        void onLeafSelected(int group, int child);
    }

    /**
     * A level was closed again: onItemSelected for a group (back to all categories),
     * onGroupClicked for a child (back to its group).
     */
    public interface FilterItemSelectListener {
        void onItemSelected(int position);

        void onGroupClicked(int group, int child);
    }

    private FilterItemListener itemListener;
    private FilterItemSelectListener itemSelectListener;
    private ExpandableRecyclerAdapter adapter;
    private RecyclerView recyclerView;

    /**
     * savedState is what the list kept over a restart; the tree is rebuilt from the list state, so
     * nothing more is read from it.
     */
    public FilterItemAdapter(Parcelable savedState) {
    }

    public void setItemListener(FilterItemListener listener) {
        itemListener = listener;
    }

    public void setItemSelectListener(FilterItemSelectListener listener) {
        itemSelectListener = listener;
    }

    /**
     * Takes over the adapter's clicks. A group preselected by the data source (it keeps the group
     * at position 1) starts open, with its open child and picked leaf.
     */
    public RecyclerView.Adapter wrapAdapter(ExpandableRecyclerAdapter expandableAdapter) {
        adapter = expandableAdapter;
        adapter.setRowClickListener(this);
        if (adapter.getSelectedGroup() > 0 && adapter.getGroupCount() > 1) {
            adapter.setExpandedGroup(1);
            int selected = -1;
            if (isChildOpen(1)) {
                int leaf = adapter.getSelectedChild();
                selected = leaf > 0 && leaf < adapter.getChildCount(1) && !adapter.isChildSelectable(1, leaf) ? leaf : 0;
            }
            adapter.setSelectedIndex(1, selected);
        } else {
            adapter.setSelectedIndex(0, -1);
        }
        return adapter;
    }

    public void attachTo(RecyclerView list) {
        recyclerView = list;
    }

    private boolean isChildOpen(int group) {
        return adapter.getChildCount(group) > 0 && adapter.isChildChecked(group, 0);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onRowClicked(RecyclerView.ViewHolder holder, int group, int child) {
        int openGroup = adapter.getExpandedGroup();
        if (child < 0) {
            if (!adapter.canToggleGroup(holder, group, holder.getAdapterPosition(), child, false)) {
                return;
            }
            if (openGroup >= 0) {
                closeAll();
                changed();
                if (itemSelectListener != null) {
                    itemSelectListener.onItemSelected(openGroup);
                }
            } else if (group > 0) {
                adapter.moveGroups(group + 1, adapter.getGroupCount() - group - 1);
                adapter.moveGroups(1, group - 1);
                adapter.setExpandedGroup(1);
                adapter.setSelectedIndex(1, -1);
                changed();
                if (itemListener != null) {
                    itemListener.onGroupSelected(1);
                }
            }
        } else if (isChildOpen(group)) {
            if (child == 0) {
                int above = closeChild(group);
                adapter.setSelectedIndex(group, -1);
                changed();
                if (itemSelectListener != null) {
                    itemSelectListener.onGroupClicked(group, above);
                }
            } else {
                adapter.setSelectedIndex(group, child);
                changed();
                if (itemListener != null) {
                    itemListener.onLeafSelected(group, child);
                }
            }
        } else if (adapter.isChildSelectable(group, child)) {
            adapter.expandChild(group, child);
            int grandchildren = adapter.getGrandchildCount(group, child);
            int trailing = adapter.getChildCount(group) - child - 1;
            adapter.removeSiblings(group, grandchildren + child + 1, trailing);
            adapter.removeSiblings(group, 0, child);
            adapter.setSelectedIndex(group, 0);
            changed();
            if (itemListener != null) {
                itemListener.onChildSelected(group, child);
            }
        }
    }

    // puts the open child's siblings back; returns the child's position among them
    private int closeChild(int group) {
        adapter.collapseChild(group, 0);
        int above = adapter.getChildTransferCount(true);
        adapter.insertChildren(group, 0, true);
        adapter.insertChildren(group, above + 1, false);
        return above;
    }

    private void closeAll() {
        int group = adapter.getExpandedGroup();
        if (isChildOpen(group)) {
            closeChild(group);
        }
        adapter.insertGroups(1, true);
        adapter.insertGroups(adapter.getGroupCount(), false);
        adapter.setExpandedGroup(-1);
        adapter.setSelectedIndex(0, -1);
    }

    private void changed() {
        adapter.notifyDataSetChanged();
        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
        }
    }
}
