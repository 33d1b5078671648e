/*
 * Feeds a RecyclerView with brand names grouped under sticky first-letter headers, optionally
 * preceded by one top row that holds a nested three-column grid of image items. hasHeader decides
 * whether that top row exists, and toBrandIndex shifts every later position back by one so that
 * brand rows, header ids and header text all index the same brands list. Callers load data through
 * setItems and setBrands, and neither of them notifies the adapter, so a notify call must follow.
 * The top row's height comes from rowCount and topItemHeight, and topItemHeight is only set once a
 * BrandTopViewHolder has been created.
 */
package com.netease.vstore.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.service.protocol.meta.BrandVO;
import com.netease.service.protocol.meta.SingleImageItemVO;
import com.netease.util.helper.DisplayUtils;
import com.neteaseyx.paopao.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BrandIndexAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder>{
    private List<SingleImageItemVO> items = new ArrayList<SingleImageItemVO>();
    List<BrandVO> brands = new ArrayList<BrandVO>();
    Context context;
    /**
     * Number of grid rows in the top row, kept from the last non-empty setItems call.
     */
    private int rowCount = 0;
    /**
     * Both this and topItemHeight are set in BrandTopViewHolder's constructor, not here, and stay
     * zero until the first top row is created.
     */
    private int columnWidth;
    private int topItemHeight;
    private int headWidth;
    private boolean hasHeader = false;

    /**
     * Header width is three quarters of the screen minus 22dp; e.g. a 1080px screen at 3x density
     * gives 810 - 66 = 744px.
     */
    public BrandIndexAdapter(Context context) {
        this.context = context;
        /** 品牌索引左侧头宽度占比 **/
        headWidth = ((int)((DisplayUtils.getScreenWidth(context) * 3) / 4.0f)) - DisplayUtils.dpToPx(context, 22);
    }

    /**
     * A null or empty array only turns the top row off; the earlier items and rowCount stay but
     * are not shown. Otherwise the row count is the item count divided by three, rounded up: 7
     * items give ceil(7 / 3.0) = 3 rows.
     */
    public void setItems(SingleImageItemVO[] newItems)
    {
        if (newItems == null || newItems.length == 0) {
            hasHeader = false;
        } else {
            hasHeader = true;
            items.clear();
            Collections.addAll(items, newItems);

            rowCount = (int)Math.ceil(newItems.length / 3.0);
        }
    }

    /**
     * Copies the entries into the adapter's own list, so later changes to the caller's list are
     * not seen.
     */
    public void setBrands(List<BrandVO> newItems) {
        brands.clear();
        brands.addAll(newItems);
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 marks the top row, which can only sit at position 0; every other position is a
        // brand row of type 0.
        return hasHeader && position == 0 ? 1 : 0;
    }


    @SuppressWarnings("deprecation")
	@Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        View view = null;
        // getItemViewType only produces 0 and 1; any other value would return a null holder.
        switch (viewType) {
            case 0:
                view = LayoutInflater.from(parent.getContext()).
                        inflate(R.layout.item_brands_noraml_layout, parent, false);
                viewHolder = new BrandItemViewHolder(view);
                break;
            case 1:
                view = LayoutInflater.from(parent.getContext()).
                        inflate(R.layout.item_brands_top_layout, parent, false);
                viewHolder = new BrandTopViewHolder(view);
                break;
        }
        return viewHolder;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View headerView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_brands_head_layout, parent, false);
        // Forces the header's width to headWidth, which the constructor computes once.
        headerView.getLayoutParams().width = headWidth;
        RecyclerView.ViewHolder viewHolder = new BrandHeadViewHolder(headerView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == 1) {
            BrandTopViewHolder topHolder = (BrandTopViewHolder) holder;
            // Height is rows times row height; e.g. three rows of 90px give a 270px grid, with a
            // 16dp right margin.
            int height = (rowCount) * topItemHeight;
            LinearLayout.LayoutParams layoutParams = new
                    LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
            layoutParams.setMargins(0, 0, DisplayUtils.dpToPx(context, 16), 0);

            topHolder.recyclerView.setLayoutParams(layoutParams);
            // BrandTopViewHolder's constructor attached this nested adapter, so the cast holds; it
            // receives the shared items list and is refreshed on every bind.
            BrandsIconAdapter brandsIconAdapter = ((BrandsIconAdapter) topHolder.recyclerView.getAdapter());
            brandsIconAdapter.setItems(items);
            brandsIconAdapter.notifyDataSetChanged();
        } else {
            final BrandItemViewHolder itemHolder = (BrandItemViewHolder) holder;
            itemHolder.title.setText(brands.get(toBrandIndex(position)).brandName.trim());
        }
    }

    /**
     * Maps an adapter position to an index in brands, subtracting one when the top row occupies
     * position 0.
     */
    final int toBrandIndex(int position) {
        return hasHeader ? position - 1 : position;
    }


    @Override
    public long getHeaderId(int position) {
        // The top row gets id -1 so it forms a group of its own; brand rows use the code of the
        // first character of begin, so consecutive brands whose begin starts with 'A' share header
        // id 65. begin must not be empty.
        return hasHeader ? (position == 0 ? -1
                :brands.get(toBrandIndex(position)).begin.charAt(0))
                :brands.get(toBrandIndex(position)).begin.charAt(0);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Skips the top row's header, whose id -1 has no brand behind it.
        if (!hasHeader || position != 0) {
            BrandHeadViewHolder headViewHolder = (BrandHeadViewHolder) holder;
            headViewHolder.headText.setText(brands.get(toBrandIndex(position)).begin);
        }
    }

    @Override
    public int getItemCount() {
        // One extra position for the top row when it is present.
        return hasHeader ? brands.size() + 1 : brands.size();
    }

    public class BrandTopViewHolder extends RecyclerView.ViewHolder {
        RecyclerView recyclerView;
        public BrandTopViewHolder(View itemView) {
            super(itemView);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.brands_item_top_recyclerView);
            recyclerView.setLayoutManager(new GridLayoutManager(context, 3));

            // Each column gets a third of three quarters of the screen less 60dp; e.g. 1080px at
            // 3x density gives (810 - 180) / 3 = 210px, and a row height of 210 / 130 * 56, about
            // 90px.
            columnWidth = (DisplayUtils.getScreenWidth(context) * 3 / 4
                    - DisplayUtils.dpToPx(context, 60)) / 3;
            /** 图片比例 130x56 **/
            topItemHeight = (int)((columnWidth / 130.0f) * 56);
            BrandsIconAdapter adapter = new BrandsIconAdapter(context, columnWidth, topItemHeight);
            recyclerView.setAdapter(adapter);
        }
    }

    public class BrandHeadViewHolder extends RecyclerView.ViewHolder {
        TextView headText;

        public BrandHeadViewHolder(View itemView) {
            super(itemView);
            itemView.setBackgroundColor(Color.parseColor("#f4f4f4"));
            headText = (TextView) itemView.findViewById(R.id.brands_item_head_text);
        }
    }

    public class BrandItemViewHolder extends RecyclerView.ViewHolder {

        TextView title;

        public BrandItemViewHolder(View itemView){
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.brands_item_index_text);
            // The listener reads the holder's adapter position at click time, so recycled rows
            // resolve to the brand they currently show.
            itemView.setOnClickListener(new BrandItemClickListener(this, BrandIndexAdapter.this));
        }
    }

}
