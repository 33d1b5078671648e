/*
 * Maps each flat RecyclerView position onto a two-level tree in which at most one group,
 * expandedGroup, shows its children, and sends creation, binding, ids, view types and clicks
 * through that mapping to the subclass's abstract hooks. getItemCount adds the expanded group's
 * children to the group count, and locate turns a position back into {group, child}. View types
 * are doubled so that their parity tells group rows from child rows. Each holder's click listener
 * resolves its position only when tapped and passes the result to the RowClickListener.
 * setExpandedGroup does not notify, so a caller must call notifyDataSetChanged after it, as
 * refresh does.
 */
package com.netease.vstore.view.expandable;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * A two-level list on a RecyclerView: every group is a row, and the children of the one expanded
 * group follow it. The tree itself lives in the subclass (its data source); a FilterItemAdapter
 * reacts to row clicks by changing the tree through the hooks below.
 */
public abstract class ExpandableRecyclerAdapter<G extends RecyclerView.ViewHolder, C extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Receives every click on a row. childPosition is -1 for a group row.
     */
    public interface RowClickListener {
        void onRowClicked(RecyclerView.ViewHolder holder, int groupPosition, int childPosition);
    }

    // group rows have even view types, child rows odd ones
    private int expandedGroup = -1;
    /**
     * Null until setRowClickListener is called; while null, taps on rows do nothing.
     */
    private RowClickListener rowClickListener;

    public abstract int getGroupCount();

    public abstract int getChildCount(int groupPosition);

    public abstract long getGroupId(int groupPosition);

    public abstract long getChildId(int groupPosition, int childPosition);

    public abstract int getGroupType(int groupPosition);

    public abstract int getChildType(int groupPosition, int childPosition);

    public abstract G createGroupViewHolder(ViewGroup parent, int viewType);

    public abstract C createChildViewHolder(ViewGroup parent, int viewType);

    public abstract void bindGroupView(G holder, int groupPosition, int position);

    public abstract void bindChildView(C holder, int groupPosition, int childPosition, int position);

    // the tree changes: see ExpandableGroupSource
    public abstract void expandChild(int groupPosition, int childPosition);

    public abstract void collapseChild(int groupPosition, int childPosition);

    public abstract int getGrandchildCount(int groupPosition, int childPosition);

    public abstract void moveGroups(int from, int count);

    public abstract void removeSiblings(int groupPosition, int childPosition, int grandchildCount);

    public abstract int getPendingCount(boolean isGroup);

    public abstract void insertGroups(int position, boolean up);

    public abstract int getChildTransferCount(boolean up);

    public abstract void insertChildren(int groupPosition, int childPosition, boolean up);

    public abstract boolean isChildSelectable(int groupPosition, int childPosition);

    public abstract boolean isChildChecked(int groupPosition, int childPosition);

    public abstract boolean canToggleGroup(G holder, int groupPosition, int position, int childPosition, boolean isUpward);

    public abstract void setSelectedIndex(int group, int child);

    public abstract int getSelectedGroup();

    public abstract int getSelectedChild();

    public void setRowClickListener(RowClickListener listener) {
        rowClickListener = listener;
    }

    public int getExpandedGroup() {
        return expandedGroup;
    }

    /**
     * Only stores the index; until notifyDataSetChanged runs, getItemCount and locate already use
     * the new value while the list still shows the old rows.
     */
    public void setExpandedGroup(int groupPosition) {
        expandedGroup = groupPosition;
    }

    /**
     * Call after the data source got new data: nothing is expanded any more.
     */
    public void refresh() {
        // Expansion is cleared before notifying, so the new count is just getGroupCount with no
        // stale children added.
        expandedGroup = -1;
        setSelectedIndex(0, -1);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        int count = getGroupCount();
        // A stale index, for example 4 after the groups shrank to 3, adds no children instead of
        // asking getChildCount for a missing group.
        if (expandedGroup >= 0 && expandedGroup < count) {
            count += getChildCount(expandedGroup);
        }
        return count;
    }

    // {group, child}; child is -1 for a group row
    private int[] locate(int position) {
        // Example: 5 groups, expandedGroup 2 with 3 children. Positions 0 to 2 are groups 0 to 2,
        // since the expanded group's own row still counts as a group. Positions 3 to 5 are
        // children 0 to 2 of group 2. Position 6 is group 6 - 3 = 3.
        if (expandedGroup < 0 || position <= expandedGroup) {
            return new int[]{position, -1};
        }
        int children = getChildCount(expandedGroup);
        if (position <= expandedGroup + children) {
            return new int[]{expandedGroup, position - expandedGroup - 1};
        }
        return new int[]{position - children, -1};
    }

    @Override
    public int getItemViewType(int position) {
        int[] at = locate(position);
        // Group type 1 becomes 2 and child type 1 becomes 3; onCreateViewHolder halves the value
        // to get the type back. This works only for non-negative subclass types, because Java's %
        // and / truncate toward zero for negative values.
        return at[1] < 0 ? getGroupType(at[0]) * 2 : getChildType(at[0], at[1]) * 2 + 1;
    }

    @Override
    public long getItemId(int position) {
        int[] at = locate(position);
        // The group id fills the high 32 bits. A group row sets all of the low 32 bits, and a
        // child row ORs in its child id unmasked, so ids stay distinct only when child ids fit in
        // the low 32 bits.
        long group = getGroupId(at[0]) << 32;
        return at[1] < 0 ? group | 0xffffffffL : group | getChildId(at[0], at[1]);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final RecyclerView.ViewHolder holder = viewType % 2 == 0
                ? createGroupViewHolder(parent, viewType / 2) : createChildViewHolder(parent, viewType / 2);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the row is tapped, not saved at bind time, because
                // expanding shifts rows. NO_POSITION (a removed row or one waiting for layout)
                // drops the tap.
                int position = holder.getAdapterPosition();
                if (position != RecyclerView.NO_POSITION && rowClickListener != null) {
                    int[] at = locate(position);
                    rowClickListener.onRowClicked(holder, at[0], at[1]);
                }
            }
        });
        return holder;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The unchecked casts rely on onCreateViewHolder having built a group holder for every
        // even type and a child holder for every odd one.
        int[] at = locate(position);
        if (at[1] < 0) {
            bindGroupView((G) holder, at[0], position);
        } else {
            bindChildView((C) holder, at[0], at[1], position);
        }
    }
}
