/*
 * Lays out category icons in a grid of one or three columns. An "all" cell comes first, and when
 * setColumns allows it a second "all" cell comes at the end. A setter loads the list, then
 * setColumns turns the raw count into the real cell count and appends blank padding cells. Both
 * bindGridItem and GridItemClickListener read itemCount, columns and the spare flags to tell the
 * "all" cells from the category cells. Marks come from the shared ProductListBase state: loadable
 * marks the "all" cells, and otherwise ids in excludedIds are marked.
 */
package com.netease.vstore.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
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

public class CategoryGridAdapter2 extends RecyclerView.Adapter {

    private int itemSize;

    /**
     * Number of real cells. After a setter it equals the list size. After setColumns it also
     * counts the leading "all" cell and the optional trailing one.
     */
    int itemCount = 0;

    /**
     * Blank cells appended after the real ones. They bind as invisible.
     */
    private int extraItems = 0;

    int columns = 3;

    /**
     * Records whether a trailing "all" cell fits in the three-column and the one-column layouts.
     * Only the flag that matches columns is used.
     */
    boolean hasSpareThree = false;
    boolean hasSpareOne = false;

    /**
     * Package-visible so GridItemClickListener can read the tapped category by position - 1.
     */
    List<CategoryExtendVO> categories = new ArrayList<CategoryExtendVO>();

    public CategoryGridAdapter2(Context context, int itemSize, ProductListBase filterState) {
        this.context = context;
        this.itemSize = itemSize;
        this.filterState = filterState;
    }

    private Context context;

    ProductListBase filterState;

    public void setCategories(List<CategoryExtendVO> categories) {
        if (categories != null) {
            this.categories.clear();
            for (CategoryExtendVO i : categories) {
                this.categories.add(i);
            }
            itemCount = this.categories.size();
            notifyDataSetChanged();
        }
    }

    public void replaceCategories(List<CategoryExtendVO> categories) {
        if (categories != null) {
            this.categories.clear();
            this.categories.addAll(categories);
            itemCount = this.categories.size();
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createGridViewHolder(parent, viewType);
    }

    public class GridViewHolder extends RecyclerView.ViewHolder {

        private LoadingImageView image;
        ImageView selectedMark;
        private TextView allText;

        public GridViewHolder(View itemView) {
            super(itemView);
            image = (LoadingImageView) itemView.findViewById(R.id.item_filter_brand_image);
            allText = (TextView) itemView.findViewById(R.id.item_filter_brand_all_text);
            selectedMark = (ImageView) itemView.findViewById(R.id.item_filter_brand_selected);
            com.facebook.drawee.generic.GenericDraweeHierarchy placeholderAttr = image.getHierarchy();
            placeholderAttr.setActualImageScaleType(com.facebook.drawee.drawable.ScalingUtils.ScaleType.CENTER_INSIDE);
            // Removes the placeholder, so a cell shows nothing while its icon loads.
            placeholderAttr.setPlaceholderImage((Drawable) null);
            image.setHierarchy(placeholderAttr);
            itemView.setLayoutParams(new ViewGroup.LayoutParams(itemSize, itemSize));
            RelativeLayout labelContainor = (RelativeLayout) itemView.findViewById(R.id.item_filter_brand_container);
            ViewGroup.LayoutParams layoutParams = labelContainor.getLayoutParams();
            layoutParams.width = itemSize;
            layoutParams.height = itemSize;
            labelContainor.setLayoutParams(layoutParams);
            // Each holder gets one listener, which resolves the position at tap time.
            itemView.setOnClickListener(new GridItemClickListener(this, CategoryGridAdapter2.this));
        }
    }

    public GridViewHolder createGridViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        GridViewHolder holder = new GridViewHolder(inflater.inflate(R.layout.item_filter_brand_layout_2, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindGridItem((GridViewHolder) holder, position);
    }

    public void bindGridItem(GridViewHolder holder, int position) {
        // Example: 7 categories with a trailing "all" cell give itemCount 9. Positions 1 to 7 map
        // to categories 0 to 6, and position 8 is the second "all" cell.
        if (position < itemCount) {
            holder.itemView.setVisibility(View.VISIBLE);
            // the first cell, and the last one when a spare cell was added, is the "all" cell
            if (position == 0 || (position == itemCount - 1  && ((columns == 1 && hasSpareOne) || (columns == 3 && hasSpareThree)))) {
                holder.image.setVisibility(View.INVISIBLE);
                holder.allText.setVisibility(View.VISIBLE);
                if (filterState.loadable) {
                    holder.selectedMark.setVisibility(View.VISIBLE);
                } else {
                    holder.selectedMark.setVisibility(View.INVISIBLE);
                }
            } else {
                // Category cells are offset by one because position 0 is the "all" cell.
                CategoryItemVO itemVO = categories.get(position - 1).parent;
                holder.image.setVisibility(View.VISIBLE);
                holder.allText.setVisibility(View.INVISIBLE);
                holder.image.setLoadingImage(itemVO.icon);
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
            holder.itemView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return itemCount + extraItems;
    }

    // Recomputes the cell count for the given column count and pads with blank cells when the content overflows
    public void setColumns(int scrollOffset, int viewHeight, int columns) {
        hasSpareOne = false;
        hasSpareThree = false;
        // The heights come from itemCount as it stands before it is reset below, so the result
        // depends on whether setColumns has already run.
        int threeItemCount = itemCount;
        int threeHeight = (int) (Math.ceil(threeItemCount / 3D) * itemSize);
        int oneHeight = threeItemCount * itemSize;
        // A spare cell is granted when the content, minus one row, still reaches scrollOffset.
        // Example: 7 items, itemSize 100 and scrollOffset 200 give threeHeight 300, and 300 - 100
        // >= 200, so hasSpareThree is true. oneHeight 700 also passes.
        if (threeHeight - itemSize >= scrollOffset) {
            hasSpareThree = true;
        }
        if (oneHeight - itemSize >= scrollOffset) {
            hasSpareOne = true;
        }
        this.columns = columns;
        itemCount = categories.size();
        // The +2 covers the leading "all" cell and the trailing one. The +1 covers only the
        // leading cell.
        if ((columns == 3 && hasSpareThree) || (columns == 1 && hasSpareOne)) {
            itemCount += 2;
        } else {
            itemCount += 1;
        }
        // Continuing the example with 3 columns: itemCount 9 gives ceil(9 / 3) * 100 = 300 > 200.
        // With viewHeight 500, extraItems is 5 rows * 3 = 15, and getItemCount returns 24. Both
        // branches notify because the count, columns or flags may have changed.
        if (Math.ceil((double) itemCount / columns) * itemSize > scrollOffset) {
            extraItems = ((int)Math.ceil((double) viewHeight / itemSize)) * columns;
            notifyDataSetChanged();
        } else {
            extraItems = 0;
            notifyDataSetChanged();
        }
    }
}
