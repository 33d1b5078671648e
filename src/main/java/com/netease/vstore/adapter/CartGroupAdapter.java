/*
 * Backs an expandable list with one group per CartGroupVO and one child row per SkuVO in that
 * group's skuList, reading from the list passed in. Group headers are plain TextViews that show
 * the group's actionDes notes. Child rows are CarGoodItemView cells inflated from item_car_good
 * and filled with the sku's image, name, size, price and count. getSelectedIds walks the same
 * groups in the same order to join every listed sku id.
 */
package com.netease.vstore.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.netease.service.protocol.meta.CartGroupVO;
import com.netease.service.Utils.VsUtils;
import com.netease.service.protocol.meta.SkuVO;
import com.netease.util.helper.StringUtils;
import com.netease.vstore.view.CarGoodItemView;
import com.neteaseyx.paopao.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * The old cart's list: a group per promotion, headed by its notes, and one row per sku in it.
 * Every sku listed is taken to checkout. The list type is 1 for the cart.
 */
public class CartGroupAdapter extends BaseExpandableListAdapter {
    private final Context context;
    private final List<CartGroupVO> groups;

    public CartGroupAdapter(Context context, List<CartGroupVO> groups, int listType) {
        this.context = context;
        this.groups = groups;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group whose skuList is null counts as having no rows, so it shows only its header.
        SkuVO[] skus = groups.get(groupPosition).skuList;
        return skus == null ? 0 : skus.length;
    }

    @Override
    public CartGroupVO getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public SkuVO getChild(int groupPosition, int childPosition) {
        // The list view only asks for child positions below getChildrenCount, which is 0 when
        // skuList is null.
        return groups.get(groupPosition).skuList[childPosition];
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are the positions themselves, which is why hasStableIds returns false: the same id
        // can name a different group after the list changes.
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
        // A recycled view is reused only if it is a TextView; otherwise a new one is built in
        // code, with no layout resource.
        TextView header = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        String[] notes = getGroup(groupPosition).actionDes;
        header.setText(notes == null ? "" : TextUtils.join("\n", notes));
        // The padding is 12dp on each side only when there are notes, so a group with a null or
        // empty actionDes gets a header with no text and no padding.
        int padding = notes == null || notes.length == 0 ? 0 : VsUtils.dpToPx(context, 12.0F);
        header.setPadding(padding, padding, padding, padding);
        return header;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // The item_car_good layout must have a CarGoodItemView as its root, because the inflated
        // view is cast to that type.
        CarGoodItemView row = convertView instanceof CarGoodItemView ? (CarGoodItemView) convertView
                : (CarGoodItemView) LayoutInflater.from(context).inflate(R.layout.item_car_good, parent, false);
        SkuVO sku = getChild(groupPosition, childPosition);
        row.imageView.setLoadingImage(sku.skuImageUrl);
        row.nameView.setText(sku.prdtName);
        row.colorSizeView.setText(sku.skuSizeDesc);
        row.priceView.setText(StringUtils.formatMoney(context, BigDecimal.valueOf(sku.payPrice)));
        row.countView.setText(context.getString(R.string.cart_good_count, sku.count));
        return row;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /** The ids of the skus listed, "_" between them; "" when there are none. */
    public String getSelectedIds() {
        List<String> ids = new ArrayList<String>();
        for (CartGroupVO group : groups) {
            if (group.skuList != null) {
                for (SkuVO sku : group.skuList) {
                    ids.add(sku.skuId);
                }
            }
        }
        // Ids keep group order, then sku order within each group: a group with skus a and b
        // followed by a group with c gives "a_b_c". Groups whose skuList is null add nothing.
        return TextUtils.join("_", ids);
    }
}
