/*
 * Lays out a category page as one RecyclerView whose rows are an optional top unit block, one row
 * per category, and an optional bottom unit block. getItemCount, getItemViewType and
 * onBindViewHolder must agree on that order, and each decides it from unitListTop and
 * unitListBottom. Category rows host a nested three-column grid and unit rows host a nested
 * vertical list. Each holder builds its nested adapter once, and binding only feeds it new data.
 * setData replaces all three parts and refreshes everything.
 */
package com.netease.vstore.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.service.protocol.meta.CategoryExtendVO;
import com.netease.service.protocol.meta.MutativeUnitListReturn;
import com.netease.service.protocol.meta.SecondCategoryListResult;
import com.netease.service.protocol.meta.UnitGroupVO;
import com.netease.util.helper.DisplayUtils;
import com.netease.vstore.vholder.FullyGridLayoutManager;
import com.neteaseyx.paopao.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CategoryAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private MutativeUnitListReturn unitListTop = new MutativeUnitListReturn();
    private MutativeUnitListReturn unitListBottom = new MutativeUnitListReturn();
    private List<CategoryExtendVO> categories = new ArrayList<>();
    private Context context;
    private int currentPosition;
    private int columnWidth;

    public CategoryAdapter2(Context context) {
        this.context = context;
        // Width handed to every unit list: three quarters of the screen width, so 1080px gives
        // 810.
        columnWidth = DisplayUtils.getScreenWidth(context) * 3 / 4;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is the top unit block, 1 a category and 2 the bottom unit block. Position 0 is a
        // category when the top list exists but its first group has no units, which matches
        // getItemCount not counting a top row in that case. With a top block, two categories and a
        // bottom list, positions 0 to 3 map to types 0, 1, 1, 2.
        int type = 0;
        if (position == 0 && unitListTop.list != null) {
            if (!hasUnitGroups(unitListTop.list)) {
                type = 1;
            }
        } else if (position == getItemCount() - 1 && unitListBottom.list != null) {
            type = 2;
        } else if (categories != null) {
            type = 1;
        }
        return type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case 0:
            case 2: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_unit_layout, parent, false);
                holder = new UnitListViewHolder(view);
                break;
            }

            case 1: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_subcategory_layout, parent, false);
                holder = new SubCategoryViewHolder(view);
                break;
            }
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        switch (viewType) {
            case 0: {
                UnitListViewHolder _holder = (UnitListViewHolder) holder;
                UnitListAdapter adapter = (UnitListAdapter) _holder.unitRecycler.getAdapter();
                adapter.loadUnits(unitListTop, 3, columnWidth);
                break;
            }

            case 1: {
                SubCategoryViewHolder _holder = (SubCategoryViewHolder) holder;
                CategoryGridAdapter adapter = (CategoryGridAdapter) _holder.subRecycler.getAdapter();
                _holder.titleLayout.setVisibility(View.VISIBLE);
                // Removes the top unit row from the position so that it indexes categories; with a
                // top block, row 1 shows categories.get(0).
                if (unitListTop.list != null && hasUnitGroups(unitListTop.list)){
                    position --;
                }
                _holder.titleView.setText(categories.get(position).parent.name);
                adapter.setCategories(categories.get(position).children_v2);
                break;
            }

            case 2: {
                UnitListViewHolder _holder = (UnitListViewHolder) holder;
                UnitListAdapter adapter = (UnitListAdapter) _holder.unitRecycler.getAdapter();
                adapter.loadUnits(unitListBottom, 3, columnWidth);
                break;
            }
        }
    }

    @Override
    public int getItemCount() {
        int count = 0;
        // The top block is counted only when its first group has units, while the bottom block is
        // counted whenever its list is non-null, even when that list is empty.
        if (unitListTop.list != null && hasUnitGroups(unitListTop.list)) {
            count++;
        }
        if (unitListBottom.list != null) {
            count++;
        }
        if (categories != null) {
            count += categories.size();
        }
        return count;
    }

    /**
     * A null result is ignored and the previous data stays. Categories are copied in, both unit
     * lists are taken as given, and hasNext is set to 0 on each.
     */
    public void setData(SecondCategoryListResult result) {
        SecondCategoryListResult data = result;
        if (data != null) {
            currentPosition = 0;
            categories.clear();
            if (data.categoryList != null) {
                Collections.addAll(categories, data.categoryList);
            }
            unitListTop.list = data.unitList1;
            unitListBottom.list = data.unitList2;
            unitListTop.hasNext = 0;
            unitListBottom.hasNext = 0;
            notifyDataSetChanged();
        }
    }

    /**
     * Only the first group is checked: the list counts as having groups when that element is
     * non-null and has a non-null unitList; an empty array gives false.
     */
    private boolean hasUnitGroups(UnitGroupVO[] list) {
        if (0 < list.length) {
            UnitGroupVO group = list[0];
            if (group != null && group.unitList != null) {
                return true;
            }
        }
        return false;
    }

    public class SubCategoryViewHolder extends RecyclerView.ViewHolder {
        RecyclerView subRecycler;
        TextView titleView;
        View titleLayout;

        public SubCategoryViewHolder(View itemView) {
            super(itemView);
            // Each category row gets its own three-column grid and CategoryGridAdapter;
            // onBindViewHolder only calls setCategories on it.
            FullyGridLayoutManager lm = new FullyGridLayoutManager(context, 3, LinearLayoutManager.VERTICAL, false);
            lm.setSpanConfig(0, 3);
            subRecycler = (RecyclerView) itemView.findViewById(R.id.recyclerView);
            titleView = (TextView) itemView.findViewById(R.id.sub_title);
            titleLayout = itemView.findViewById(R.id.second_category_title);
            subRecycler.setLayoutManager(lm);
            subRecycler.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
            CategoryGridAdapter adapter = new CategoryGridAdapter(context);
            subRecycler.setAdapter(adapter);
        }
    }

    public class UnitListViewHolder extends RecyclerView.ViewHolder {
        RecyclerView unitRecycler;

        public UnitListViewHolder(View itemView) {
            super(itemView);
            LinearLayoutManager lm = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
            unitRecycler = (RecyclerView) itemView.findViewById(R.id.recyclerView);
            unitRecycler.setLayoutManager(lm);
            unitRecycler.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);

            // The UnitListAdapter is created once per holder; binding calls loadUnits on it with
            // either the top or the bottom list.
            UnitListAdapter adapter = new UnitListAdapter(context);
            unitRecycler.setAdapter(adapter);
        }
    }
}
