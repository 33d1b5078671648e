/*
 * Lists category names as text cells of fixed width and height, in one or three columns. An "all"
 * label comes first, and after setColumns there may be a second one at the end. A setter copies
 * the list, setColumns turns it into the cell count plus blank padding, and binding styles each
 * label from the shared ProductListBase state. Here refreshable highlights the "all" cells, and
 * when it is false the ids in prdtIds are highlighted instead. Taps go to a CategoryClickListener
 * that receives the holder and this adapter.
 */
package com.netease.vstore.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.service.protocol.meta.CategoryExtendVO;
import com.netease.service.protocol.meta.CategoryItemVO;
import com.netease.vstore.filter.ProductListBase;
import com.neteaseyx.paopao.R;

import java.util.ArrayList;
import java.util.List;

public class CategoryListAdapter extends RecyclerView.Adapter {

    /**
     * Size of every cell. height also serves as the row height in setColumns.
     */
    private int width, height;

    /**
     * Text color for labels that are not highlighted. Highlighted labels use white text on the
     * classify background.
     */
    private int normalTextColor;

    /**
     * Number of real cells. It equals the list size after a setter, and after setColumns it also
     * counts one or two "all" cells.
     */
    int itemCount = 0;

    Handler handler;

    /**
     * Blank cells appended after the real ones. They bind as invisible.
     */
    private int extraItems = 0;

    int columns = 1;

    boolean hasSpareThree = false;
    boolean hasSpareOne = false;

    /**
     * Package-visible, like the other state fields, for use outside the adapter by position - 1.
     */
    List<CategoryExtendVO> categories = new ArrayList<CategoryExtendVO>();

    public CategoryListAdapter(Context context, int width, int height, Handler handler, ProductListBase filterState) {
        this.context = context;
        this.width = width;
        this.height = height;
        this.filterState = filterState;
        this.normalTextColor = Color.parseColor("#666666");
        this.handler = handler;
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
        return createCategoryViewHolder(parent, viewType);
    }

    public class CategoryViewHolder extends RecyclerView.ViewHolder {

        private TextView label;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            label = (TextView) itemView.findViewById(R.id.item_filter_category_text);
            // The root and the container both get width by height, so the rows match the heights
            // assumed in setColumns.
            itemView.setLayoutParams(new ViewGroup.LayoutParams(width, height));
            RelativeLayout labelContainor = (RelativeLayout) itemView.findViewById(R.id.item_filter_category_container);
            ViewGroup.LayoutParams layoutParams = labelContainor.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = height;
            labelContainor.setLayoutParams(layoutParams);
            itemView.setOnClickListener(new CategoryClickListener(this, CategoryListAdapter.this));
        }
    }

    public CategoryViewHolder createCategoryViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        CategoryViewHolder holder = new CategoryViewHolder(inflater.inflate(R.layout.item_filter_category_layout_2, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindCategoryItem((CategoryViewHolder) holder, position);
    }

    public void bindCategoryItem(CategoryViewHolder holder, int position) {
        if (position < itemCount) {
            holder.itemView.setVisibility(View.VISIBLE);
            // the first cell, and the last one when a spare cell was added, is the "all" cell
            if (position == 0 || (position == itemCount - 1  && ((columns == 1 && hasSpareOne) || (columns == 3 && hasSpareThree)))) {
                // The fixed label for the "all" cell. It is highlighted only while refreshable is
                // true.
                holder.label.setText("全部分类");
                // Every branch sets both color and background, because reused holders would
                // otherwise keep the previous cell's highlight.
                if (filterState.refreshable) {
                    holder.label.setTextColor(Color.WHITE);
                    holder.label.setBackgroundResource(R.drawable.classify_bg_classify);
                } else {
                    holder.label.setTextColor(normalTextColor);
                    holder.label.setBackgroundColor(Color.TRANSPARENT);
                }
            } else {
                // Category cells are offset by one because position 0 is the "all" cell.
                CategoryItemVO itemVO = categories.get(position - 1).parent;
                holder.label.setText(itemVO.name);
                // A category can be highlighted only while refreshable is false, so the "all"
                // cells and a category are never highlighted at the same time.
                if (!filterState.refreshable) {
                    String id = categories.get(position - 1).parent.id;
                    if (filterState.prdtIds.contains(id)) {
                        holder.label.setTextColor(Color.WHITE);
                        holder.label.setBackgroundResource(R.drawable.classify_bg_classify);
                    } else {
                        holder.label.setTextColor(normalTextColor);
                        holder.label.setBackgroundColor(Color.TRANSPARENT);
                    }
                } else {
                    holder.label.setTextColor(normalTextColor);
                    holder.label.setBackgroundColor(Color.TRANSPARENT);
                }
            }
        } else {
            // Padding positions at or past itemCount are hidden.
            holder.itemView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return itemCount + extraItems;
    }

    // Recomputes the cell count for the given column count and pads with blank cells when the content overflows
    public void setColumns(int scrollOffset, int viewHeight, int columns) {
        hasSpareThree = false;
        hasSpareOne = false;
        // The heights come from itemCount before it is reset below, so the result depends on
        // whether setColumns has already run.
        int threeItemCount = itemCount;
        int threeHeight = (int) (Math.ceil(threeItemCount / 3D) * height);
        int oneHeight = threeItemCount * height;
        // Example: 10 items, height 50 and scrollOffset 400 give threeHeight 4 * 50 = 200. Since
        // 150 < 400, there is no spare cell for three columns. oneHeight 500 - 50 = 450 >= 400, so
        // hasSpareOne is true.
        if (threeHeight - height >= scrollOffset) {
            hasSpareThree = true;
        }
        if (oneHeight - height >= scrollOffset) {
            hasSpareOne = true;
        }
        this.columns = columns;
        itemCount = categories.size();
        // Continuing the example with 1 column, itemCount becomes 10 + 2 = 12.
        if ((columns == 3 && hasSpareThree) || (columns == 1 && hasSpareOne)) {
            itemCount += 2;
        } else {
            itemCount += 1;
        }
        // Continuing: 12 * 50 = 600 > 400. With viewHeight 300, extraItems is 6 * 1 = 6, and
        // getItemCount returns 18.
        if (Math.ceil((double) itemCount / columns) * height > scrollOffset) {
            extraItems = ((int)Math.ceil((double) viewHeight / height)) * columns;
            notifyDataSetChanged();
        } else {
            extraItems = 0;
            notifyDataSetChanged();
        }
    }
}
