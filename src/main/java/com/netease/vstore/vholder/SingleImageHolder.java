/*
 * Binds a row of up to two images. The container height comes from the unit's ratio and a width
 * value supplied through setWidth. bindUnit applies padding, dividers and image margins,
 * recomputes the container height when needed, stores the unit in imageUnit, and shows or hides
 * each image by list length and URL. One shared SingleImageClickListener reads imageUnit and
 * context on each click to open the tapped image's link, so imageUnit must hold the unit from the
 * latest bind.
 */
package com.netease.vstore.vholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.netease.service.protocol.meta.SingleImageUnit;
import com.netease.service.protocol.meta.UnitVO;
import com.netease.util.common.LayoutSizeUtil;
import com.netease.util.common.ViewUtil;
import com.netease.util.helper.DisplayUtils;
import com.netease.vstore.view.LoadingImageView;
import com.neteaseyx.paopao.R;

public class SingleImageHolder extends UnitHolder {

    /**
     * Package-visible for SingleImageClickListener, which navigates with it.
     */
    Context                    context;
    private LoadingImageView image1, image2;
    private LinearLayout       imageContainer;
    private LinearLayout       itemLayout;
    private View               horizontalLine;
    private View               verticalLine;
    /**
     * Last nonzero ratio used to size the container; -1 until one is bound and after a bind with
     * a zero ratio. A bind with the same
     * ratio skips the height work.
     */
    private double ratio = -1;
    /**
     * Set on every bind and read by SingleImageClickListener, which indexes list[0] or list[1]
     * according to the tapped view.
     */
    SingleImageUnit         imageUnit;
    /**
     * Holds the value passed to setWidth and is given to computeSizesFromWidth as its fourth
     * argument. It is 0 until setWidth is first called.
     */
    private int position;

    /**
     * One listener instance serves both images and tells them apart by view id.
     */
    private View.OnClickListener clickListener;

    public SingleImageHolder(View itemView, Context context){
        super(itemView);
        clickListener = new SingleImageClickListener(this);
        this.context = context;
        image1 = (LoadingImageView) itemView.findViewById(R.id.image2_1);
        image2 = (LoadingImageView) itemView.findViewById(R.id.image2_2);
        imageContainer = (LinearLayout) itemView.findViewById(R.id.linearlayout_2_image);
        itemLayout = (LinearLayout) itemView.findViewById(R.id.layout);
        horizontalLine = itemView.findViewById(R.id.horizontal_line);
        verticalLine = itemView.findViewById(R.id.vertical_line_middle);

        image1.setOnClickListener(clickListener);
        image2.setOnClickListener(clickListener);
    }

    @Override
    public void bindUnit(UnitVO model) {
        super.bindUnit(model);

        // Unlike PrdtPairHolder, a sidePadding of 0 gets no special case here; it goes through
        // halfRounded and dpToPx like any other value.
        ViewUtil.setPadding(itemLayout, DisplayUtils.dpToPx(context, DisplayUtils.halfRounded(model.sidePadding)), 0,
                DisplayUtils.dpToPx(context, DisplayUtils.halfRounded(model.sidePadding)), 0);

        // GONE removes the divider's space entirely, so hiding a divider changes the row's height.
        if (model.unitDivider == 0) {
            horizontalLine.setVisibility(View.GONE);
        } else {
            horizontalLine.setVisibility(View.VISIBLE);
        }

        if (model.itemDivider == 0) {
            verticalLine.setVisibility(View.GONE);
        } else {
            verticalLine.setVisibility(View.VISIBLE);
        }

        // Each image gets itemPadding/2, passed through halfRounded and dpToPx, on its inner side
        // only.
        ViewUtil.setMargins(image1, 0, 0, DisplayUtils.dpToPx(context, DisplayUtils.halfRounded(model.itemPadding/2)), 0);
        ViewUtil.setMargins(image2, DisplayUtils.dpToPx(context, DisplayUtils.halfRounded(model.itemPadding/2)), 0, 0, 0);


        // A ratio of 0 is sized as 1.0 and recomputed on every bind. The cached ratio field is
        // reset to -1.
        if (model.ratio == 0) {
            ratio = -1;
            // Index 1 of the array from computeSizesFromWidth becomes the container height; no
            // other index is used here.
            int[] sizes = LayoutSizeUtil.computeSizesFromWidth(2.0, 0, 1.0, position);
            imageContainer.getLayoutParams().height = sizes[1];
        } else {
            // only recompute the height when the ratio changed
            if (ratio == -1 || ratio != model.ratio) {
                ratio = model.ratio;
                int[] sizes = LayoutSizeUtil.computeSizesFromWidth(2.0, 0, ratio, position);
                imageContainer.getLayoutParams().height = sizes[1];
            }
        }

        imageUnit = (SingleImageUnit) model.unitContent;
        if (imageUnit != null && imageUnit.list != null) {
            // Lengths above 2 match no case and leave both images as the previous bind set them.
            switch (imageUnit.list.length) {
            case 0:
                image1.setVisibility(View.GONE);
                image2.setVisibility(View.GONE);
                break;
            // With one usable URL, the second slot is INVISIBLE so the first keeps half the width.
            // With an empty URL, both go GONE and nothing in the row can be clicked.
            case 1:
                if (!TextUtils.isEmpty(imageUnit.list[0].imgUrl)) {
                    image1.setLoadingImage(imageUnit.list[0].imgUrl);
                    image1.setVisibility(View.VISIBLE);
                    image2.setVisibility(View.INVISIBLE);
                } else {
                    image1.setVisibility(View.GONE);
                    image2.setVisibility(View.GONE);
                }
                break;
            case 2:
                // In a two-image list, an empty URL makes only that slot INVISIBLE, keeping its
                // space and the other image's position.
                if (!TextUtils.isEmpty(imageUnit.list[0].imgUrl)) {
                    image1.setLoadingImage(imageUnit.list[0].imgUrl);
                    image1.setVisibility(View.VISIBLE);
                } else {
                    image1.setVisibility(View.INVISIBLE);
                }
                if (!TextUtils.isEmpty(imageUnit.list[1].imgUrl)) {
                    image2.setVisibility(View.VISIBLE);
                    image2.setLoadingImage(imageUnit.list[1].imgUrl);
                } else {
                    image2.setVisibility(View.INVISIBLE);
                }
                break;
            }
        } else {
            image1.setVisibility(View.GONE);
            image2.setVisibility(View.GONE);
        }


    }

    @Override
    public void setWidth(int width) {
        super.setWidth(width);
        position = width;
    }
}
