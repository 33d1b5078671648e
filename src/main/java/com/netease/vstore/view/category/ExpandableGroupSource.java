/*
 * Abstract model for a two-level list whose children can be expanded in place. ListItem carries a
 * string item id and a name; GroupItem and ChildItem add a numeric id, and ChildItem adds
 * expandable and expanded flags. Besides lookups, implementations move groups and sibling children
 * out to pending lists and put them back, so one branch can be shown alone and the rest restored.
 * getPendingCount and getChildTransferCount report how many items are waiting.
 */
package com.netease.vstore.view.category;

public abstract class ExpandableGroupSource {
    public abstract static class ListItem {
        protected String itemId;
        public abstract String getItemId();
        public abstract String getName();
    }
    public abstract static class GroupItem extends ListItem {
        public abstract long getId();
    }
    public abstract static class ChildItem extends ListItem {
        public abstract long getId();
        public abstract void setExpanded(boolean expanded);
        public abstract boolean isExpanded();
        public abstract boolean isExpandable();
    }

    public abstract boolean isChildChecked(int group, int child);
    public abstract boolean isChildSelectable(int group, int child);
    public abstract int getSelectedIndex();
    public abstract void insertChildren(int group, int child, boolean pendingAbove);
    public abstract void moveGroups(int group, int size);
    public abstract void expandChild(int group, int child);
    public abstract void collapseChild(int group, int child);
    public abstract ChildItem getChild(int group, int child);
    public abstract int getChildCount(int group);
    public abstract GroupItem getGroup(int group);
    public abstract int getGroupCount();
    public abstract int getGrandchildCount(int group, int child);
    public abstract int getPendingCount(boolean isLeading);
    public abstract void insertGroups(int group, boolean pendingLeading);
    public abstract int getChildTransferCount(boolean pendingAbove);
    public abstract int getLeadingCount();
    public abstract void removeSiblings(int group, int child, int transferCount);
}
