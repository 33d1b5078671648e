/*
 * Shows one SKU row of the shopping cart and keeps its controls in step with the SKU's state. bind
 * fills the image, price, size text, count and name, enables the add and reduce buttons from the
 * count and stock, and switches to an invalid layout for certain status codes. When the optional
 * tag image finishes loading, onImageLoaded resizes the tag view and indents the name to make room
 * for it. Taps on the row and its controls go to the onClick this holder inherits from
 * BaseCartHolder.
 */
package com.netease.vstore.vholder;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.service.protocol.meta.CartSkuItemVO;
import com.netease.util.helper.DisplayUtils;
import com.netease.util.helper.StringUtils;
import com.netease.vstore.adapter.CartItem;
import com.netease.vstore.view.LoadingImageView;
import com.netease.vstore.view.LoadingImageViewSuppl;
import com.neteaseyx.paopao.R;

public class CartItemHolder extends BaseCartHolder implements LoadingImageViewSuppl.OnImageLoadingListener {
    private LoadingImageViewSuppl attributeTagView;
    private LoadingImageView skuImageView;
    private TextView priceView;
    private TextView productNameView;
    private TextView goodInfoView;
    private ImageView invalidDescIcon;
    private ImageView selectIcon;
    private ImageView selectDateOutIcon;
    private LinearLayout numberLayout;
    private ImageView reduceButton;
    private TextView numberView;
    private ImageView addButton;
    private ImageView deleteIcon;
    private TextView remainWarningView;

    /**
     * The row and five of its controls all use this holder as their click listener, so one
     * inherited onClick receives every tap.
     */
    public CartItemHolder(View itemView) {
        super(itemView);
        attributeTagView = (LoadingImageViewSuppl) itemView.findViewById(R.id.cart_good_attribut_tag);
        attributeTagView.setOnImageLoadingListener(this);
        skuImageView = (LoadingImageView) itemView.findViewById(R.id.cart_item_sku_image);
        priceView = (TextView) itemView.findViewById(R.id.cart_item_price);
        productNameView = (TextView) itemView.findViewById(R.id.cart_item_prdt_name);
        goodInfoView = (TextView) itemView.findViewById(R.id.cart_item_good_info);

        invalidDescIcon = (ImageView) itemView.findViewById(R.id.cart_item_invalid_desc);

        selectIcon = (ImageView) itemView.findViewById(R.id.cart_item_icon_select);
        selectDateOutIcon = (ImageView) itemView.findViewById(R.id.cart_item_icon_select_dateout);
        numberLayout = (LinearLayout) itemView.findViewById(R.id.cart_item_num_do_layout);

        reduceButton = (ImageView) itemView.findViewById(R.id.cart_item_reduce);
        numberView = (TextView) itemView.findViewById(R.id.cart_item_number);
        addButton = (ImageView) itemView.findViewById(R.id.cart_item_add);
        deleteIcon = (ImageView) itemView.findViewById(R.id.icon_del);
        remainWarningView = (TextView) itemView.findViewById(R.id.cart_remain_warning);
        itemView.setOnClickListener(this);
        selectIcon.setOnClickListener(this);
        reduceButton.setOnClickListener(this);
        numberView.setOnClickListener(this);
        addButton.setOnClickListener(this);
        deleteIcon.setOnClickListener(this);
    }

    @Override
    public void bind(CartItem item) {
        CartSkuItemVO skuItem = item.sku;
        skuImageView.setLoadingImage(skuItem.prdtImage);
        priceView.setText(StringUtils.formatMoney(itemView.getContext(), skuItem.price));
        goodInfoView.setText(skuItem.skuSizeDesc);
        numberView.setText(String.valueOf(skuItem.buyCount));
        // Indent 0 clears any indent left by an earlier tag on this reused view; onImageLoaded
        // adds the indent back once a new tag arrives.
        productNameView.setText(StringUtils.applyIndent(skuItem.prdtName, 0));
        if (skuItem.prdtTag != null) {
            attributeTagView.loadImage(skuItem.prdtTag, 0, 28);
            attributeTagView.setVisibility(View.VISIBLE);
        } else {
            attributeTagView.setVisibility(View.GONE);
        }

        if (skuItem.selected == 1) {
            selectIcon.setSelected(true);
        } else {
            selectIcon.setSelected(false);
        }
        // A remainCount of 0 applies no stock cap, so only the limit of 99 counts. Example:
        // buyCount 5 with remainCount 5 disables add, while buyCount 5 with remainCount 0 keeps it
        // enabled until the count reaches 99.
        if (skuItem.buyCount < 99 && (skuItem.remainCount == 0 || skuItem.buyCount < skuItem.remainCount)) {
            addButton.setEnabled(true);
        } else {
            addButton.setEnabled(false);
        }
        // Reduce is enabled only when the count is above 1.
        reduceButton.setEnabled(skuItem.buyCount > 1);

        boolean isInvalid;
        // The stock warning appears only when remainCount is nonzero, and the count is formatted
        // into the cart_remain_warning string.
        if (skuItem.remainCount == 0) {
            remainWarningView.setVisibility(View.GONE);
        } else {
            remainWarningView.setVisibility(View.VISIBLE);
            remainWarningView.setText(String.format(itemView.getContext().getString
                    (R.string.cart_remain_warning), skuItem.remainCount));
        }
        // The status codes pair up on three drawables: 3 and 13 show off-the-shelf, 2 and 11
        // timeout, and 4 and 12 sold out. Any other code leaves the row valid.
        switch (skuItem.status) {
            case 3:
            case 13:
                invalidDescIcon.setImageResource(R.drawable.cart_image_offtheshelf);
                isInvalid = true;
                break;
            case 2:
            case 11:
                invalidDescIcon.setImageResource(R.drawable.cart_image_timeout);
                isInvalid = true;
                break;
            case 4:
            case 12:
                invalidDescIcon.setImageResource(R.drawable.cart_image_soldout);
                isInvalid = true;
                break;
            default:
                isInvalid = false;
                break;
        }
        // An invalid row swaps the select icon for the dated-out one and hides the number controls
        // and delete icon with INVISIBLE, so the row keeps its layout. Both branches set every
        // view because holders are reused.
        if (isInvalid) {
            invalidDescIcon.setVisibility(View.VISIBLE);
            selectDateOutIcon.setVisibility(View.VISIBLE);
            selectIcon.setVisibility(View.INVISIBLE);
            numberLayout.setVisibility(View.INVISIBLE);
            deleteIcon.setVisibility(View.INVISIBLE);
        } else {
            invalidDescIcon.setVisibility(View.GONE);
            selectDateOutIcon.setVisibility(View.GONE);
            selectIcon.setVisibility(View.VISIBLE);
            numberLayout.setVisibility(View.VISIBLE);
            deleteIcon.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onImageLoaded(Bitmap bm) {
        // A null bitmap leaves the tag size and the name indent unchanged.
        if (bm != null) {
            ViewGroup.LayoutParams params = attributeTagView.getLayoutParams();
            // Half the bitmap's pixel size is used as dp. Example: a 60x28 bitmap gives a 30x14 dp
            // tag and an indent of 34 on the name.
            int h = bm.getHeight() / 2;
            int w = bm.getWidth() / 2;

            params.width = DisplayUtils.dpToPx(itemView.getContext(), w);
            params.height = DisplayUtils.dpToPx(itemView.getContext(), h);
            // Re-indents the name text already shown, which bind set with indent 0.
            String oldText = productNameView.getText().toString();
            productNameView.setText(StringUtils.applyIndent(oldText, w + 4));
        }
    }
}
