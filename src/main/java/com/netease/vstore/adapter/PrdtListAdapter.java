/*
 * Shows a product list two items per row, followed by one footer row for loading or end of data.
 * getItemCount also refreshes the cached row count, and getItemViewType marks the last position as
 * the footer. The footer's look depends on loading and footerMode. Their setters only store the
 * values, so callers must trigger a refresh afterwards.
 */
package com.netease.vstore.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.netease.util.common.ViewUtil;
import com.netease.vstore.activity.BaseToolbarActivity;
import com.netease.vstore.filter.ProductListState;
import com.netease.vstore.theme.ThemeImages;
import com.netease.vstore.view.ArcLoadingView;
import com.netease.vstore.view.LoadMoreState;
import com.netease.vstore.vholder.PrdtListViewHolder;
import com.neteaseyx.paopao.R;

public class PrdtListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private BaseToolbarActivity activity;
    /**
     * Compared only against 1 when the footer is bound; every other value takes the same branch.
     */
    private int footerMode;
    private LayoutInflater inflater;
    private ProductListState data;
    private boolean loading = false;
    private int screenWidth;
    private int prdtRowCount;
    private int pageType;

    @Override
    public int getItemCount() {
        // Recomputed on every call so the count follows the shared list state. For example, 7
        // items give 4 rows plus the footer, 5 positions in all.
        prdtRowCount = (int) Math.ceil(data.items.size() / 2.0);
        return prdtRowCount + 1;
    }

    public void reset() {

    }

    /**
     * Only stores the flag. The footer uses it the next time it is bound, so a notify call is
     * needed to show it at once.
     */
    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public void setFooterMode(int mode) {
        footerMode = mode;
    }

    public PrdtListAdapter(BaseToolbarActivity prdtListActivity, ProductListState productListState, int footerMode, int pageType) {
        activity = prdtListActivity;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        data = productListState;

        this.footerMode = footerMode;

        prdtRowCount = (int) Math.ceil(data.items.size() / 2.0);
        screenWidth = ViewUtil.getItemWidth(activity);
        this.pageType = pageType;

    }

    // The last row is the load-more footer
    @Override
    public int getItemViewType(int position) {
        // With no items the count is 1, so position 0 is the footer and no product row is bound.
        return position == getItemCount() - 1 ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == 1) {
            // The view from createLoadMoreView is cast to LoadMoreState on bind and on recycle, so
            // it must implement that type.
            holder = new LoadMoreHolder(ThemeImages.createLoadMoreView(activity));
        } else {
            View itemView = inflater.inflate(R.layout.item_prdt_list_layout, parent, false);
            holder = new PrdtListViewHolder(itemView, activity, screenWidth, data, 0, pageType);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case 0:
                PrdtListViewHolder prdtListHolder = (PrdtListViewHolder)holder;
                // Row p binds items 2p and 2p + 1, with null on the right when the item count is
                // odd.
                prdtListHolder.bindData(data.items.get(position * 2), position * 2 + 1 < data.items.size() ? data.items.get(position * 2 + 1) : null);
                break;
            case 1:
                LoadMoreState loadMoreView = (LoadMoreState) ((LoadMoreHolder) holder).itemView;
                // While loading, mode 1 shows the no-more-data state and any other mode shows the
                // spinner. When not loading, mode 1 hides and resets the footer, and any other
                // mode keeps the spinner running.
                if (loading) {
                    loadMoreView.setVisibility(View.VISIBLE);
                    if (footerMode == 1) {
                        loadMoreView.showNoMoreData();
                    } else {
                        loadMoreView.startLoading();
                    }
                } else {
                    if (footerMode == 1) {
                        loadMoreView.setVisibility(View.GONE);
                        loadMoreView.reset();
                    } else {
                        loadMoreView.setVisibility(View.VISIBLE);
                        loadMoreView.startLoading();
                    }
                }
            default:
                break;
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        switch (holder.getItemViewType()) {
            case 1:
                LoadMoreState loadMoreView = (LoadMoreState) ((LoadMoreHolder) holder).itemView;
                if (loadMoreView != null) {
                    // Stops the footer's loading animation once its view is recycled.
                    loadMoreView.stopLoading();
                }
            default:
                break;
        }
    }

    public class LoadMoreHolder extends RecyclerView.ViewHolder {

        /**
         * Every new footer starts in the no-more-data state until it is first bound.
         */
        public LoadMoreHolder(View itemView) {
            super(itemView);
            ((LoadMoreState)itemView).showNoMoreData();
        }
    }



}
