/*
 * Backs an expandable list with one group per PoGroupVO and one child per PoSummaryVO in that
 * group's poList, read from the list passed in. Headers are brand_index_tag views showing the
 * group's activeDesc. Each child is an item_advance_po row whose po_name shows the brand name and
 * the sale name joined by a space.
 */
package com.netease.vstore.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.netease.service.protocol.meta.PoGroupVO;
import com.netease.service.protocol.meta.PoSummaryVO;
import com.neteaseyx.paopao.R;

import java.util.List;

/**
 * Sales grouped by the day they start: the day's note as the header, a row with a show view per
 * sale.
 */
public class PoGroupAdapter extends BaseExpandableListAdapter {
    private final Context context;
    private final List<PoGroupVO> groups;

    public PoGroupAdapter(Context context, List<PoGroupVO> groups) {
        this.context = context;
        this.groups = groups;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null poList counts as having no children, which leaves just the header.
        PoSummaryVO[] list = groups.get(groupPosition).poList;
        return list == null ? 0 : list.length;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).poList[childPosition];
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are positions, so they are not stable across changes, and hasStableIds returns
        // false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // The brand_index_tag layout must have a TextView as its root, because the inflated view
        // is cast to one.
        TextView header = convertView instanceof TextView ? (TextView) convertView
                : (TextView) LayoutInflater.from(context).inflate(R.layout.brand_index_tag, parent, false);
        header.setText(groups.get(groupPosition).activeDesc);
        return header;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Any non-null recycled view is reused as it is, so it is taken to be an earlier
        // item_advance_po row.
        View row = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.item_advance_po, parent, false);
        PoSummaryVO po = (PoSummaryVO) getChild(groupPosition, childPosition);
        ((TextView) row.findViewById(R.id.po_name)).setText(po.brandName + " " + po.poName);
        return row;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
