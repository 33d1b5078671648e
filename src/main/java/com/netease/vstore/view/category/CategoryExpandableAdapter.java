/*
 * Builds a two-level category list from source.categories: a fixed first group, then one group per
 * non-null category holding expandable children. A child is expanded in place by inserting its own
 * sub-categories as non-expandable rows. Moved-out groups and hidden siblings are kept, so a
 * caller can show one branch and later restore the rest with insertGroups and insertChildren.
 * rebuildItems uses this to show only the group and child preselected by source.sortType and
 * source.filterId. Only one expansion's rows and one set of hidden siblings are remembered at a
 * time.
 */
package com.netease.vstore.view.category;

import android.support.v4.util.Pair;

import com.netease.service.protocol.meta.CategoryExtendVO;
import com.netease.vstore.filter.ProductListBase;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class CategoryExpandableAdapter extends ExpandableGroupSource {
    /**
     * Siblings before and after the child last passed to expandChild, kept for removeSiblings and
     * insertChildren.
     */
    private List<ChildItem> childrenAbove;
    private List<ChildItem> childrenBelow;
    /**
     * Rows added by the latest expandChild; collapseChild removes these exact instances, since
     * ChildItem does not override equals.
     */
    private List<ChildItem> insertedChildren;
    private List<CategoryExtendVO> categories;
    private List<Pair<GroupItem, List<ChildItem>>> groups;
    /**
     * Groups moved out by moveGroups starting at position 1; trailingGroups2 holds groups moved
     * from any other start.
     */
    private List<Pair<GroupItem, List<ChildItem>>> leadingGroups2;
    private List<Pair<GroupItem, List<ChildItem>>> trailingGroups2;
    private ProductListBase source;

    public CategoryExpandableAdapter(ProductListBase source) {
        this.source = source;
        categories = source.categories;
        groups = new LinkedList<>();
        leadingGroups2 = new LinkedList<>();
        trailingGroups2 = new LinkedList<>();
        childrenAbove = new ArrayList<>();
        childrenBelow = new ArrayList<>();
        insertedChildren = new ArrayList<>();
        rebuildItems();
    }

    public void setCategories(List<CategoryExtendVO> categories) {
        this.categories = categories;
        groups.clear();
        rebuildItems();
    }

    private void rebuildItems() {
        // Group id is the category index plus one; the fixed group gets 0, has no backing category
        // and cannot be expanded.
        CategoryGroup group = new CategoryGroup(0, null, "全部分类");
        List<ChildItem> items = new ArrayList<>();
        groups.add(new Pair<GroupItem, List<ChildItem>>(group, items));
        for (int index = 0; index < categories.size(); index++) {
            CategoryExtendVO category = categories.get(index);
            // Skipped entries still advance index, so ids stay tied to positions in categories
            // even when group positions shift.
            if (category == null) continue;
            group = new CategoryGroup(index+1, category.parent.id, category.parent.name);
            items = new ArrayList<>();
            if (category.children_v2 != null) {
                for (int i = 0; i < category.children_v2.length; i++) {
                    CategoryChild child = new CategoryChild(group.nextChildId(),
                            category.children_v2[i].parent.id, category.children_v2[i].parent.name,
                            true);
                    items.add(child);
                }
            }
            groups.add(new Pair<GroupItem, List<ChildItem>>(group, items));
        }
        int selectedIndex = source.sortType;
        int childIndex = source.filterId;
        // Keep only the preselected group and, when a child is preselected, its expanded branch
        if (source.sortType > 0) {
            moveGroups(selectedIndex + 1, getGroupCount() - selectedIndex - 1);
            moveGroups(1, selectedIndex - 1);
            // Expanding first fills the sibling lists. The first removeSiblings call passes a
            // nonzero child and drops the siblings below; the second passes 0 and drops those
            // above, leaving the chosen child followed by its sub-categories.
            if (childIndex > -1) {
                expandChild(1, childIndex);
                int trailingCount = getChildCount(1) - childIndex - 1;
                removeSiblings(1, getGrandchildCount(1, childIndex) + childIndex + 1,
                        trailingCount);
                removeSiblings(1, 0, childIndex);
            }
        }
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildCount(int group) {
        return groups.get(group).second.size();
    }

    @Override
    public GroupItem getGroup(int group) {
        if (group < 0 || group >= getGroupCount())
            throw new IndexOutOfBoundsException("groupPosition = " + group);
        return groups.get(group).first;
    }

    @Override
    public ChildItem getChild(int group, int child) {
        if (group < 0 || group >= getGroupCount())
            throw new IndexOutOfBoundsException("groupPosition = " + group);
        List<ChildItem> children = groups.get(group).second;
        if (child < 0 || child >= children.size())
            throw new IndexOutOfBoundsException("childPosition = " + child);
        return children.get(child);
    }

    @Override
    public void expandChild(int group, int child) {
        CategoryGroup group1 = (CategoryGroup) groups.get(group).first;
        List<ChildItem> children = groups.get(group).second;
        childrenAbove.clear();
        childrenBelow.clear();
        for (int index = 0; index < children.size(); index++) {
            if (index < child) childrenAbove.add(children.get(index));
            else if (index > child) childrenBelow.add(children.get(index));
        }
        // id - 1 maps back to the category. child indexes children_v2, so it must be a position
        // among the original children with no inserted rows before it.
        CategoryExtendVO grandgroup = categories.get((int) group1.getId() - 1);
        CategoryExtendVO parent = grandgroup.children_v2[child];
        insertedChildren.clear();
        for (int index = 0; index < parent.children_v2.length; index++) {
            // Inserted rows continue the group's id counter and are not expandable.
            CategoryChild child1 = new CategoryChild(group1.nextChildId(),
                    parent.children_v2[index].parent.id, parent.children_v2[index].parent.name,
                    false);
            insertedChildren.add(child1);
        }
        // Rows go right after the clicked child; e.g. expanding child 1 of three with two
        // sub-categories gives the order 0, 1, new, new, 2.
        children.addAll(child + 1, insertedChildren);
        ChildItem clickedChild = children.get(child);
        if (clickedChild.isExpandable() && !clickedChild.isExpanded())
            clickedChild.setExpanded(true);
    }

    @Override
    public void collapseChild(int group, int child) {
        List<ChildItem> children = groups.get(group).second;
        children.removeAll(insertedChildren);
        ChildItem clickedChild = children.get(child);
        if (clickedChild.isExpandable()) clickedChild.setExpanded(false);
        CategoryGroup parentGroup = (CategoryGroup) groups.get(group).first;
        // Rewinds the id counter so the next expansion reuses the same ids; e.g. three children
        // (ids 0-2) plus four inserted (3-6) leave the counter at 7, and collapsing returns it to
        // 3.
        parentGroup.childCounter -= insertedChildren.size();
    }

    @Override
    public int getGrandchildCount(int group, int child) {
        // Looks up by ids rather than positions, so it still works after groups are moved out;
        // child must be an original child whose id equals its children_v2 index.
        int g = (int) groups.get(group).first.getId();
        int c = (int) groups.get(group).second.get(child).getId();
        return categories.get(g-1).children_v2[c].children_v2.length;
    }

    @Override
    public void moveGroups(int group, int size) {
        // Only a start of 1 selects the leading list; the target list is emptied first, and
        // indexes past the end are ignored.
        List<Pair<GroupItem, List<ChildItem>>> resultSet = (group == 1) ? leadingGroups2 : trailingGroups2;
        if (group == 1) leadingGroups2.clear();
        else trailingGroups2.clear();
        for (int index = group; index < group + size; index++) {
            if (index > groups.size() - 1) break;
            resultSet.add(groups.get(index));
        }
        groups.removeAll(resultSet);
    }

    @Override
    public void removeSiblings(int group, int child, int transferCount) {
        List<ChildItem> children = groups.get(group).second;
        // A child of 0 means the siblings above the expanded child; any other value means those
        // below.
        if (child == 0) children.removeAll(childrenAbove);
        else children.removeAll(childrenBelow);
    }

    @Override
    public int getPendingCount(boolean isLeading) {
        return isLeading ? leadingGroups2.size() : trailingGroups2.size();
    }

    @Override
    public void insertGroups(int group, boolean pendingLeading) {
        if (pendingLeading) {
            // Reverses moveGroups: after the rebuildItems example, groups are [fixed, 2];
            // insertGroups(1, true) gives [fixed, 1, 2], and insertGroups(3, false) then appends 3
            // and 4.
            if (group == 1) groups.addAll(group, leadingGroups2);
            else groups.addAll(group - 1, leadingGroups2);
        } else
            groups.addAll(group, trailingGroups2);
    }

    @Override
    public int getChildTransferCount(boolean pendingAbove) {
        return pendingAbove ? childrenAbove.size() : childrenBelow.size();
    }

    @Override
    public void insertChildren(int group, int child, boolean pendingAbove) {
        List<ChildItem> children = groups.get(group).second;
        if (pendingAbove) {
            // Above-siblings go in at child - 1 unless child is 0; below-siblings go in at child.
            if (child == 0) children.addAll(child, childrenAbove);
            else children.addAll(child - 1, childrenAbove);
        } else
            children.addAll(child, childrenBelow);
    }

    @Override
    public boolean isChildSelectable(int group, int child) {
        // Only top-level children are expandable, so inserted sub-category rows report false.
        return getChild(group, child).isExpandable();
    }

    @Override
    public boolean isChildChecked(int group, int child) {
        return getChild(group, child).isExpanded();
    }

    @Override
    public int getLeadingCount() {
        // Equals the number of groups before the preselected one in the full list, counting the
        // fixed first group.
        return source.sortType;
    }

    @Override
    public int getSelectedIndex() {
        // A sortOrder of -1 falls back to filterId.
        return source.sortOrder != -1 ? source.sortOrder : source.filterId;
    }

    public final static class CategoryGroup extends GroupItem {
        private final long id;
        private final String name;
        /**
         * Per-group id allocator, public so that collapseChild can rewind it.
         */
        public long childCounter;

        CategoryGroup(long id, String groupId, String name) {
            this.id = id;
            this.itemId = groupId;
            this.name = name;
            childCounter = 0;
        }

        @Override
        public long getId() {
            return id;
        }

        @Override
        public String getItemId() {
            return itemId;
        }

        @Override
        public String getName() {
            return name;
        }

        /**
         * Returns the current value, then advances it, so ids run 0, 1, 2 in creation order.
         */
        public long nextChildId() {
            long tmp = childCounter;
            childCounter++;
            return tmp;
        }
    }

    public final static class CategoryChild extends ChildItem {
        private long id;
        private final String name;
        private boolean expanded;
        private boolean expandable;

        /**
         * expandable is true for rows built from a category's direct children and false for rows
         * inserted by expandChild.
         */
        CategoryChild(long id, String childId, String name, boolean expandable) {
            this.id = id;
            this.itemId = childId;
            this.name = name;
            this.expandable = expandable;
        }

        @Override
        public long getId() {
            return id;
        }

        @Override
        public void setExpanded(boolean expanded) {
            this.expanded = expanded;
        }

        @Override
        public boolean isExpanded() {
            return expanded;
        }

        @Override
        public boolean isExpandable() {
            return expandable;
        }

        @Override
        public String getItemId() {
            return itemId;
        }

        @Override
        public String getName() {
            return name;
        }
    }
}
