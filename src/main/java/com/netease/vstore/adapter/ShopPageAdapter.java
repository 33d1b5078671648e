/*
 * Builds a shop page as one list: the shop header at position 0, the sort tabs at 1, product rows
 * of two items from 2, and a footer at the end. The footer is either an empty-state view or a
 * load-more view. setData swaps the list state and decides which footer to show, setLoading and
 * setNoMore refresh only the footer, and setShopInfo refreshes only the header.
 */
package com.netease.vstore.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.netease.service.protocol.meta.HomeShopVO;
import com.netease.util.common.ViewUtil;
import com.netease.vstore.filter.ProductListState;
import com.netease.vstore.view.ArcLoadingView;
import com.netease.vstore.view.LoadMoreState;
import com.netease.vstore.vholder.EmptyViewHolder;
import com.netease.vstore.vholder.PlaceholderHolder;
import com.netease.vstore.vholder.PrdtListViewHolder;
import com.netease.vstore.vholder.ShopInfoViewHolder;
import com.netease.vstore.vholder.SortTabHolder;
import com.neteaseyx.paopao.R;

public class ShopPageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private HomeShopVO shopInfo;
    private ProductListState data;
    private android.support.v4.app.Fragment fragment;
    /**
     * Starts at 1901 and is passed on unchanged to SortTabHolder. setSortType changes it without a
     * refresh.
     */
    private int sortType = 1901;

    private Context context;
    private Handler handler;
    private int screenWidth;

    private boolean loading = false;
    private boolean noMore = false;
    /**
     * Set only in setData, so it stays false until setData is first called.
     */
    private boolean isEmpty = false;

    public ShopPageAdapter(ProductListState productListState, android.support.v4.app.Fragment shopFragment, Context context, Handler handler) {
        fragment = shopFragment;
        data = productListState;
        this.context = context;
        this.handler = handler;
        this.screenWidth = ViewUtil.getItemWidth(context);
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 0;
        } else if (position == 1) {
            return 1;
        } else if (position == getItemCount() - 1) {
            // The last position is always the footer. With no items the count is 3, and position 2
            // becomes the footer instead of a product row.
            return isEmpty ? 3 :
                    4;
        } else {
            return 2;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case 0:
                itemView = LayoutInflater.from(context).inflate(R.layout.shop_page, parent, false);
                holder = new ShopInfoViewHolder(itemView, context, fragment);
                break;
            case 1:
                itemView = LayoutInflater.from(context).inflate(R.layout.item_shop_sort_layout, parent, false);
                SortTabHolder sortHolder = new SortTabHolder(itemView, context, handler, sortType);
                holder = sortHolder;
                break;
            case 2:
                itemView = LayoutInflater.from(context).inflate(R.layout.item_prdt_list_layout, parent, false);
                // Product rows get a white background here, on top of the shared product row
                // layout.
                itemView.findViewById(R.id.prdt_list).setBackgroundResource(R.color.white);
                holder = new PrdtListViewHolder(itemView, fragment, context, screenWidth, data, 2, 170);
                break;
            case 3:
                itemView = LayoutInflater.from(context).inflate(R.layout.empty_subtitle_layout, parent, false);
                holder = new EmptyViewHolder(itemView);
                break;
            case 4:
                // The footer view must be an ArcLoadingView, since the bind step casts it to one.
                holder = new PlaceholderHolder(context);
                break;
            default:
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        switch (getItemViewType(position)) {
            case 0:
                ((ShopInfoViewHolder) holder).bindShop(shopInfo);
                break;

            case 1:
                ((SortTabHolder) holder).selectTab(this.sortType);
                break;

            // For example, position 3 binds items 2 and 3.
            case 2:
                // Product rows start after the shop header and the sort tab
                ((PrdtListViewHolder) holder)
                        .bindData(data.items.get((position - 2) * 2),
                            (position - 2) * 2 + 1 < data.items.size() ?
                                    data.items.get((position - 2) * 2 + 1) : null);
                break;

            case 3:
                EmptyViewHolder emptyViewHolder = (EmptyViewHolder) holder;
                emptyViewHolder.icon.setImageResource(R.drawable.empty_icon_common);
                emptyViewHolder.title.setText("内容还没准备好~");
                emptyViewHolder.hint.setText("去别处逛逛吧");
                break;

            case 4:
                LoadMoreState loadMoreView = (ArcLoadingView)holder.itemView;
                // Loading wins over noMore, and with neither set the footer is reset.
                if (loading) {
                    loadMoreView.startLoading();
                } else if (noMore) {
                    loadMoreView.showNoMoreData();
                } else {
                    loadMoreView.reset();
                }
            default:
                break;
        }


    }

    @Override
    public int getItemCount() {
        // Three fixed positions plus ceil(n / 2) product rows: 5 items give 3 rows and 6
        // positions, with the footer at position 5.
        return (int) Math.ceil(data.items.size() / 2.0) + 3;
    }

    public void setLoading(boolean isLoading) {
        loading = isLoading;
        // Only the footer position is refreshed; the product rows are left as they are.
        notifyItemChanged(getItemCount() - 1);
    }

    public void setNoMore(boolean more) {
        // Loading is cleared here because it would otherwise win over the no-more state in the
        // footer.
        loading = false;
        noMore = more;
        notifyItemChanged(getItemCount() - 1);
    }

    public void setSortType(int sort) {
        // Does not notify, so the tab highlight changes the next time position 1 is bound.
        sortType = sort;
    }

    public void setShopInfo(HomeShopVO shopVO) {
        shopInfo = shopVO;
        notifyItemChanged(0);
    }

    public void setData(ProductListState productListState) {
        data = productListState;

        // isEmpty is computed only here, so items changed in place without setData do not switch
        // the footer.
        if (data.items.size() == 0) {
            isEmpty = true;
        } else {
            isEmpty = false;
        }

        notifyDataSetChanged();
    }

}
