/*
 * Shows a grid of square brand cells. Cell 0 is a fixed "all" cell, and each later cell shows the
 * parent icon of one category. The adapter keeps its own copy of the category list and shares a
 * ProductListBase filter state with BrandItemClickListener3. The listener changes that state on
 * each tap, and binding reads it to decide which selection mark shows. While loadable is true only
 * the "all" cell is marked. Otherwise each cell whose parent id is in excludedIds is marked.
 */
package com.netease.vstore.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.service.protocol.meta.CategoryExtendVO;
import com.netease.service.protocol.meta.CategoryItemVO;
import com.netease.vstore.filter.ProductListBase;
import com.netease.vstore.view.LoadingImageView;
import com.neteaseyx.paopao.R;

import java.util.ArrayList;
import java.util.List;

public class BrandFilterAdapter extends RecyclerView.Adapter {

    private int itemSize;

    /**
     * Number of category cells, kept equal to the list size by both setters. The adapter shows one
     * more cell than this, for the leading "all" cell.
     */
    private int selectedCount = 0;

    /**
     * Package-visible so the click listener can map a tapped position back to its category with
     * position - 1.
     */
    List<CategoryExtendVO> categories = new ArrayList<CategoryExtendVO>();

    public BrandFilterAdapter(ProductListBase filterState, Context context, int itemSize) {
        this.filterState = filterState;
        this.context = context;
        this.itemSize = itemSize;
    }

    private Context context;

    /**
     * Shared with the click listener, which writes loadable, hasMore and excludedIds on every tap.
     */
    ProductListBase filterState;

    /**
     * Copies the items into the adapter's own list, so later changes to the caller's list do not
     * show until it is set again. A null list is ignored, and the current cells stay as they are.
     */
    public void setCategories(List<CategoryExtendVO> categories) {
        if (categories != null) {
            this.categories.clear();
            for (CategoryExtendVO i : categories) {
                this.categories.add(i);
            }
            selectedCount = this.categories.size();
            notifyDataSetChanged();
        }
    }

    /**
     * Gives the same result as setCategories, but copies the list with addAll.
     */
    public void replaceCategories(List<CategoryExtendVO> categories) {
        if (categories != null) {
            this.categories.clear();
            this.categories.addAll(categories);
            selectedCount = this.categories.size();
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createBrandViewHolder(parent, viewType);
    }

    public class BrandViewHolder extends RecyclerView.ViewHolder {

        private LoadingImageView image;
        ImageView selectedMark;
        private TextView allText;

        public BrandViewHolder(View itemView) {
            super(itemView);
            image = (LoadingImageView) itemView.findViewById(R.id.item_filter_brand_image);
            allText = (TextView) itemView.findViewById(R.id.item_filter_brand_all_text);
            selectedMark = (ImageView) itemView.findViewById(R.id.item_filter_brand_selected);
            // Scales icons with CENTER_INSIDE so a whole logo fits inside the square cell without
            // cropping.
            com.facebook.drawee.generic.GenericDraweeHierarchy placeholderAttr = image.getHierarchy();
            placeholderAttr.setActualImageScaleType(com.facebook.drawee.drawable.ScalingUtils.ScaleType.CENTER_INSIDE);
            image.setHierarchy(placeholderAttr);
            // The root and the inner container are both forced to itemSize by itemSize, so every
            // cell is square.
            itemView.setLayoutParams(new ViewGroup.LayoutParams(itemSize, itemSize));
            RelativeLayout labelContainor = (RelativeLayout) itemView.findViewById(R.id.item_filter_brand_container);
            ViewGroup.LayoutParams layoutParams = labelContainor.getLayoutParams();
            layoutParams.width = itemSize;
            layoutParams.height = itemSize;
            labelContainor.setLayoutParams(layoutParams);
            // Each holder gets one listener, which reads the holder's adapter position at click
            // time. A recycled holder therefore needs no new listener.
            itemView.setOnClickListener(new BrandItemClickListener3(this, BrandFilterAdapter.this));
        }
    }

    public BrandViewHolder createBrandViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        BrandViewHolder holder = new BrandViewHolder(inflater.inflate(R.layout.item_filter_brand_layout_2, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindBrandItem((BrandViewHolder) holder, position);
    }

    public void bindBrandItem(BrandViewHolder holder, int position) {
        // Example: with 4 categories, selectedCount is 4, positions 0 to 4 are shown, and position
        // 3 binds categories.get(2).
        if (position < selectedCount + 1) {
            holder.itemView.setVisibility(View.VISIBLE);
            // position 0 is the "all" cell
            if (position == 0) {
                holder.image.setVisibility(View.INVISIBLE);
                holder.allText.setVisibility(View.VISIBLE);
                if (filterState.loadable) {
                    holder.selectedMark.setVisibility(View.VISIBLE);
                } else {
                    holder.selectedMark.setVisibility(View.INVISIBLE);
                }
            } else {
                CategoryItemVO itemVO = categories.get(position - 1).parent;
                holder.image.setVisibility(View.VISIBLE);
                holder.allText.setVisibility(View.INVISIBLE);
                holder.image.setLoadingImage(itemVO.icon);
                // Category marks show only while loadable is false. When loadable is true, the
                // mark moves to the "all" cell instead.
                if (!filterState.loadable) {
                    String id = categories.get(position - 1).parent.id;
                    if (filterState.excludedIds.contains(id)) {
                        holder.selectedMark.setVisibility(View.VISIBLE);
                    } else {
                        holder.selectedMark.setVisibility(View.INVISIBLE);
                    }
                } else {
                    holder.selectedMark.setVisibility(View.INVISIBLE);
                }
            }
        } else {
            // Positions past the last category cell are hidden so they do not keep stale content.
            holder.itemView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return selectedCount + 1;
    }
}
