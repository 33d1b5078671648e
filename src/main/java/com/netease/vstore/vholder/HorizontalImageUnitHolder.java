/*
 * Lays out a row of up to five images side by side, with the row height taken from a fifth of the
 * unit width. setWidth must run before bindUnit, because bindUnit derives the height from the
 * stored unitWidth and the unit's ratio. bindUnit then applies side padding, divider visibility
 * and per-image margins from the UnitVO. The image list in unitContent decides which of the five
 * slots show a picture. Taps on any slot go to HorizontalImageClickListener, which reads the
 * package-private context and unit fields set here.
 */
package com.netease.vstore.vholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.netease.service.protocol.meta.SingleImageUnit;
import com.netease.service.protocol.meta.UnitVO;
import com.netease.util.helper.DisplayUtils;
import com.netease.util.common.ViewUtil;
import com.netease.vstore.helper.VstoreLinkRouter;
import com.netease.vstore.view.LoadingImageView;
import com.neteaseyx.paopao.R;

/**
 * 横版图片5坑位
 */
public class HorizontalImageUnitHolder extends UnitHolder {
    private LoadingImageView leftImage, left1Image, middleImage, right1Image, right2Image;
    private LinearLayout layout;
    private RelativeLayout relativeLayout;
    /**
     * Ratio behind the current itemHeight; -1 means no unit has been bound yet and 0 means the
     * last unit had no ratio.
     */
    private double lastRatio = -1;
    /**
     * Row height in pixels, kept between binds so that an unchanged ratio reuses it.
     */
    private int itemHeight;
    /**
     * Width passed to setWidth; it stays 0 until then, and that makes every computed height 0.
     */
    private int unitWidth;
    private View horizontalLine, verticalLineLeft, verticalLineMiddleLeft, verticalLineMiddleRight, verticalLineRight;
    /**
     * One listener is shared by all five images and tells them apart by view id.
     */
    private View.OnClickListener clickListener = new HorizontalImageClickListener(this);

    /**
     * Package-private so that HorizontalImageClickListener can read context and unit and set
     * linkHelper.
     */
    Context context;
    SingleImageUnit unit;
    VstoreLinkRouter linkHelper;

    /**
     * Looks up each child view once and attaches the shared listener right away, so the five image
     * ids must exist in the inflated view.
     */
    public HorizontalImageUnitHolder(View view) {
        super(view);
        context = view.getContext();
        leftImage = (LoadingImageView) view.findViewById(R.id.left_image);
        left1Image = (LoadingImageView) view.findViewById(R.id.left1_image);
        middleImage = (LoadingImageView) view.findViewById(R.id.middle_image);
        right1Image = (LoadingImageView) view.findViewById(R.id.right1_image);
        right2Image = (LoadingImageView) view.findViewById(R.id.right2_image);
        relativeLayout = (RelativeLayout) view.findViewById(R.id.relative_layout);
        layout = (LinearLayout) view.findViewById(R.id.layout);
        horizontalLine = view.findViewById(R.id.horizontal_line);
        verticalLineLeft = view.findViewById(R.id.vertical_line_left);
        verticalLineMiddleLeft = view.findViewById(R.id.vertical_line_middle_left);
        verticalLineMiddleRight = view.findViewById(R.id.vertical_line_middle_right);
        verticalLineRight = view.findViewById(R.id.vertical_line_right);
        leftImage.setOnClickListener(clickListener);
        left1Image.setOnClickListener(clickListener);
        middleImage.setOnClickListener(clickListener);
        right1Image.setOnClickListener(clickListener);
        right2Image.setOnClickListener(clickListener);
    }

    @Override
    public void bindUnit(UnitVO vo) {
        super.bindUnit(vo);
        // Example: unitWidth 1080 and ratio 0.8 give (1080 / 5) / 0.8 = 216 / 0.8 = 270 px. The
        // integer division runs first, so a width of 1082 also yields 216 before the division by
        // the ratio.
        if (vo.ratio != 0) {
            // The height is recomputed only when the ratio differs from the one last used, so
            // rebinding units that share a ratio skips the arithmetic.
            if (lastRatio == -1 || lastRatio != vo.ratio) {
                lastRatio = vo.ratio;
                itemHeight = (int) ((unitWidth / 5) / vo.ratio);
            }
        }else{
            lastRatio = 0;
            itemHeight = unitWidth / 5;
        }
            // The stored itemHeight is applied on each bind, including binds where the ratio check
            // skipped the recompute.
            layout.getLayoutParams().height = itemHeight;
        // Side padding goes only on the left and right of the inner RelativeLayout; top and bottom
        // are set to 0.
        ViewUtil.setPadding(relativeLayout, DisplayUtils.dpToPx(context, DisplayUtils.halfRounded(vo.sidePadding)), 0, DisplayUtils.dpToPx(context, DisplayUtils.halfRounded(vo.sidePadding)), 0);
        // unitDivider toggles only the horizontal line, and itemDivider toggles all four vertical
        // lines between images; any nonzero value shows them.
        if(vo.unitDivider==0){
            horizontalLine.setVisibility(View.GONE);
        }else{
            horizontalLine.setVisibility(View.VISIBLE);
        }
        if(vo.itemDivider==0){
            verticalLineLeft.setVisibility(View.GONE);
            verticalLineMiddleLeft.setVisibility(View.GONE);
            verticalLineMiddleRight.setVisibility(View.GONE);
            verticalLineRight.setVisibility(View.GONE);
        }else{
            verticalLineLeft.setVisibility(View.VISIBLE);
            verticalLineMiddleLeft.setVisibility(View.VISIBLE);
            verticalLineMiddleRight.setVisibility(View.VISIBLE);
            verticalLineRight.setVisibility(View.VISIBLE);
        }
        // The two outer images get a half gap only on their inner side and the three middle ones
        // get it on both sides. Two halves meet between neighbours, so the gap between images
        // comes to about itemPadding dp, and the row ends get no margin.
        ViewUtil.setMargins(leftImage, 0, 0, DisplayUtils.dpToPx(context, DisplayUtils.halfRounded(vo.itemPadding/2)), 0);
        ViewUtil.setMargins(left1Image, DisplayUtils.dpToPx(context, DisplayUtils.halfRounded(vo.itemPadding/2)), 0, DisplayUtils.dpToPx(context, DisplayUtils.halfRounded(vo.itemPadding/2)), 0);
        ViewUtil.setMargins(middleImage, DisplayUtils.dpToPx(context, DisplayUtils.halfRounded(vo.itemPadding/2)), 0, DisplayUtils.dpToPx(context, DisplayUtils.halfRounded(vo.itemPadding/2)), 0);
        ViewUtil.setMargins(right1Image, DisplayUtils.dpToPx(context, DisplayUtils.halfRounded(vo.itemPadding/2)), 0, DisplayUtils.dpToPx(context, DisplayUtils.halfRounded(vo.itemPadding/2)), 0);
        ViewUtil.setMargins(right2Image, DisplayUtils.dpToPx(context, DisplayUtils.halfRounded(vo.itemPadding/2)), 0,0, 0);
        // Stored on the holder so that the click listener resolves links against the most recently
        // bound content.
        unit = (SingleImageUnit) vo.unitContent;
        if (unit != null && unit.list!=null) {
            // The list length picks how many slots from the left can show. Slot i shows list[i]
            // only if its imgUrl is non-empty, otherwise it is GONE, and slots past the length are
            // GONE. A length above five matches no case and leaves each image as the previous bind
            // set it.
            switch (unit.list.length) {
                // An empty list hides every slot and leaves only the padding, the dividers and the
                // row height.
                case 0:
                    leftImage.setVisibility(View.GONE);
                    left1Image.setVisibility(View.GONE);
                    middleImage.setVisibility(View.GONE);
                    right1Image.setVisibility(View.GONE);
                    right2Image.setVisibility(View.GONE);
                    break;
                case 1:
                    if (!TextUtils.isEmpty(unit.list[0].imgUrl)) {
                        leftImage.setLoadingImage(unit.list[0].imgUrl);
                        leftImage.setVisibility(View.VISIBLE);
                    } else {
                        leftImage.setVisibility(View.GONE);
                    }
                    left1Image.setVisibility(View.GONE);
                    middleImage.setVisibility(View.GONE);
                    right1Image.setVisibility(View.GONE);
                    right2Image.setVisibility(View.GONE);
                    break;
                case 2:
                    if (!TextUtils.isEmpty(unit.list[0].imgUrl)) {
                        leftImage.setLoadingImage(unit.list[0].imgUrl);
                        leftImage.setVisibility(View.VISIBLE);
                    } else {
                        leftImage.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(unit.list[1].imgUrl)) {
                        left1Image.setLoadingImage(unit.list[1].imgUrl);
                        left1Image.setVisibility(View.VISIBLE);
                    } else {
                        left1Image.setVisibility(View.GONE);
                    }
                    middleImage.setVisibility(View.GONE);
                    right1Image.setVisibility(View.GONE);
                    right2Image.setVisibility(View.GONE);
                    break;
                case 3:
                    if (!TextUtils.isEmpty(unit.list[0].imgUrl)) {
                        leftImage.setLoadingImage(unit.list[0].imgUrl);
                        leftImage.setVisibility(View.VISIBLE);
                    } else {
                        leftImage.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(unit.list[1].imgUrl)) {
                        left1Image.setLoadingImage(unit.list[1].imgUrl);
                        left1Image.setVisibility(View.VISIBLE);
                    } else {
                        left1Image.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(unit.list[2].imgUrl)) {
                        middleImage.setLoadingImage(unit.list[2].imgUrl);
                        middleImage.setVisibility(View.VISIBLE);
                    } else {
                        middleImage.setVisibility(View.GONE);
                    }
                    right1Image.setVisibility(View.GONE);
                    right2Image.setVisibility(View.GONE);
                    break;
                case 4:
                    if (!TextUtils.isEmpty(unit.list[0].imgUrl)) {
                        leftImage.setLoadingImage(unit.list[0].imgUrl);
                        leftImage.setVisibility(View.VISIBLE);
                    } else {
                        leftImage.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(unit.list[1].imgUrl)) {
                        left1Image.setLoadingImage(unit.list[1].imgUrl);
                        left1Image.setVisibility(View.VISIBLE);
                    } else {
                        left1Image.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(unit.list[2].imgUrl)) {
                        middleImage.setLoadingImage(unit.list[2].imgUrl);
                        middleImage.setVisibility(View.VISIBLE);
                    } else {
                        middleImage.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(unit.list[3].imgUrl)) {
                        right1Image.setLoadingImage(unit.list[3].imgUrl);
                        right1Image.setVisibility(View.VISIBLE);
                    } else {
                        right1Image.setVisibility(View.GONE);
                    }
                    right2Image.setVisibility(View.GONE);
                    break;
                case 5:
                    if (!TextUtils.isEmpty(unit.list[0].imgUrl)) {
                        leftImage.setLoadingImage(unit.list[0].imgUrl);
                        leftImage.setVisibility(View.VISIBLE);
                    } else {
                        leftImage.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(unit.list[1].imgUrl)) {
                        left1Image.setLoadingImage(unit.list[1].imgUrl);
                        left1Image.setVisibility(View.VISIBLE);
                    } else {
                        left1Image.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(unit.list[2].imgUrl)) {
                        middleImage.setLoadingImage(unit.list[2].imgUrl);
                        middleImage.setVisibility(View.VISIBLE);
                    } else {
                        middleImage.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(unit.list[3].imgUrl)) {
                        right1Image.setLoadingImage(unit.list[3].imgUrl);
                        right1Image.setVisibility(View.VISIBLE);
                    } else {
                        right1Image.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(unit.list[4].imgUrl)) {
                        right2Image.setLoadingImage(unit.list[4].imgUrl);
                        right2Image.setVisibility(View.VISIBLE);
                    } else {
                        right2Image.setVisibility(View.GONE);
                    }
                    break;
            }
        } else {
            // A null unit or a null list hides all five images.
            leftImage.setVisibility(View.GONE);
            left1Image.setVisibility(View.GONE);
            middleImage.setVisibility(View.GONE);
            right1Image.setVisibility(View.GONE);
            right2Image.setVisibility(View.GONE);
        }
    }

    /**
     * Stores the width that later bindUnit calls use; it does not resize a row that is already
     * bound.
     */
    @Override
    public void setWidth(int width) {
        super.setWidth(width);
        unitWidth = width;
    }

}
