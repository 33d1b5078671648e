/*
 * Lays out one shop unit: a large left image with an overlaid description and shop name, plus up
 * to two product slots (top and bottom). The constructor sizes every view from fractions of the
 * screen width. setWidth stores the width that bindUnit later uses to set the unit's height
 * whenever the UnitVO ratio changes. bindUnit fills the views from the ShopUnit and attaches click
 * listeners. ShopUnitLinkListener reads shopUnit at click time, and the product listeners capture
 * their PrdtItemVO.
 */
package com.netease.vstore.vholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.service.protocol.meta.PrdtItemVO;
import com.netease.service.protocol.meta.ShopUnit;
import com.netease.service.protocol.meta.UnitVO;
import com.netease.util.common.LayoutSizeUtil;
import com.netease.util.common.ViewUtil;
import com.netease.util.helper.DisplayUtils;
import com.netease.util.helper.StringUtils;
import com.netease.vstore.view.LoadingImageView;
import com.neteaseyx.paopao.R;

public class ShopUnitViewHolder extends UnitHolder {

    /**
     * Package-visible so the click listeners can navigate with it.
     */
    Context context;
    /**
     * Holds the width passed to setWidth. bindUnit reads it, so setWidth should run before
     * bindUnit; until then it is 0.
     */
    private int position;
    /**
     * -1 means no ratio has been applied yet. Otherwise it is the last ratio used to size the
     * layout.
     */
    private double ratio=-1;

    private LinearLayout layout;
    private LoadingImageView leftImage;
    private TextView desc;
    private TextView shopName;
    private LinearLayout topLayout;
    private LoadingImageView topImage;
    private TextView topTitle;
    private TextView topSalePrice;
    private TextView topOriginalPrice;
    private LinearLayout bottomLayout;
    private LoadingImageView bottomImage;
    private TextView bottomTitle;
    private TextView bottomSalePrice;
    private TextView bottomOriginalPrice;
    /**
     * Set on each bindUnit and read by ShopUnitLinkListener when the image is tapped.
     */
    ShopUnit shopUnit;
    private View divider;

    public ShopUnitViewHolder(View v) {
        super(v);
        context = v.getContext();
        layout = (LinearLayout) v.findViewById(R.id.layout);
        topLayout = (LinearLayout) v.findViewById(R.id.item_prdt_top_layout);
        bottomLayout = (LinearLayout) v.findViewById(R.id.item_prdt_bottom_layout);
        divider = v.findViewById(R.id.horizontal_line);
        View placeholder = v.findViewById(R.id.place_holder);
        leftImage = (LoadingImageView) v.findViewById(R.id.left_image);
        shopName = (TextView) v.findViewById(R.id.shop_name);
        desc = (TextView) v.findViewById(R.id.desc);
        // Moves desc to the end of its parent's child order so it draws above its siblings.
        desc.bringToFront();
        topImage = (LoadingImageView) topLayout.findViewById(R.id.prdt_image);
        topTitle = (TextView) topLayout.findViewById(R.id.good_title);
        topSalePrice = (TextView) topLayout.findViewById(R.id.sale_price);
        topOriginalPrice = (TextView) topLayout.findViewById(R.id.original_price);
        bottomImage = (LoadingImageView) bottomLayout.findViewById(R.id.prdt_image);
        bottomTitle = (TextView) bottomLayout.findViewById(R.id.good_title);
        bottomSalePrice = (TextView) bottomLayout.findViewById(R.id.sale_price);
        bottomOriginalPrice = (TextView) bottomLayout.findViewById(R.id.original_price);
        // All sizes below are fixed fractions of the screen width
        int screenWidth = DisplayUtils.getScreenWidth(context);
        // The left image is 0.4861111 of the screen width wide and that width divided by
        // 0.68093383 tall. For a 1080 px screen that is about 525 px wide and about 771 px tall.
        int leftImageHeight = (int)(screenWidth*0.4861111f/0.68093383f);
        int topImageWidth = (int)(screenWidth*0.38333333f);

        leftImage.getLayoutParams().width = (int)(screenWidth*0.4861111f);
        leftImage.getLayoutParams().height = leftImageHeight;
        // Uses the same height as the left image, plus 16dp.
        placeholder.getLayoutParams().height = (int) (screenWidth * 0.4861111f / 0.68093383f)
                + DisplayUtils.dpToPx(context, 16f);
        desc.getLayoutParams().width = (int)(screenWidth*0.49166667f);
        // The height is the width divided by 0.553125. For a 1080 px screen that gives about 531
        // px wide and 960 px tall.
        desc.getLayoutParams().height = (int)(0.49166667f*screenWidth/0.553125f);

        // The top padding is the left image height plus 20dp, so the text starts below the image's
        // height.
        desc.setPadding(DisplayUtils.dpToPx(context, 10f), DisplayUtils.dpToPx(context, 20f) + leftImageHeight, DisplayUtils.dpToPx(context, 10f), 0);

        // Both product images are squares 0.38333333 of the screen width on a side, about 414 px
        // on a 1080 px screen.
        topImage.getLayoutParams().height = topImageWidth;
        topImage.getLayoutParams().width = topImageWidth;
        bottomImage.getLayoutParams().height = topImageWidth;
        bottomImage.getLayoutParams().width = topImageWidth;
    }


    @Override
    public void setWidth(int width) {
        super.setWidth(width);
        position = width;
    }

    @Override
    public void bindUnit(UnitVO u) {
        super.bindUnit(u);
        // Resizes only for a nonzero ratio that differs from the last one applied. A ratio of 0
        // keeps the current height. The second entry of the computed sizes is used as the height.
        if (u.ratio != 0 && (ratio==-1 || ratio != u.ratio)) {
            ratio = u.ratio;
            int sizes[] = LayoutSizeUtil.computeSizesFromWidth(1.0, DisplayUtils.dpToPx(context, 12f), ratio, position);
            int height = sizes[1];
            layout.getLayoutParams().height = height;
        }
        // A sidePadding of 0 falls back to 24dp (through halfRounded) on both sides.
        if (u.sidePadding == 0) {
            ViewUtil.setPadding(layout, DisplayUtils.dpToPx(context, DisplayUtils.halfRounded(24f)), 0, DisplayUtils.dpToPx(context, DisplayUtils.halfRounded(24f)), 0);
        } else ViewUtil.setPadding(layout, DisplayUtils.dpToPx(context, DisplayUtils.halfRounded(u.sidePadding)), 0, DisplayUtils.dpToPx(context, DisplayUtils.halfRounded(u.sidePadding)), 0);
        // INVISIBLE rather than GONE, so the divider keeps its space.
        if (u.unitDivider == 0) divider.setVisibility(View.INVISIBLE);
        else divider.setVisibility(View.VISIBLE);
        // The cast requires unitContent to be a ShopUnit; any other type throws
        // ClassCastException.
        shopUnit = (ShopUnit)u.unitContent;
        if (!TextUtils.isEmpty(shopUnit.image)) leftImage.setLoadingImage(shopUnit.image);
        // A new listener is attached on every bind. It reads shopUnit when tapped.
        leftImage.setOnClickListener(new ShopUnitLinkListener(this));
        if (!TextUtils.isEmpty(shopUnit.desc)) {
            desc.setText(shopUnit.desc);
            desc.setVisibility(View.VISIBLE);
        } else desc.setVisibility(View.INVISIBLE);
        if (!TextUtils.isEmpty(shopUnit.name)) {
            shopName.setText(shopUnit.name);
            shopName.setVisibility(View.VISIBLE);
            shopName.bringToFront();
        } else shopName.setVisibility(View.INVISIBLE);
        // One product fills the top slot only, and two fill both. A null or empty list hides both
        // slots. Lengths above two match no branch and change neither slot.
        if (shopUnit.prdtList != null) {
            if (shopUnit.prdtList.length == 0) {
                topLayout.setVisibility(View.INVISIBLE);
                bottomLayout.setVisibility(View.INVISIBLE);
            } else if (shopUnit.prdtList.length == 1) {
                topLayout.setVisibility(View.VISIBLE);
                bindTopProduct(shopUnit.prdtList[0]);
                bottomLayout.setVisibility(View.INVISIBLE);
            } else if (shopUnit.prdtList.length == 2) {
                topLayout.setVisibility(View.VISIBLE);
                bottomLayout.setVisibility(View.VISIBLE);
                bindTopProduct(shopUnit.prdtList[0]);
                bindBottomProduct(shopUnit.prdtList[1]);
            }
        } else {
            topLayout.setVisibility(View.INVISIBLE);
            bottomLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The listener captures p, so a tap opens this product even if the holder is later rebound.
     */
    private void bindTopProduct(PrdtItemVO p) {
        topImage.setOnClickListener(new TopProductClickListener(this, p));
        if (!TextUtils.isEmpty(p.imgUrl)) {
            topImage.setLoadingImage(p.imgUrl);
            topImage.setVisibility(View.VISIBLE);
        } else topImage.setVisibility(View.INVISIBLE);
        if (!TextUtils.isEmpty(p.name)) {
            topTitle.setVisibility(View.VISIBLE);
            topTitle.setText(p.name);
        } else topTitle.setVisibility(View.INVISIBLE);
        // A price of "-1" or an empty price is hidden with GONE, freeing its space. An empty image
        // or title uses INVISIBLE instead.
        if (!"-1".equals(p.payPrice) && !TextUtils.isEmpty(p.payPrice)) {
            topSalePrice.setVisibility(View.VISIBLE);
            topSalePrice.setText(p.payPrice);
        } else topSalePrice.setVisibility(View.GONE);
        if (!"-1".equals(p.originPrice) && !TextUtils.isEmpty(p.originPrice)) {
            topOriginalPrice.setVisibility(View.VISIBLE);
            // Shown through StringUtils.strikeThrough.
            topOriginalPrice.setText(StringUtils.strikeThrough(p.originPrice));
        } else topOriginalPrice.setVisibility(View.GONE);
    }

    /**
     * Mirrors bindTopProduct for the bottom slot, with a BottomProductClickListener.
     */
    private void bindBottomProduct(PrdtItemVO p) {
        bottomImage.setOnClickListener(new BottomProductClickListener(this, p));
        if (!TextUtils.isEmpty(p.imgUrl)) {
            bottomImage.setLoadingImage(p.imgUrl);
            bottomImage.setVisibility(View.VISIBLE);
        } else bottomImage.setVisibility(View.INVISIBLE);
        if (!TextUtils.isEmpty(p.name)) {
            bottomTitle.setVisibility(View.VISIBLE);
            bottomTitle.setText(p.name);
        } else bottomTitle.setVisibility(View.INVISIBLE);
        if (!"-1".equals(p.payPrice) && !TextUtils.isEmpty(p.payPrice)) {
            bottomSalePrice.setVisibility(View.VISIBLE);
            bottomSalePrice.setText(p.payPrice);
        } else bottomSalePrice.setVisibility(View.GONE);
        if (!"-1".equals(p.originPrice) && !TextUtils.isEmpty(p.originPrice)) {
            bottomOriginalPrice.setVisibility(View.VISIBLE);
            bottomOriginalPrice.setText(StringUtils.strikeThrough(p.originPrice));
        } else bottomOriginalPrice.setVisibility(View.GONE);
    }
}
