/*
 * Adapts an ExpandableGroupSource to the ExpandableRecyclerAdapter base for a category tree.
 * Counts, ids, structural edits and selectability all come from the source, while this class keeps
 * the selected group and child and styles rows from them. Group rows and child rows each use a
 * single layout and view type, and stable ids come from the source's items. Every bind sets
 * background, text color and indicator in each branch, because holders are reused across
 * positions.
 */
package com.netease.vstore.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.netease.vstore.view.expandable.ExpandableRecyclerAdapter;
import com.netease.vstore.view.category.ExpandableGroupSource;
import com.netease.vstore.view.categoryholder.CategoryChildHolder;
import com.netease.vstore.view.categoryholder.CategoryGroupHolder;
import com.neteaseyx.paopao.R;

public class ExpandableCategoryAdapter extends ExpandableRecyclerAdapter<CategoryChildHolder, CategoryGroupHolder> {
    private ExpandableGroupSource dataSource;

    private int normalTextColor;
    private int disabledTextColor;
    private int selectedGroupTextColor;
    private int selectedChildTextColor;

    private int selectedGroupBgColor;
    private int selectedChildBgColor;

    private int groupIndicatorColor;
    private int selectedIndicatorColor;

    private int groupTopMargin;
    private int parentLeftMargin;
    private int childLeftMargin;

    /**
     * A value of -1 makes the selected group row itself render highlighted; any other value moves
     * the emphasis to child rows.
     */
    private int selectedGroup = 0;
    private int selectedChild = -1;

    public ExpandableCategoryAdapter(ExpandableGroupSource source, Context context) {
        super();
        dataSource = source;
        // The initial selection comes from the source: the group index starts at getLeadingCount()
        // and the child index at getSelectedIndex().
        selectedGroup = source.getLeadingCount();
        selectedChild = source.getSelectedIndex();

        // Stable ids require getGroupId and getChildId to return the same id for the same item
        // across data changes, which here depends on the source's getId values.
        setHasStableIds(true);

        normalTextColor = Color.parseColor("#999999");
        // Parsed from the same string as normalTextColor, so selectable and non-selectable
        // children render in identical text color.
        disabledTextColor = Color.parseColor("#999999");
        selectedGroupTextColor = Color.parseColor("#333333");
        selectedChildTextColor = Color.parseColor("#ef2f22");
        selectedGroupBgColor = Color.parseColor("#f5f5f5");
        selectedChildBgColor = Color.parseColor("#efefef");
        groupIndicatorColor = Color.parseColor("#999999");
        selectedIndicatorColor = Color.parseColor("#ef2f22");

        // Margins come from dimension resources, converted to whole pixels.
        groupTopMargin = context.getResources().getDimensionPixelSize(R.dimen.item_category_margin_top);
        parentLeftMargin = context.getResources().getDimensionPixelSize(R.dimen.parent_category_margin_left);
        childLeftMargin = context.getResources().getDimensionPixelSize(R.dimen.child_category_margin_left);
    }

    @Override
    public int getGroupCount() {
        // Counts are read live from the source on each call rather than cached here.
        return dataSource.getGroupCount();
    }

    @Override
    public int getChildCount(int position) {
        return dataSource.getChildCount(position);
    }

    @Override
    public long getGroupId(int position) {
        return dataSource.getGroup(position).getId();
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return dataSource.getChild(groupPosition, childPosition).getId();
    }

    /**
     * Returning 0 for every group and child gives one view type per kind, and
     * createGroupViewHolder and createChildViewHolder ignore viewType.
     */
    @Override
    public int getGroupType(int position) {
        return 0;
    }

    @Override
    public int getChildType(int groupPosition, int childPosition) {
        return 0;
    }

    /**
     * Group rows use the group layout but are held in CategoryChildHolder, and child rows are held
     * in CategoryGroupHolder; both expose container, titleView and selectedIndicator.
     */
    @Override
    public CategoryChildHolder createGroupViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.expandable_recyclerview_group_item, parent, false);
        return new CategoryChildHolder(view);
    }

    @Override
    public CategoryGroupHolder createChildViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.expandable_recyclerview_child_item, parent, false);
        return new CategoryGroupHolder(view);
    }

    @Override
    public void bindGroupView(CategoryChildHolder holder, int groupPosition, int position) {

        // The first group has no top margin, and every other group gets groupTopMargin. Group 0
        // highlights with selectedGroupBgColor, and later groups highlight with
        // selectedChildBgColor.
        if (groupPosition == 0) {
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) holder.container.getLayoutParams();
            lp.topMargin = 0;
            holder.container.setLayoutParams(lp);
            if (groupPosition == selectedGroup) {
                if (selectedChild == -1) {
                    holder.container.setBackgroundColor(selectedGroupBgColor);
                    holder.titleView.setTextColor(selectedGroupTextColor);
                    holder.selectedIndicator.setBackgroundColor(selectedIndicatorColor);
                } else {
                    // With a child selected, the selected group loses its highlight and shows
                    // plain text with the group indicator color, leaving the emphasis to the child
                    // rows.
                    holder.container.setBackgroundColor(Color.TRANSPARENT);
                    holder.titleView.setTextColor(normalTextColor);
                    holder.selectedIndicator.setBackgroundColor(groupIndicatorColor);
                }
            } else {
                holder.container.setBackgroundColor(Color.TRANSPARENT);
                holder.titleView.setTextColor(normalTextColor);
                holder.selectedIndicator.setBackgroundColor(groupIndicatorColor);
            }
        } else {
            if (groupPosition == selectedGroup) {
                RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) holder.container.getLayoutParams();
                lp.topMargin = groupTopMargin;
                holder.container.setLayoutParams(lp);
                if (selectedChild == -1) {
                    holder.container.setBackgroundColor(selectedChildBgColor);
                    holder.titleView.setTextColor(selectedGroupTextColor);
                    holder.selectedIndicator.setBackgroundColor(selectedIndicatorColor);
                } else {
                    holder.container.setBackgroundColor(Color.TRANSPARENT);
                    holder.titleView.setTextColor(normalTextColor);
                    holder.selectedIndicator.setBackgroundColor(groupIndicatorColor);
                }
            } else {
                RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) holder.container.getLayoutParams();
                lp.topMargin = groupTopMargin;
                holder.container.setLayoutParams(lp);
                holder.container.setBackgroundColor(Color.TRANSPARENT);
                holder.titleView.setTextColor(normalTextColor);
                // Unlike group 0, a non-selected later group hides its indicator entirely; group 0
                // keeps the group indicator color whether or not it is selected.
                holder.selectedIndicator.setBackgroundColor(Color.TRANSPARENT);
            }
        }
        ExpandableGroupSource.ListItem item = dataSource.getGroup(groupPosition);
        holder.titleView.setText(item.getName());
        // Marked clickable on every bind because canToggleGroup requires an item view that is both
        // clickable and enabled.
        holder.itemView.setClickable(true);
    }

    @Override
    public void bindChildView(CategoryGroupHolder holder, int groupPosition, int childPosition, int position) {
        // These checks compare childPosition with selectedChild only and never look at
        // groupPosition, so children are styled the same way in every expanded group. The first
        // child is highlighted with the parent margin whenever some child is selected;
        // selectedChild 2 highlights child 0 and colors child 2's text.
        if (childPosition == 0) {
            if (selectedChild == -1) {
                holder.container.setBackgroundColor(Color.TRANSPARENT);
                holder.selectedIndicator.setBackgroundColor(Color.TRANSPARENT);
                holder.titleView.setTextColor(normalTextColor);
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.titleView.getLayoutParams();
                lp.leftMargin = childLeftMargin;
                holder.titleView.setLayoutParams(lp);
            } else {
                holder.container.setBackgroundColor(selectedChildBgColor);
                holder.selectedIndicator.setBackgroundColor(selectedIndicatorColor);
                holder.titleView.setTextColor(selectedGroupTextColor);
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.titleView.getLayoutParams();
                lp.leftMargin = parentLeftMargin;
                holder.titleView.setLayoutParams(lp);
            }
        } else {
            // The selected child gets the selected text color but no background or indicator.
            if (childPosition == selectedChild) {
                holder.container.setBackgroundColor(Color.TRANSPARENT);
                holder.selectedIndicator.setBackgroundColor(Color.TRANSPARENT);
                holder.titleView.setTextColor(selectedChildTextColor);
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.titleView.getLayoutParams();
                lp.leftMargin = childLeftMargin;
                holder.titleView.setLayoutParams(lp);
            } else {
                holder.container.setBackgroundColor(Color.TRANSPARENT);
                holder.selectedIndicator.setBackgroundColor(Color.TRANSPARENT);
                // Non-selected children are colored by whether the source reports them selectable.
                if (dataSource.isChildSelectable(groupPosition, childPosition)) {
                    holder.titleView.setTextColor(normalTextColor);
                } else {
                    holder.titleView.setTextColor(disabledTextColor);
                }
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.titleView.getLayoutParams();
                lp.leftMargin = childLeftMargin;
                holder.titleView.setLayoutParams(lp);
            }
        }

        ExpandableGroupSource.ChildItem item = dataSource.getChild(groupPosition, childPosition);
        holder.titleView.setText(item.getName());
    }

    /**
     * The structural operations from here on pass through unchanged to dataSource, which holds the
     * arrangement of groups and children; this adapter keeps no state for them.
     */
    @Override
    public void expandChild(int groupPosition, int childPosition) {
        dataSource.expandChild(groupPosition, childPosition);
    }

    @Override
    public void collapseChild(int groupPosition, int childPosition) {
        dataSource.collapseChild(groupPosition, childPosition);
    }

    @Override
    public int getGrandchildCount(int groupPosition, int childPosition) {
        return dataSource.getGrandchildCount(groupPosition, childPosition);
    }

    @Override
    public void moveGroups(int from, int to) {
        dataSource.moveGroups(from, to);
    }

    @Override
    public void removeSiblings(int groupPosition, int childPosition, int grandchildCount) {
        dataSource.removeSiblings(groupPosition, childPosition, grandchildCount);
    }

    @Override
    public int getPendingCount(boolean isGroup) {
        return dataSource.getPendingCount(isGroup);
    }

    @Override
    public void insertGroups(int position, boolean up) {
        dataSource.insertGroups(position, up);
    }

    @Override
    public int getChildTransferCount(boolean up) {
        return dataSource.getChildTransferCount(up);
    }

    @Override
    public void insertChildren(int groupPosition, int childPosition, boolean up) {
        dataSource.insertChildren(groupPosition, childPosition, up);
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return dataSource.isChildSelectable(groupPosition, childPosition);
    }

    @Override
    public boolean isChildChecked(int groupPosition, int childPosition) {
        return dataSource.isChildChecked(groupPosition, childPosition);
    }

    @Override
    public boolean canToggleGroup(CategoryChildHolder holder, int groupPosition, int position, int childPosition, boolean isUpward) {
        // A group toggles only when its row view is both enabled and clickable; the other
        // arguments are not consulted.
        return holder.itemView.isEnabled() && holder.itemView.isClickable();
    }

    @Override
    public void setSelectedIndex(int group, int child) {
        // Only stores the indices; since styling happens in the bind methods, rows already on
        // screen keep their old look until they are rebound.
        selectedGroup = group;
        selectedChild = child;
    }

    @Override
    public int getSelectedGroup() {
        return selectedGroup;
    }

    @Override
    public int getSelectedChild() {
        return selectedChild;
    }
}
