/*
 * Drives a person page RecyclerView: row 0 shows the person, row 1 a tab bar, then body rows for
 * the active tab, and finally a load-more footer. tabType chooses the body. Posts, products and
 * brands are each shown two per row, so a list of n items gives ceil(n / 2) body rows. Any other
 * tabType leaves only the person, tab bar and footer rows, and hides the footer. setData fills the
 * tab flags and lists and picks the first enabled tab. setTabType, setLoading and setEndState
 * change what is shown.
 */
package com.netease.vstore.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.netease.service.protocol.meta.BrandSimpleVO;
import com.netease.service.protocol.meta.HomePersonVO;
import com.netease.service.protocol.meta.SingleImageItemVO;
import com.netease.util.common.ViewUtil;
import com.netease.vstore.filter.ProductListState;
import com.netease.vstore.view.ArcLoadingView;
import com.netease.vstore.view.LoadMoreState;
import com.netease.vstore.vholder.BrandPairHolder;
import com.netease.vstore.vholder.FavoriteTabViewHolder;
import com.netease.vstore.vholder.MyselfViewHolder;
import com.netease.vstore.vholder.PlaceholderHolder;
import com.netease.vstore.vholder.PostPairHolder;
import com.netease.vstore.vholder.PrdtListViewHolder;
import com.neteaseyx.paopao.R;

import java.util.ArrayList;
import java.util.List;

public class HomePersonAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Product list state; its items are read two per row by the product body rows.
     */
    private ProductListState productData;
    private android.support.v4.app.Fragment fragmentManager;
    private HomePersonVO person;
    private Context context;
    private Handler handler;
    private List<BrandSimpleVO> brands;
    private List<SingleImageItemVO> images;
    /**
     * Footer state: loading takes precedence over isEnd, and with neither set the footer shows its
     * reset state.
     */
    private boolean isLoading;
    private boolean isEnd;
    /**
     * In the shown code this is 1001, 1002, 1003 or 5, starting at 5.
     */
    private int tabType;
    private int screenWidth;
    private String source;
    private boolean showBrandTab;
    private boolean showPostTab;
    private boolean showFavoriteTab;

    /**
     * Only the footer is redrawn, since it is always the last row.
     */
    public void setLoading(boolean isLoading) {
        this.isLoading = isLoading;
        notifyItemChanged(getItemCount() - 1);
    }

    /**
     * Ending also stops loading, so the footer shows the no-more-data state whenever isEnd is
     * true.
     */
    public void setEndState(boolean isEnd) {
        isLoading = false;
        this.isEnd = isEnd;
        notifyItemChanged(getItemCount() - 1);
    }

    public void setPerson(HomePersonVO person) {
        this.person = person;
        notifyItemChanged(0);
    }

    public void setTabType(int tabType) {
        this.tabType = tabType;
        notifyDataSetChanged();
    }

    /**
     * Copies into the adapter's existing list, which is the same list object handed to
     * BrandPairHolder at creation. setImages does the same with the list given to PostPairHolder.
     */
    public void setBrands(List<BrandSimpleVO> brands) {
        this.brands.clear();
        this.brands.addAll(brands);
        notifyDataSetChanged();
    }

    public void setImages(List<SingleImageItemVO> images) {
        this.images.clear();
        this.images.addAll(images);
        notifyDataSetChanged();
    }

    public HomePersonAdapter(ProductListState data, List<SingleImageItemVO> images, List<BrandSimpleVO> brands,
                             android.support.v4.app.Fragment fm, Context context, Handler handler, String source) {
        this.brands = new ArrayList<>();
        this.images = new ArrayList<>();
        this.tabType = 5;
        this.isLoading = false;
        this.isEnd = false;

        this.fragmentManager = fm;
        this.productData = data;
        this.context = context;
        this.handler = handler;
        this.source = source;
        this.brands.addAll(brands);
        this.images.addAll(images);
        // The item width is measured once here and passed to product holders.
        screenWidth = ViewUtil.getItemWidth(context);
    }

    // view types: 0 person, 1 tab bar, 2 posts, 3 products, 4 brands, 5 empty, 6 load-more footer
    @Override
    public int getItemViewType(int position) {

        // The footer test comes after rows 0 and 1, so when there are no body rows, position 2 is
        // the footer.
        if (position == 0) {
            return 0;

        } else if (position == 1) {
            return 1;

        } else if (position == getItemCount() - 1) {
            return 6;
        }
        // tab types: 1001 posts, 1002 products, 1003 brands, 5 none
        switch (tabType) {
            case 1001:
                return 2;
            case 1002:
                return 3;
            case 1003:
                return 4;
            default:
                return 5;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layout;
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {

            case 3:
                layout = LayoutInflater.from(context).inflate(R.layout.item_prdt_list_layout, parent, false);
                layout.findViewById(R.id.prdt_list).setBackgroundResource(R.color.content_background);
                // Product rows get the shared productData and the item width measured in the
                // constructor.
                viewHolder = new PrdtListViewHolder(layout, fragmentManager, context, screenWidth, productData, 2, 140);
                break;
            case 0:
                layout = LayoutInflater.from(context).inflate(R.layout.person_page, parent, false);
                viewHolder = new MyselfViewHolder(layout, context);
                break;
            case 4:
                layout = LayoutInflater.from(context).inflate(R.layout.item_favorite_brand_layout, parent, false);
                viewHolder = new BrandPairHolder(layout, context, brands, source);
                break;
            case 2:
                layout = LayoutInflater.from(context).inflate(R.layout.item_favorite_post_layout, parent, false);
                viewHolder = new PostPairHolder(layout, context, this.source, this.images);
                break;
            case 1:
                layout = LayoutInflater.from(context).inflate(R.layout.item_person_favorite_tab_layout, parent, false);
                // The tab bar holder is built with the tabType current at creation;
                // onBindViewHolder later passes the current value through updateTabs.
                viewHolder = new FavoriteTabViewHolder(layout, context, handler, tabType);
                break;
            case 6:
                // The footer has no layout file. PlaceholderHolder builds its view from the
                // context, and onBindViewHolder casts that view to ArcLoadingView.
                viewHolder = new PlaceholderHolder(context);
            default:
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        switch (getItemViewType(position)) {

            case 5:
                break;
            case 3:
                PrdtListViewHolder productTiler = (PrdtListViewHolder) holder;
                // Body row r (position minus 2) shows items 2r and 2r + 1. For example, position 4
                // with 5 products shows item 4 on the left, and null on the right because index 5
                // is not below 5.
                productTiler.bindData(productData.items.get((position - 2) * 2),
                        (position - 2) * 2 + 1 < productData.items.size() ?
                                productData.items.get((position - 2) * 2 + 1) : null);

                break;
            case 0:
                MyselfViewHolder myselfViewHolder = (MyselfViewHolder) holder;
                myselfViewHolder.bindPerson(person);
                break;
            case 4:
                // Both brand slots are bounds-checked, so either can be null; the whole list is
                // passed along as well.
                BrandSimpleVO brand1 = (position - 2) * 2 < brands.size() ? brands.get((position - 2) * 2) : null;
                BrandSimpleVO brand2 = (position - 2) * 2 + 1 < brands.size() ? brands.get((position - 2) * 2 + 1) : null;

                BrandPairHolder brandPairHolder = (BrandPairHolder) holder;
                brandPairHolder.bindBrands(brands,brand1, brand2);

                break;
            case 2:
                PostPairHolder postPairHolder = (PostPairHolder) holder;
                SingleImageItemVO leftPost = (position - 2) * 2 < images.size() ? images.get(
                        (position - 2) * 2) : null;

                SingleImageItemVO rightPost = (position - 2) * 2 + 1 < images.size() ?
                        images.get((position - 2) * 2 + 1) : null;
                postPairHolder.bindPosts(images, leftPost, rightPost);
                break;
            case 1:
                FavoriteTabViewHolder favoriteTabViewHolder = (FavoriteTabViewHolder) holder;
                favoriteTabViewHolder.updateTabs(showFavoriteTab, showPostTab, showBrandTab, tabType);
                break;
            case 6:
                // isLoading is checked first, then isEnd, to choose between the spinner, the
                // no-more-data state and the reset state. The footer is hidden entirely when
                // tabType is 5.
                LoadMoreState loadingItem = (ArcLoadingView) holder.itemView;
                loadingItem.setBackgroundResource(R.color.content_background);
                if (isLoading) {
                    loadingItem.startLoading();
                } else if (isEnd) {
                    loadingItem.showNoMoreData();
                } else {
                    loadingItem.reset();
                }
                if (tabType == 5) {
                    loadingItem.setVisibility(View.GONE);
                } else {
                    loadingItem.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    @Override
    public int getItemCount() {
        // The person row, tab bar and footer always count. For example, tab 1002 with 5 products
        // gives ceil(2.5) + 3 = 6 rows.
        int count = 3;
        switch (tabType) {
            case 1002:
                count = (int) (Math.ceil(productData.items.size() / ((double) 2)) + 3);
                break;
            case 1001:
                count = (int) (Math.ceil(images.size() / ((double) 2)) + 3);
                break;
            case 1003:
                count = (int) (Math.ceil(brands.size() / ((double) 2)) + 3);
                break;
            default:
                break;
        }
        return count;
    }


    public void setData(boolean hasPerson, boolean hasPost, boolean hasBrand, List<SingleImageItemVO> imageData,
                        ProductListState productData, List<BrandSimpleVO> brands) {
        this.showFavoriteTab = hasPerson;
        this.showPostTab = hasPost;
        this.showBrandTab = hasBrand;

        // productData is replaced by reference, while images and brands are copied into the
        // adapter's existing lists.
        this.productData = productData;

        images.clear();
        images.addAll(imageData);

        this.brands.clear();
        this.brands.addAll(brands);

        // hasPerson selects 1001, otherwise hasPost selects 1002, otherwise hasBrand selects 1003.
        // When none is set, tabType becomes 5 even if it held another value before.
        if (hasPerson) {
            tabType = 1001;
        } else if (hasPost) {
            tabType = 1002;
        } else if (hasBrand) {
            tabType = 1003;
        }

        if (!hasPerson && !hasPost && !hasBrand) {
            tabType = 5;
        }

        notifyDataSetChanged();
    }
}
