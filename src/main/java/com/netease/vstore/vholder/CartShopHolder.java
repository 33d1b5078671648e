/*
 * Shows a shop header row in the cart with the shop name and a select toggle. The name's compound
 * drawables are saved at construction, so bind can clear them for rows without a shopId and
 * restore them on a later row that has one.
 */
package com.netease.vstore.vholder;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.util.helper.DisplayUtils;
import com.netease.vstore.adapter.CartItem;
import com.neteaseyx.paopao.R;

public class CartShopHolder extends BaseCartHolder {
    private ImageView selectIcon;
    private TextView shopNameView;
    private Drawable[] shopNameDrawables;

    public CartShopHolder(View itemView) {
        super(itemView);
        shopNameView = (TextView) itemView.findViewById(R.id.cart_shop_name);
        shopNameDrawables = shopNameView.getCompoundDrawables();
        shopNameView.setOnClickListener(this);
        selectIcon = (ImageView) itemView.findViewById(R.id.cart_item_icon_select);
        selectIcon.setOnClickListener(this);
    }

    @Override
    public void bind(CartItem item) {
        shopNameView.setText(item.shop.shopName);
        selectIcon.setSelected(item.shop.isSelected());
        // A null skuList hides the select icon, indents the name by 17 dp instead and sets a white
        // background. Otherwise the icon is shown, the padding is removed and the background is a
        // light grey.
        if (item.shop.skuList == null) {
            selectIcon.setVisibility(View.GONE);

            shopNameView.setPadding(DisplayUtils.dpToPx(itemView.getContext(), 17.0f), 0, 0, 0);
            itemView.setBackgroundColor(0xFFFFFFFF);
        } else {
            selectIcon.setVisibility(View.VISIBLE);
            shopNameView.setPadding(0, 0, 0, 0);

            itemView.setBackgroundColor(0xFFF7F7F7);
        }
        if (item.shop.shopId == null) {
            shopNameView.setCompoundDrawables(null, null, null, null);
        } else {
            shopNameView.setCompoundDrawables(shopNameDrawables[0], shopNameDrawables[1],
                    shopNameDrawables[2], shopNameDrawables[3]);
        }
    }
}
