/*
 * Shows a vertical list of parent categories, where each row holds a title and a nested grid whose
 * ShopCategoryAdapter is given the row's children, its name, its parent id and a shared selection
 * map. setData supplies the rows, the span count and that map. The same map object goes to every
 * nested adapter and is also updated in place by CategoryEventPayload events, which arrive on the
 * main thread through the greenrobot EventBus between construction and unregisterEvents.
 * setResetOnBind empties the map and makes the following bind pass call setFiltering on the nested
 * adapters. Call setData before rows are created, because view holders read spanCount when they
 * are built.
 */
package com.netease.vstore.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.service.protocol.meta.CategoryExtendVO;
import com.netease.vstore.eventbus.IEventSubscriberMain;
import com.netease.vstore.eventbus.events.CategoryEventPayload;
import com.netease.vstore.vholder.FullyGridLayoutManager;
import com.neteaseyx.paopao.R;

import java.util.ArrayList;
import java.util.HashMap;

public class AdapterShopCategoryItem extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements IEventSubscriberMain {

    /**
     * Set by setResetOnBind and cleared only when the row at the last position is bound, so every
     * row bound before that also receives the reset.
     */
    private boolean resetOnBind;
    private ArrayList<CategoryExtendVO> categories;
    private Context context;
    private int spanCount;
    /**
     * The caller's own map object, passed to every nested adapter on bind. Events write into it
     * and setResetOnBind clears it, so the caller sees those changes too.
     */
    private HashMap selectionMap = null;

    public AdapterShopCategoryItem(Context context) {
        super();
        this.categories = new ArrayList<>();
        this.context = context;
        // Registering here lets onEventMainThread receive posted events. The registration lasts
        // until unregisterEvents is called, so the owner has to call that when the list is
        // discarded.
        de.greenrobot.event.EventBus.getDefault().register(this);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_shop_subcategory_layout, parent, false);
        return new CategoryViewHolder(root);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CategoryViewHolder itemHolder = (CategoryViewHolder) holder;
        // Each holder creates its own ShopCategoryAdapter in its constructor, so this cast holds
        // for every holder made here. A recycled holder has its nested adapter refilled with this
        // position's data.
        ShopCategoryAdapter adapter = (ShopCategoryAdapter) itemHolder.recyclerView.getAdapter();
        itemHolder.titleView.setText(categories.get(position).parent.name);
        adapter.setCategories(categories.get(position).children_v2,
                categories.get(position).parent.name, selectionMap, categories.get(position).parent.id);

        // setFiltering receives true here. With 4 rows, every bind gets it until position 3 is
        // bound and the flag goes back to false.
        if (resetOnBind) {
            adapter.setFiltering(resetOnBind);
            if (position == getItemCount() - 1) {
                resetOnBind = false;
            }
        }
    }

    /**
     * Runs on the main thread for each posted event. Only CategoryEventPayload changes state; null
     * and other types are ignored. No notify call follows, so rows already on screen are not
     * redrawn by this.
     */
    public void onEventMainThread(Object redrawMsg)
    {
        if (redrawMsg == null)
        {
            return;
        }

        if (redrawMsg instanceof CategoryEventPayload)
        {
            final CategoryEventPayload payload = (CategoryEventPayload) redrawMsg;
            selectionMap.put(payload.key, payload.value);
        }
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    /**
     * The list is copied into the adapter's own list, so later edits to the caller's list do not
     * show here, and null gives zero rows. spanCount only reaches holders created after this call.
     */
    public void setData(ArrayList<CategoryExtendVO> categories, int spanCount, HashMap selectionMap) {
        this.spanCount = spanCount;

        this.categories.clear();
        if (categories != null) {
            this.categories.addAll(categories);
        }
        this.selectionMap = selectionMap;
        notifyDataSetChanged();
    }

    /**
     * Empties the shared selection map first, so nested adapters get an empty map on the next
     * bind.
     */
    public void setResetOnBind(boolean reset) {
        selectionMap.clear();
        resetOnBind = reset;
        notifyDataSetChanged();
    }

    public void unregisterEvents() {
        de.greenrobot.event.EventBus.getDefault().unregister(this);
    }

    /**
     * Holds one parent-category row. The constructor builds the nested grid once, using the
     * spanCount value current at creation time.
     */
    public class CategoryViewHolder extends RecyclerView.ViewHolder {

        RecyclerView recyclerView;
        TextView titleView;


        public CategoryViewHolder(View itemView) {
            super(itemView);
            FullyGridLayoutManager layoutManager;

            layoutManager = new FullyGridLayoutManager(context, spanCount, LinearLayoutManager.VERTICAL, false);
            layoutManager.setSpanConfig(13, spanCount);

            recyclerView = (RecyclerView) itemView.findViewById(R.id.recyclerView);
            titleView = (TextView) itemView.findViewById(R.id.sub_title);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);

            recyclerView.addItemDecoration(new PaddingItemDecoration(context));

            ShopCategoryAdapter adapter = new ShopCategoryAdapter(context);
            recyclerView.setAdapter(adapter);
        }

        /**
         * Gives every nested grid item the same offset on all four sides, taken from the
         * action_bar_left_padding dimension in pixels.
         */
        public class PaddingItemDecoration extends RecyclerView.ItemDecoration {

            private int horizontalPadding;
            private int verticalPadding;

            public PaddingItemDecoration(Context context) {
                horizontalPadding = context.getResources().getDimensionPixelSize(R.dimen.action_bar_left_padding);
                verticalPadding = context.getResources().getDimensionPixelSize(R.dimen.category_recycleview_padding);
            }

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.left = horizontalPadding;
                outRect.right = horizontalPadding;
                outRect.bottom = horizontalPadding;
                outRect.top = horizontalPadding;
            }
        }
    }
}
