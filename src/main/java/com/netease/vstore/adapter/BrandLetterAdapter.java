/*
 * Expandable-list adapter for the brand index. The letters list fixes the group order, and each
 * letter looks up its brands in the map. Group headers are inflated from the index-tag layout,
 * while child rows are padded TextViews built in code that show brandName. The caller's list and
 * map are held as references, not copies.
 */
package com.netease.vstore.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.netease.service.protocol.meta.BrandVO;
import com.neteaseyx.paopao.R;

import java.util.List;
import java.util.Map;

/**
 * The old brand index: one group per index letter, its brands' names as the children.
 */
public class BrandLetterAdapter extends BaseExpandableListAdapter {
    private final Context context;
    private final List<String> letters;
    /**
     * Every letter in letters needs a non-null entry here, because a missing key makes the child
     * lookups throw NullPointerException.
     */
    private final Map<String, List<BrandVO>> brandsByLetter;

    public BrandLetterAdapter(Context context, List<String> letters, Map<String, List<BrandVO>> brandsByLetter) {
        this.context = context;
        this.letters = letters;
        this.brandsByLetter = brandsByLetter;
    }

    @Override
    public int getGroupCount() {
        return letters.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Looks the brands up by the group's letter. For example, letters [A, B] with 3 brands
        // under B give 3 for group 1.
        return brandsByLetter.get(letters.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return letters.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return brandsByLetter.get(letters.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions and hasStableIds is false, so they carry no identity across data
        // changes.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Inflated against the parent but not attached to it, as adapter views must be. A recycled
        // view is reused only if it is a TextView.
        TextView header = convertView instanceof TextView ? (TextView) convertView
                : (TextView) LayoutInflater.from(context).inflate(R.layout.brand_index_tag, parent, false);
        header.setText(letters.get(groupPosition));
        return header;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding, padding, padding);
        // Goes through getChild, so the same letter-and-map lookup decides which brand the row
        // shows.
        row.setText(((BrandVO) getChild(groupPosition, childPosition)).brandName);
        return row;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children are selectable, so taps on brand rows reach the list's child-click listener.
        return true;
    }
}
