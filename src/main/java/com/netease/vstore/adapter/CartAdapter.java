/*
 * Flattens a list of pay groups into typed rows for a cart RecyclerView and reports which SKU ids
 * are selected. buildItems walks each pay item's actions, shops and SKUs into CartItem rows, and
 * each row's type picks the holder in createHolder. getItemViewType reads that type back, and
 * onBindViewHolder hands each row to a holder that can bind it. The selection helpers scan the
 * same rows and join SKU ids with underscores.
 */
package com.netease.vstore.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.netease.service.protocol.meta.CartActionItemVO;
import com.netease.service.protocol.meta.CartPayItemVO;
import com.netease.service.protocol.meta.CartShopItemVO;
import com.netease.service.protocol.meta.CartSkuItemVO;
import com.netease.vstore.vholder.BaseCartHolder;
import com.netease.vstore.vholder.CartCommitHolder;
import com.netease.vstore.vholder.CartItemHolder;
import com.netease.vstore.vholder.CartShopHolder;
import com.netease.vstore.vholder.ItemClickHolder;
import com.netease.vstore.vholder.PrivilegeViewHolder;
import com.neteaseyx.paopao.R;

import java.util.ArrayList;
import java.util.List;

public class CartAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
  implements ItemClickHolder.OnItemClickListener{
    protected List<CartItem> items;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public ItemClickHolder createHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        ItemClickHolder holder = null;

        // Row types: 1 is an action banner, 2 a shop header, 3 a SKU, 4 the commit row for a pay
        // item and 5 a divider. Any other type leaves holder null, and that null is returned.
        switch (viewType) {
            case 1: {
                View view = inflater.inflate(R.layout.item_cart_privilege_layout,
                  parent, false);
                holder = new PrivilegeViewHolder(view);
                break;
            }

            case 2: {
                View view = inflater.inflate(R.layout.item_cart_shop_name_layout,
                  parent, false);
                holder = new CartShopHolder(view);
                break;
            }

            case 3: {
                View view = inflater.inflate(R.layout.item_cart_sku_list_layout,
                  parent, false);
                holder = new CartItemHolder(view);
                break;
            }

            case 4: {
                View view = inflater.inflate(R.layout.item_cart_commit_order_layout,
                  parent, false);
                holder = new CartCommitHolder(view);
                break;
            }

            case 5: {
                View view = inflater.inflate(R.layout.item_cart_divider, parent, false);
                holder = new ItemClickHolder(view);
                break;
            }
        }

        if (holder != null) {
            holder.setOnItemClickListener(this);
        }
        return holder;
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only holders that are BaseCartHolder receive their row; any other holder is left as
        // inflated.
        if (holder instanceof BaseCartHolder) {
            CartItem item = items.get(position);
            ((BaseCartHolder) holder).bind(item);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return this.items.get(position).type;
    }

    @Override
    public int getItemCount() {
        return this.items == null ? 0 : this.items.size();
    }

    /**
     * Rows from every pay item go into one list, which is then appended to items, so a second call
     * without clearItems keeps the earlier rows. Example: one pay item with one action without
     * icons, one shop and two SKUs builds [2,3,3,5]; the trailing divider is dropped, and the
     * commit and divider rows give [2,3,3,4,5].
     */
    public void buildItems(List<CartPayItemVO> data, String invalidShop) {
        List<CartItem> tmpList = new ArrayList<>();
        List<CartItem> invalidList = new ArrayList<>();

        for (CartPayItemVO payItem : data) {
            for (CartActionItemVO actionItem : payItem.actionList) {
                if (actionItem.actionIconList != null && actionItem.actionIconList.size() > 0) {
                    tmpList.add(new CartItem(1, actionItem));
                }

                for (CartShopItemVO shopItem : actionItem.shopList) {
                    tmpList.add(new CartItem(2, shopItem));
                    for (CartSkuItemVO skuItem : shopItem.skuList) {
                        tmpList.add(new CartItem(3, skuItem));
                    }
                }

                CartItem divider = new CartItem(5);
                tmpList.add(divider);
            }

            if (payItem.invalidSkuList != null && payItem.invalidSkuList.size() > 0) {
                for (CartSkuItemVO skuItem : payItem.invalidSkuList) {
                    invalidList.add(new CartItem(3, skuItem));
                }
            }

            //修正去掉多余的分隔线
            if (tmpList.size() > 0 &&
              tmpList.get(tmpList.size() - 1).type == 5) {
                // The last row is checked across the whole list, so when a pay item adds no action
                // rows, the divider that closed the previous pay item is the one removed.
                tmpList.remove(tmpList.size() - 1);
            }

            //添加提交订单条目，分隔条目
            tmpList.add(new CartItem(4, payItem));
            tmpList.add(new CartItem(5));
        }

        //失效商品条目
        if (invalidList.size() > 0) {
            // Invalid SKUs from all pay items are gathered under one synthetic shop header named
            // invalidShop, placed after every pay group. They are ordinary type-3 rows, so the
            // selection helpers also see them.
            CartShopItemVO invalidItem = new CartShopItemVO();
            invalidItem.shopName = invalidShop;
            tmpList.add(new CartItem(2, invalidItem));
            tmpList.addAll(invalidList);
        }

        if (this.items != null) {
            this.items.addAll(tmpList);
        } else {
            this.items = tmpList;
        }
        notifyDataSetChanged();
    }

    /**
     * Collects, in row order, every row that carries a SKU whose selected flag is non-zero, joined
     * with "_"; no matches give an empty string. items must have been built first.
     */
    public String getSelectedSkuIds() {
        List<String> skuIdList = new ArrayList<>();
        for (CartItem item : this.items) {
            if (item.sku != null) {
                if (item.sku.selected != 0) {
                    skuIdList.add(item.sku.skuId);
                }
            }
        }

        return TextUtils.join("_", skuIdList);
    }

    /**
     * Builds the SKU id list as it would look after toggling target, looking only at rows of
     * target's type. For SKU rows, a selected row other than target stays, and target is added
     * only when it is currently unselected; rows A (selected) and B (unselected) give "A_B" for
     * target B and "" for target A. Other shops add getSelectedSkuIds(false), and the target shop
     * adds getSelectedSkuIds(true) only when it is not selected.
     */
    public String getSelectedSkuIdsOf(CartItem target) {
        List<String> skuIdList = new ArrayList<>();
        for (CartItem item : this.items) {
            if (item.type == target.type) {
                boolean eq = item == target;
                switch (item.type) {
                    case 1: {
                        skuIdList.addAll(item.action.getSelectedSkuIds(eq));
                        break;
                    }

                    case 2: {
                        if (eq) {
                            if (!item.shop.isSelected()) {
                                skuIdList.addAll(item.shop.getSelectedSkuIds(true));
                            }
                        } else {
                            skuIdList.addAll(item.shop.getSelectedSkuIds(false));
                        }
                        break;
                    }

                    case 3: {
                        if (item.sku.selected == 1) {
                            if (!eq) {
                                skuIdList.add(item.sku.skuId);
                            }
                        } else {
                            if (eq) {
                                skuIdList.add(item.sku.skuId);
                            }
                        }
                        break;
                    }
                }
            }
        }

        return TextUtils.join("_", skuIdList);
    }

    @Override
    public void onItemClick(View view, int position) {
    }
    /**
     * Notifies only when rows were actually removed; the list object is kept, so later buildItems
     * calls append to it.
     */
    public void clearItems() {
        if (this.items != null && !this.items.isEmpty()) {
            this.items.clear();
            notifyDataSetChanged();
        }
    }

    public boolean isEmpty() {
        return items == null || items.isEmpty();
    }
}
