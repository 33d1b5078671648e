/*
 * Feeds a grid of top-level categories into a RecyclerView, sizes every cell from the screen
 * width, and opens the category's product list on click. setCategories replaces the whole list.
 * Each holder gets one click listener, which reads items and context from this adapter when it is
 * clicked.
 */
package com.netease.vstore.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.service.protocol.meta.CategoryExtendVO;
import com.netease.util.helper.DisplayUtils;
import com.netease.vstore.view.LoadingImageView;
import com.neteaseyx.paopao.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CategoryGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    List<CategoryExtendVO> items = new ArrayList<CategoryExtendVO>();
    Context context;

    private int itemWidth;
    private int itemHeight;

    public CategoryGridAdapter(Context context) {
        this.context = context;
        // Three cells share three quarters of the screen after two spacings and two paddings are
        // removed. For example, width 1080 with spacing 10 and padding 20 gives (810 - 20 - 40) /
        // 3 = 250 px.
        itemWidth = (DisplayUtils.getScreenWidth(context) * 3 / 4 -
                context.getResources().getDimensionPixelSize(R.dimen.category_grid_horizontal_spacing) * 2 -
                context.getResources().getDimensionPixelSize(R.dimen.category_grid_horizontal_padding) * 2) / 3;
        // Keeps a 152:108 width-to-height ratio, so a cell 250 px wide is 177 px high after
        // truncation.
        itemHeight = (int) (itemWidth / 152f * 108);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_classification_grid_layout, parent, false);
        return new CategoryHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CategoryHolder categoryHolder = (CategoryHolder) holder;
        // The size is written on every bind, so a recycled cell always takes the computed size
        // instead of the inflated one.
        categoryHolder.image.getLayoutParams().height = itemHeight;
        categoryHolder.image.getLayoutParams().width = itemWidth;
        categoryHolder.image.setLoadingImage(items.get(position).parent.icon);
        categoryHolder.title.setText(items.get(position).parent.name);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * A null array clears the grid instead of failing, and notifyDataSetChanged redraws every
     * cell.
     */
    public void setCategories(CategoryExtendVO[] categories) {
        items.clear();
        if (categories != null) {
            Collections.addAll(items, categories);
        }
        notifyDataSetChanged();
    }

    public class CategoryHolder extends RecyclerView.ViewHolder {

        LoadingImageView image;
        TextView title;

        public CategoryHolder(View itemView) {
            super(itemView);
            image = (LoadingImageView) itemView.findViewById(R.id.classification_grid_image);
            title = (TextView) itemView.findViewById(R.id.classification_grid_title);
            // The listener holds this holder, so it looks up the current adapter position on
            // click, not the position at bind time.
            itemView.setOnClickListener(new CategoryGridClickListener(this, CategoryGridAdapter.this));
        }

    }
}
