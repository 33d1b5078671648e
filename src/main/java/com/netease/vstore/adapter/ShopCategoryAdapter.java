/*
 * Shows a shop's category tabs, led by an "all" tab, and marks which tabs are selected.
 * setCategories resets the state and loads the selection for the current category id from the
 * caller's map. onBindViewHolder highlights tabs whose id is in selectedIds unless allSelected or
 * filtering is set, and records each bound id in visibleIds. Each holder's click listener receives
 * this adapter, the holder and the item view.
 */
package com.netease.vstore.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.service.protocol.meta.CategoryExtendVO;
import com.neteaseyx.paopao.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class ShopCategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    ArrayList<String> selectedIds;
    List<CategoryExtendVO> categories = new ArrayList<CategoryExtendVO>();
    String categoryId;
    Context context;
    boolean allSelected;
    String allLabel;
    private String categoryName;
    private ArrayList<String> tempIds = new ArrayList<String>();
    ArrayList<String> visibleIds = new ArrayList<String>();
    private boolean filtering;

    public ShopCategoryAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shop_prdt_category_layout, parent, false);
        return new CategoryTabHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        CategoryTabHolder categoryTabHolder = (CategoryTabHolder) holder;
        // Position 0 is the "all" tab, so category i sits at position i + 1.
        if (position == 0) {
            // categoryName must be set through setCategories before this binds, since its length
            // is read below.
            categoryTabHolder.label.setText("全部" + categoryName);
            if (allSelected && !filtering) {
                setTabSelected(categoryTabHolder, true);
            } else {
                setTabSelected(categoryTabHolder, false);
            }
            // setTextSize takes sp. A title of three or more characters uses 8 sp, and a shorter
            // one uses 12 sp.
            if (categoryName.length() >= 3) {
                categoryTabHolder.label.setTextSize(8.0f);
            } else {
                categoryTabHolder.label.setTextSize(12.0f);
            }
        } else {
            categoryTabHolder.label.setText(categories.get(position - 1).parent.name);
            // Names of one to five characters use 12 sp; empty, null or longer names use 8 sp.
            if (!TextUtils.isEmpty(categories.get(position - 1).parent.name) && categories.get(position - 1).parent.name.length() <= 5) {
                categoryTabHolder.label.setTextSize(12.0f);
            } else {
                categoryTabHolder.label.setTextSize(8.0f);
            }
            // Each id is added once as its tab binds, so visibleIds holds only the tabs bound
            // since the last setCategories.
            if (!visibleIds.contains(categories.get(position - 1).parent.id)) {
                visibleIds.add(categories.get(position - 1).parent.id);
            }
            // While either flag is set, every category tab is drawn unselected. Filtering is
            // cleared when the last tab binds, so it lasts for one full bind pass.
            if (allSelected || filtering) {
                setTabSelected(categoryTabHolder, false);
                if (position == getItemCount() - 1) {
                    filtering = false;
                }
            } else {
                setTabSelected(categoryTabHolder, false);
                // A tab is selected when its id equals any entry in selectedIds; TextUtils.equals
                // also counts two nulls as equal.
                if (selectedIds != null && selectedIds.size() > 0) {
                    for (int i = 0; i < selectedIds.size(); i++) {
                        if (TextUtils.equals(categories.get(position - 1).parent.id, selectedIds.get(i))) {
                            setTabSelected(categoryTabHolder, true);
                        }
                    }
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // The extra position is the "all" tab, so an empty category list still shows one tab.
        return categories.size() + 1;
    }

    public void setCategories(CategoryExtendVO[] categoryVOs, String categoryTitle, HashMap selectedHashMap, String prdtListCategoryId) {
        visibleIds.clear();
        categories.clear();
        allSelected = false;
        filtering = false;
        categoryId = prdtListCategoryId;
        this.categoryName = categoryTitle;
        if (categoryVOs != null) {
            Collections.addAll(categories, categoryVOs);
        }
        if (selectedHashMap != null) {
            // The cast expects an ArrayList of String ids per category id. If the map is null,
            // selectedIds keeps its previous value.
            selectedIds = (ArrayList<String>) selectedHashMap.get(categoryId);
        }
        // A missing entry becomes an empty list, so no category tab starts selected.
        if (selectedIds == null) {
            selectedIds = new ArrayList<String>();
        }
        notifyDataSetChanged();
    }

    /**
     * Turning filtering on draws every category tab unselected on the next pass.
     */
    public void setFiltering(boolean filter) {
        filtering = filter;
        notifyDataSetChanged();
    }

    public class CategoryTabHolder extends RecyclerView.ViewHolder {

        TextView label;

        public CategoryTabHolder(View itemView) {
            super(itemView);
            label = (TextView) itemView.findViewById(R.id.classification_grid_title);
            itemView.setOnClickListener(new CategoryTabClickListener(this, ShopCategoryAdapter.this, itemView));
        }
    }

    /**
     * An active tab uses the title color as its background and the status color for its text, and
     * the item view's selected state follows isActive.
     */
    private void setTabSelected(CategoryTabHolder holder, boolean isActive) {
        if (isActive) {
            holder.label.setBackgroundResource(R.color.actionbar_title_text);
            holder.label.setTextColor(context.getResources().getColor(R.color.status_background));
            holder.itemView.setSelected(true);
        } else {
            holder.label.setBackgroundResource(R.drawable.pdt_screen_tab);
            holder.label.setTextColor(context.getResources().getColor(R.color.actionbar_title_text));
            holder.itemView.setSelected(false);
        }
    }

}
