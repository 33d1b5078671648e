/*
 * Presents the wrapped RecyclerView adapter's rows first, then each added view in the order it was
 * added. Wrapped positions are therefore unchanged, and an added view sits at the wrapped count
 * plus its index. Added views get view types counted up from HEADER_TYPE, which onCreateViewHolder
 * maps back to the stored view; every other type is handed to the wrapped adapter.
 */
package com.netease.vstore.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps a list adapter and shows the added views after its rows (BackToTopController adds its
 * load-more view here), so the wrapped rows keep their positions.
 */
public class HeaderViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // view types of the added views: HEADER_TYPE + index
    private static final int HEADER_TYPE = Integer.MIN_VALUE / 2;

    private final RecyclerView.Adapter wrapped;
    private final List<View> headerViews = new ArrayList<View>();

    public HeaderViewAdapter(RecyclerView.Adapter wrapped) {
        this.wrapped = wrapped;
        // Every kind of change the wrapped adapter reports, ranged or not, becomes one
        // notifyDataSetChanged, so the outer list redraws everything rather than only the affected
        // rows.
        wrapped.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                notifyDataSetChanged();
            }
        });
    }

    public void addHeaderView(View headerView) {
        headerViews.add(headerView);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        int count = wrapped.getItemCount();
        // Example: with 5 wrapped rows and two added views, positions 5 and 6 get the types
        // HEADER_TYPE and HEADER_TYPE + 1.
        return position < count ? wrapped.getItemViewType(position) : HEADER_TYPE + position - count;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only types from HEADER_TYPE up to HEADER_TYPE plus the number of added views are treated
        // as added views.
        if (viewType >= HEADER_TYPE && viewType < HEADER_TYPE + headerViews.size()) {
            View view = headerViews.get(viewType - HEADER_TYPE);
            // A View can have only one parent, so it is detached from any earlier parent before a
            // new holder wraps it.
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            // The layout params are replaced so that the added view spans the list's width and
            // wraps its own height.
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(view) {
            };
        }
        return wrapped.onCreateViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Added views are shown as they are; positions past the wrapped count have nothing to
        // bind.
        if (position < wrapped.getItemCount()) {
            wrapped.onBindViewHolder(holder, position);
        }
    }

    @Override
    public int getItemCount() {
        return wrapped.getItemCount() + headerViews.size();
    }
}
