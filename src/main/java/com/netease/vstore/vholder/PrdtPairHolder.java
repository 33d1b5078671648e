/*
 * Shows a row of up to two product cards side by side in a recycled list, with sizes derived from
 * the screen width. The constructor looks up both cards' views and fixes each card's width and
 * square image area. bindUnit then applies the unit's padding, divider and spacing flags and hands
 * list entries 0 and 1 to bindLeft and bindRight. Those copy the product into a PrdtItemInfo, fill
 * the card's image, text, tag icons, prices and status badge, and attach a click listener. That
 * listener opens the product's link through VstoreLinkRouter using this holder's shared context,
 * fragment, tracker and adapter position.
 */
package com.netease.vstore.vholder;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.service.protocol.meta.PrdtItemVO;
import com.netease.service.protocol.meta.PrdtUnit;
import com.netease.service.protocol.meta.UnitVO;
import com.netease.util.common.ViewUtil;
import com.netease.util.helper.DisplayUtils;
import com.netease.util.helper.StringUtils;
import com.netease.vstore.filter.ProductListState;
import com.netease.vstore.view.LoadingImageView;
import com.netease.vstore.view.LoadingImageViewSuppl;
import com.neteaseyx.paopao.R;

public class PrdtPairHolder extends UnitHolder{

    /**
     * These four fields stay package-visible because PrdtLeftClickListener and
     * PrdtRightClickListener read them on every click. self is this holder, used there to ask for
     * the current adapter position.
     */
    Context context;
    android.support.v4.app.Fragment fragmentManager;
    ProductListState tracker;
    UnitHolder self;
    private LinearLayout prdtContainer;

    private LinearLayout leftLayout;
    private LinearLayout rightLayout;
    private View horizontalLine;
    private View verticalLine;
    private LoadingImageView leftImage;
    private TextView leftBrandName;
    private TextView leftTitle;
    private LoadingImageViewSuppl leftRecommendImage;
    private LoadingImageViewSuppl leftRecommendImage1;
    private LoadingImageViewSuppl leftRecommendImage2;
    private ImageView leftStateIcon;
    private TextView leftSalePrice;
    private TextView leftOriginalPrice;

    private LoadingImageView rightImage;
    private TextView rightBrandName;
    private TextView rightTitle;
    private LoadingImageViewSuppl rightRecommendImage;
    private LoadingImageViewSuppl rightRecommendImage1;
    private LoadingImageViewSuppl rightRecommendImage2;
    private ImageView rightStateIcon;
    private TextView rightSalePrice;
    private TextView rightOriginalPrice;

    /**
     * Margin in pixels put on each card's inner side when the unit's itemPadding is 0; computed
     * once in the constructor from the screen width.
     */
    private int gap;

    /**
     * The manager and state arguments are only stored for the click listeners. The sizes set here
     * depend on screen width alone and are not redone when a unit is bound.
     */
    public PrdtPairHolder(View itemView, android.support.v4.app.Fragment manager, ProductListState state) {
        super(itemView);
        context = itemView.getContext();
        fragmentManager = manager;
        tracker = state;
        self = this;

        prdtContainer = (LinearLayout) itemView.findViewById(R.id.item_unit_2_prdt);
        leftLayout = (LinearLayout) itemView.findViewById(R.id.item_prdt_left_layout);
        rightLayout = (LinearLayout) itemView.findViewById(R.id.item_prdt_right_layout);
        horizontalLine = itemView.findViewById(R.id.horizontal_line);
        verticalLine = itemView.findViewById(R.id.vertical_line);

        leftImage = (LoadingImageView) leftLayout.findViewById(R.id.prdt_image);
        leftBrandName = (TextView) leftLayout.findViewById(R.id.prdt_brand_name);
        leftTitle = (TextView) leftLayout.findViewById(R.id.good_title);
        leftRecommendImage = (LoadingImageViewSuppl) leftLayout.findViewById(R.id.recommend_image);
        leftRecommendImage1 = (LoadingImageViewSuppl) leftLayout.findViewById(R.id.recommend_image1);
        leftRecommendImage2 = (LoadingImageViewSuppl) leftLayout.findViewById(R.id.recommend_image2);
        leftStateIcon = (ImageView) leftLayout.findViewById(R.id.state_icon);
        leftSalePrice = (TextView) leftLayout.findViewById(R.id.sale_price);
        leftOriginalPrice = (TextView) leftLayout.findViewById(R.id.original_price);

        // The detail and image-container views are needed only to set their sizes below, so they
        // stay local.
        LinearLayout leftDetailLayout = (LinearLayout) leftLayout.findViewById(R.id.prdt_detail);
        View leftImageContainerLayout = leftLayout.findViewById(R.id.image_container);
        leftOriginalPrice = (TextView) leftLayout.findViewById(R.id.original_price);

        rightImage = (LoadingImageView) rightLayout.findViewById(R.id.prdt_image);
        rightBrandName = (TextView) rightLayout.findViewById(R.id.prdt_brand_name);
        rightTitle = (TextView) rightLayout.findViewById(R.id.good_title);
        rightRecommendImage = (LoadingImageViewSuppl) rightLayout.findViewById(R.id.recommend_image);
        rightRecommendImage1 = (LoadingImageViewSuppl) rightLayout.findViewById(R.id.recommend_image1);
        rightRecommendImage2 = (LoadingImageViewSuppl) rightLayout.findViewById(R.id.recommend_image2);
        rightStateIcon = (ImageView) rightLayout.findViewById(R.id.state_icon);
        rightSalePrice = (TextView) rightLayout.findViewById(R.id.sale_price);
        rightOriginalPrice = (TextView) rightLayout.findViewById(R.id.original_price);

        View rightImageContainerLayout = rightLayout.findViewById(R.id.image_container);
        LinearLayout rightDetailLayout = (LinearLayout) rightLayout.findViewById(R.id.prdt_detail);
        rightOriginalPrice = (TextView) rightLayout.findViewById(R.id.original_price);
        // Read once, so every size below stays fixed for the life of this holder.
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;

        // item width scaled from a 322px item on a 720px wide design
        int width = (int) (screenWidth / 720.0f * 322.0f);
        // Splits the space left beside the two cards, less a further 41, into two equal margins.
        // On a 720px screen, width is 322, so gap is (720 - 644 - 40 - 1) / 2 = 17.5, truncated to
        // 17. On a 1080px screen, width is 483 and gap is (1080 - 966 - 41) / 2 = 36.5, truncated
        // to 36.
        gap = (int) ((screenWidth - width*2 - 40 - 1)/2.0f);
        // The detail areas get the card width and the image containers are made square, so image
        // height also follows the screen width.
        leftDetailLayout.getLayoutParams().width=width;
        leftImageContainerLayout.getLayoutParams().width=width;
        leftImageContainerLayout.getLayoutParams().height=width;
        rightDetailLayout.getLayoutParams().width=width;
        rightImageContainerLayout.getLayoutParams().width=width;
        rightImageContainerLayout.getLayoutParams().height=width;
    }

    @Override
    public void bindUnit(UnitVO model) {
        super.bindUnit(model);

        // A sidePadding of 0 selects a fixed padding of 20 on both sides; any other value goes
        // through halfRounded and then dpToPx before use.
        if (model.sidePadding == 0) {
            ViewUtil.setPadding(prdtContainer, 20, 0, 20, 0);
        } else {
            ViewUtil.setPadding(prdtContainer, DisplayUtils.dpToPx(context, DisplayUtils.halfRounded(model.sidePadding)), 0,
                    DisplayUtils.dpToPx(context, DisplayUtils.halfRounded(model.sidePadding)), 0);
        }

        // INVISIBLE rather than GONE keeps the divider's space, so the row height does not change
        // with either divider flag.
        if (model.unitDivider == 0) {
            horizontalLine.setVisibility(View.INVISIBLE);
        } else {
            horizontalLine.setVisibility(View.VISIBLE);
        }

        if (model.itemDivider == 0) {
            verticalLine.setVisibility(View.INVISIBLE);
        } else {
            verticalLine.setVisibility(View.VISIBLE);
        }

        // With itemPadding 0, the cards are pushed apart by the precomputed gap on their inner
        // sides. Otherwise each inner side gets itemPadding/2, passed through halfRounded and
        // dpToPx.
        if (model.itemPadding == 0) {
            ViewUtil.setMargins(leftLayout, 0, 0, gap, 0);
            ViewUtil.setMargins(rightLayout, gap, 0, 0, 0);
        } else {
            ViewUtil.setMargins(leftLayout, 0, 0, DisplayUtils.dpToPx(context, DisplayUtils.halfRounded(model.itemPadding/2)), 0);
            ViewUtil.setMargins(rightLayout, DisplayUtils.dpToPx(context, DisplayUtils.halfRounded(model.itemPadding/2)), 0, 0, 0);
        }

        // The cast assumes unitContent is a PrdtUnit whenever this holder is used. A null unit or
        // list, or an empty list, hides both cards while keeping their space. Only lengths 0, 1
        // and 2 are handled; any other length leaves both cards as the previous bind set them.
        PrdtUnit content = (PrdtUnit) model.unitContent;
        if (content != null && content.list != null) {
            if (content.list.length == 0) {
                leftLayout.setVisibility(View.INVISIBLE);
                rightLayout.setVisibility(View.INVISIBLE);
            } else if (content.list.length == 1) {
                bindLeft(content.list[0]);
                leftLayout.setVisibility(View.VISIBLE);
                rightLayout.setVisibility(View.INVISIBLE);
            } else if (content.list.length == 2) {
                bindLeft(content.list[0]);
                leftLayout.setVisibility(View.VISIBLE);
                bindRight(content.list[1]);
                rightLayout.setVisibility(View.VISIBLE);
            }
        } else {
            leftLayout.setVisibility(View.INVISIBLE);
            rightLayout.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Plain holder for the fields a card displays, filled from a PrdtItemVO by bindLeft or
     * bindRight. It carries no link, so clicks use the listener built from the original item.
     */
    public static class PrdtItemInfo {
        public String brand;
        public String name;
        public String imgUrl;
        public String originPrice;
        public String payPrice;
        public int status;
        public String[] tag;
        public String id;
    }

    private void bindLeft(PrdtItemVO item) {

        // A new listener is attached on each bind, so a recycled card opens the product it now
        // shows rather than one bound earlier.
        leftImage.setOnClickListener(new PrdtLeftClickListener(this,item));

        PrdtItemInfo info = new PrdtItemInfo();
        info.brand = item.brand;
        info.name = item.name;
        info.imgUrl = item.imgUrl;
        info.originPrice = item.originPrice;
        info.payPrice = item.payPrice;
        info.status = item.status;
        info.tag = item.tag;
        info.id = item.id;

        bindLeftItemInfo(info);
    }

    /**
     * An empty imgUrl leaves the image showing whatever the recycled row held before; an empty
     * brand or name clears its text.
     */
    private void bindLeftItemInfo(PrdtItemInfo info) {
        if (!TextUtils.isEmpty(info.imgUrl)) {
            leftImage.setLoadingImage(info.imgUrl);
            leftImage.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(info.brand)) {
            leftBrandName.setText(info.brand);
        } else {
            leftBrandName.setText("");
        }

        if (!TextUtils.isEmpty(info.name)) {
            leftTitle.setText(info.name);
        } else {
            leftTitle.setText("");
        }

        // Each tag icon is hidden first and shown again only if its array entry exists and is
        // non-empty, so a recycled card never keeps icons from a longer tag list. For example, tag
        // = {"a", ""} shows only the first icon.
        leftRecommendImage.setVisibility(View.GONE);
        if (info.tag != null && info.tag.length >= 1) {
            if (!TextUtils.isEmpty(info.tag[0])) {
                int width = DisplayUtils.dpToPx(context, 15.0f);
                // The first icon is loaded with a width of 15dp converted to pixels on every bind,
                // with no check against the URL it already holds.
                leftRecommendImage.loadImage(info.tag[0], 0, width);
                leftRecommendImage.setVisibility(View.VISIBLE);
            }
        }

        leftRecommendImage1.setVisibility(View.GONE);
        if (info.tag != null && info.tag.length >= 2) {
            if (!TextUtils.isEmpty(info.tag[1])) {
                // Skips the reload when this view already holds the same URL, so a rebind with
                // unchanged tags only toggles visibility.
                if (!info.tag[1].equals(leftRecommendImage1.getUrl())) {
                    int width = DisplayUtils.dpToPx(context, 15.0f);
                    leftRecommendImage1.loadImage(info.tag[1], 0, width);
                }
                leftRecommendImage1.setVisibility(View.VISIBLE);
            }
        }

        leftRecommendImage2.setVisibility(View.GONE);
        if (info.tag != null && info.tag.length >= 3) {
            if (!TextUtils.isEmpty(info.tag[2])) {
                if (!info.tag[2].equals(leftRecommendImage2.getUrl())) {
                    int width = DisplayUtils.dpToPx(context, 15.0f);
                    leftRecommendImage2.loadImage(info.tag[2], 0, width);
                }
                leftRecommendImage2.setVisibility(View.VISIBLE);
            }
        }

        // "-1" counts as no price, the same as null or empty, and hides the sale price. For
        // example, payPrice "-1" hides it, while "0" is shown as the text 0.
        if (TextUtils.isEmpty(info.payPrice) || info.payPrice.equals("-1")) {
            leftSalePrice.setVisibility(View.GONE);
        } else {
            leftSalePrice.setVisibility(View.VISIBLE);
            leftSalePrice.setText(info.payPrice);
        }

        // The sale price color depends on whether an original price exists. With one, the original
        // is shown struck through and the sale price turns #f02d23; without one, the sale price
        // uses #333333. The color is set on every bind, so a recycled card never keeps the other
        // state's color.
        if (TextUtils.isEmpty(info.originPrice) || info.originPrice.equals("-1")) {
            leftOriginalPrice.setVisibility(View.GONE);
            leftSalePrice.setTextColor(Color.parseColor("#333333"));
        } else {
            leftOriginalPrice.setVisibility(View.VISIBLE);
            leftOriginalPrice.setText(StringUtils.strikeThrough(info.originPrice));
            leftSalePrice.setTextColor(Color.parseColor("#f02d23"));
        }

        // Statuses 2, 4, 11, 12 and 13 show a badge; every other status hides it. The switch below
        // picks the image: 2 or 11 gives pdtlist_image_timeout, 4 or 12 gives
        // pdtlist_image_sell_out, and 13 gives pdtlist_image_off_line.
        if (info.status == 2 || info.status == 4 ||
                info.status == 11|| info.status == 12 || info.status == 13) {
            leftStateIcon.setVisibility(View.VISIBLE);
        }else {
            leftStateIcon.setVisibility(View.GONE);
        }

        // Other statuses fall to the empty default and keep the previous image, which stays unseen
        // because the badge is hidden for them.
        switch (info.status) {
            case 2:
            case 11:
                leftStateIcon.setImageResource(R.drawable.pdtlist_image_timeout);
                break;
            case 4:
            case 12:
                leftStateIcon.setImageResource(R.drawable.pdtlist_image_sell_out);
                break;
            case 13:
                leftStateIcon.setImageResource(R.drawable.pdtlist_image_off_line);
                break;
            default:
        }
    }

    /**
     * Mirror of bindLeft for the second list entry, attaching PrdtRightClickListener instead.
     */
    private void bindRight(PrdtItemVO item) {

        rightImage.setOnClickListener(new PrdtRightClickListener(this,item));

        PrdtItemInfo info = new PrdtItemInfo();
        info.brand = item.brand;
        info.name = item.name;
        info.imgUrl = item.imgUrl;
        info.originPrice = item.originPrice;
        info.payPrice = item.payPrice;
        info.status = item.status;
        info.tag = item.tag;
        info.id = item.id;
        bindRightItemInfo(info);

    }

    /**
     * Follows the same rules as bindLeftItemInfo with one difference: the title takes info.name as
     * is, without the empty check, so a null name goes straight to setText.
     */
    private void bindRightItemInfo(PrdtItemInfo info) {
        if (!TextUtils.isEmpty(info.imgUrl)) {
            rightImage.setLoadingImage(info.imgUrl);
            rightImage.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(info.brand)) {
            rightBrandName.setText(info.brand);
        } else {
            rightBrandName.setText("");
        }

        rightTitle.setText(info.name);
        rightRecommendImage.setVisibility(View.GONE);
        if (info.tag != null && info.tag.length >= 1) {
            if (!TextUtils.isEmpty(info.tag[0])) {
                int width = DisplayUtils.dpToPx(context, 15.0f);
                rightRecommendImage.loadImage(info.tag[0], 0, width);
                rightRecommendImage.setVisibility(View.VISIBLE);
            }
        }

        rightRecommendImage1.setVisibility(View.GONE);
        if (info.tag != null && info.tag.length >= 2) {
            if (!TextUtils.isEmpty(info.tag[1])) {
                if (!info.tag[1].equals(rightRecommendImage1.getUrl())) {
                    int width = DisplayUtils.dpToPx(context, 15.0f);
                    rightRecommendImage1.loadImage(info.tag[1], 0, width);
                }
                rightRecommendImage1.setVisibility(View.VISIBLE);
            }
        }

        rightRecommendImage2.setVisibility(View.GONE);
        if (info.tag != null && info.tag.length >= 3) {
            if (!TextUtils.isEmpty(info.tag[2])) {
                if (!info.tag[2].equals(rightRecommendImage2.getUrl())) {
                    int width = DisplayUtils.dpToPx(context, 15.0f);
                    rightRecommendImage2.loadImage(info.tag[2], 0, width);
                }
                rightRecommendImage2.setVisibility(View.VISIBLE);
            }
        }

        // Prices and the status badge follow the left card's rules: "-1" or empty hides a price,
        // and an original price turns the sale price #f02d23 with the original struck through.
        if (TextUtils.isEmpty(info.payPrice) || info.payPrice.equals("-1")) {
            rightSalePrice.setVisibility(View.GONE);
        } else {
            rightSalePrice.setVisibility(View.VISIBLE);
            rightSalePrice.setText(info.payPrice);
        }

        if (TextUtils.isEmpty(info.originPrice) || info.originPrice.equals("-1")) {
            rightOriginalPrice.setVisibility(View.GONE);
            rightSalePrice.setTextColor(Color.parseColor("#333333"));
        } else {
            rightOriginalPrice.setVisibility(View.VISIBLE);
            rightOriginalPrice.setText(StringUtils.strikeThrough(info.originPrice));
            rightSalePrice.setTextColor(Color.parseColor("#f02d23"));
        }

        if (info.status == 2 || info.status == 4 ||
                info.status == 11|| info.status == 12 || info.status == 13) {
            rightStateIcon.setVisibility(View.VISIBLE);
        }else {
            rightStateIcon.setVisibility(View.GONE);
        }

        switch (info.status) {
            case 2:
            case 11:
                rightStateIcon.setImageResource(R.drawable.pdtlist_image_timeout);
                break;
            case 4:
            case 12:
                rightStateIcon.setImageResource(R.drawable.pdtlist_image_sell_out);
                break;
            case 13:
                rightStateIcon.setImageResource(R.drawable.pdtlist_image_off_line);
                break;
            default:
        }

    }
}
