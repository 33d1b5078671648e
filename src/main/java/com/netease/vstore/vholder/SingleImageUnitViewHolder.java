/*
 * Shows a row of up to four images for one UnitVO. The constructor finds the views and gives all
 * four images one shared SingleImageClickListener. setWidth stores the width that bindUnit uses to
 * resize the row whenever the ratio changes. bindUnit applies side padding, the unit divider, the
 * vertical separators and item margins, then fills one image per list entry and hides the rest.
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
import com.netease.vstore.helper.VstoreLinkRouter;
import com.netease.vstore.view.LoadingImageView;
import com.neteaseyx.paopao.R;

public class SingleImageUnitViewHolder extends UnitHolder {

    Context context;

    private LinearLayout layout;
    private View divider;
    private LoadingImageView image1;
    private LoadingImageView image2;
    private LoadingImageView image3;
    private LoadingImageView image4;
    private View leftLine;
    private View middleLine;
    private View rightLine;
    private LinearLayout fourImageLayout;

    /**
     * Set on each bindUnit, so the shared click listener can read the current unit through the
     * holder.
     */
    SingleImageUnit imageUnit;
    VstoreLinkRouter linkOpener;
    /**
     * -1 means no ratio has been applied yet.
     */
    private double ratio=-1;
    /**
     * Holds the width passed to setWidth. bindUnit reads it, so setWidth should run before
     * bindUnit.
     */
    private int position;

    public SingleImageUnitViewHolder(View v) {
        super(v);
        context = v.getContext();
        image1 = (LoadingImageView) v.findViewById(R.id.image4_1);
        image2 = (LoadingImageView) v.findViewById(R.id.image4_2);
        image3 = (LoadingImageView) v.findViewById(R.id.image4_3);
        image4 = (LoadingImageView) v.findViewById(R.id.image4_4);
        fourImageLayout = (LinearLayout) v.findViewById(R.id.linearlayout_4_image);
        layout = (LinearLayout) v.findViewById(R.id.layout);
        divider = v.findViewById(R.id.horizontal_line);
        leftLine = v.findViewById(R.id.vertical_line_left);
        middleLine = v.findViewById(R.id.vertical_line_middle);
        rightLine = v.findViewById(R.id.vertical_line_right);
        // clickListener is already non-null here. Field initializers run right after super() and
        // before the rest of the constructor body, even though the field is declared below.
        image1.setOnClickListener(clickListener);
        image2.setOnClickListener(clickListener);
        image3.setOnClickListener(clickListener);
        image4.setOnClickListener(clickListener);
    }

    /**
     * One listener instance is shared by all four images.
     */
    private View.OnClickListener clickListener = new SingleImageClickListener(this);

    @Override
    public void bindUnit(UnitVO u) {
        super.bindUnit(u);
        if (u.ratio != 0 && (ratio==-1 || ratio != u.ratio)) {
            ratio = u.ratio;
            // Sizes are computed for four items with no spacing across the stored width. The
            // second entry sets the row height.
            int sizes[] = LayoutSizeUtil.computeSizesFromWidth(4.0, 0, ratio, position);
            int height = sizes[1];
            fourImageLayout.getLayoutParams().height = height;
        }
        // Unlike the shop unit, a sidePadding of 0 gives no padding here.
        ViewUtil.setPadding(layout, DisplayUtils.dpToPx(context, DisplayUtils.halfRounded(u.sidePadding)), 0, DisplayUtils.dpToPx(context, DisplayUtils.halfRounded(u.sidePadding)), 0);
        // GONE, so a hidden divider takes no space.
        if (u.unitDivider == 0) divider.setVisibility(View.GONE);
        else divider.setVisibility(View.VISIBLE);
        // A single flag shows or hides all three vertical separators together.
        if (u.itemDivider == 0){
            leftLine.setVisibility(View.GONE);
            middleLine.setVisibility(View.GONE);
            rightLine.setVisibility(View.GONE);
        } else {
            leftLine.setVisibility(View.VISIBLE);
            middleLine.setVisibility(View.VISIBLE);
            rightLine.setVisibility(View.VISIBLE);
        }
        // Each image gets half of itemPadding (through halfRounded) on each inner edge and 0 on
        // the outer edges of the row. Two neighbours therefore sit a full itemPadding apart.
        ViewUtil.setMargins(image1, 0, 0, DisplayUtils.dpToPx(context, DisplayUtils.halfRounded(u.itemPadding/2)), 0);
        ViewUtil.setMargins(image2, DisplayUtils.dpToPx(context, DisplayUtils.halfRounded(u.itemPadding/2)), 0, DisplayUtils.dpToPx(context, DisplayUtils.halfRounded(u.itemPadding/2)), 0);
        ViewUtil.setMargins(image3, DisplayUtils.dpToPx(context, DisplayUtils.halfRounded(u.itemPadding/2)), 0, DisplayUtils.dpToPx(context, DisplayUtils.halfRounded(u.itemPadding/2)), 0);
        ViewUtil.setMargins(image4, DisplayUtils.dpToPx(context, DisplayUtils.halfRounded(u.itemPadding/2)), 0, 0, 0);
        // The cast requires unitContent to be a SingleImageUnit.
        imageUnit = (SingleImageUnit)u.unitContent;
        // A null unit or null list hides all four images.
        if (imageUnit != null && imageUnit.list != null) {
            // For n entries, images 1 to n show their URLs and the rest are GONE; an empty URL
            // hides its own slot. For example, with 3 entries and an empty second URL, only images
            // 1 and 3 show. Lengths above four match no case and leave visibility unchanged.
            switch (imageUnit.list.length) {
                case 0:
                    image1.setVisibility(View.GONE);
                    image2.setVisibility(View.GONE);
                    image3.setVisibility(View.GONE);
                    image4.setVisibility(View.GONE);
                    break;
                case 1:
                    if (!TextUtils.isEmpty(imageUnit.list[0].imgUrl)) {
                        image1.setLoadingImage(imageUnit.list[0].imgUrl);
                        image1.setVisibility(View.VISIBLE);
                    } else image1.setVisibility(View.GONE);
                    image2.setVisibility(View.GONE);
                    image3.setVisibility(View.GONE);
                    image4.setVisibility(View.GONE);
                    break;
                case 2:
                    if (!TextUtils.isEmpty(imageUnit.list[0].imgUrl)) {
                        image1.setLoadingImage(imageUnit.list[0].imgUrl);
                        image1.setVisibility(View.VISIBLE);
                    } else image1.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(imageUnit.list[1].imgUrl)) {
                        image2.setLoadingImage(imageUnit.list[1].imgUrl);
                        image2.setVisibility(View.VISIBLE);
                    } else image2.setVisibility(View.GONE);
                    image3.setVisibility(View.GONE);
                    image4.setVisibility(View.GONE);
                    break;
                case 3:
                    if (!TextUtils.isEmpty(imageUnit.list[0].imgUrl)) {
                        image1.setLoadingImage(imageUnit.list[0].imgUrl);
                        image1.setVisibility(View.VISIBLE);
                    } else image1.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(imageUnit.list[1].imgUrl)) {
                        image2.setLoadingImage(imageUnit.list[1].imgUrl);
                        image2.setVisibility(View.VISIBLE);
                    } else image2.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(imageUnit.list[2].imgUrl)) {
                        image3.setLoadingImage(imageUnit.list[2].imgUrl);
                        image3.setVisibility(View.VISIBLE);
                    } else image3.setVisibility(View.GONE);
                    image4.setVisibility(View.GONE);
                    break;
                case 4:
                    if (!TextUtils.isEmpty(imageUnit.list[0].imgUrl)) {
                        image1.setLoadingImage(imageUnit.list[0].imgUrl);
                        image1.setVisibility(View.VISIBLE);
                    } else image1.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(imageUnit.list[1].imgUrl)) {
                        image2.setLoadingImage(imageUnit.list[1].imgUrl);
                        image2.setVisibility(View.VISIBLE);
                    } else image2.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(imageUnit.list[2].imgUrl)) {
                        image3.setLoadingImage(imageUnit.list[2].imgUrl);
                        image3.setVisibility(View.VISIBLE);
                    } else image3.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(imageUnit.list[3].imgUrl)) {
                        image4.setLoadingImage(imageUnit.list[3].imgUrl);
                        image4.setVisibility(View.VISIBLE);
                    } else image4.setVisibility(View.GONE);
                    break;
            }
        } else {
            image1.setVisibility(View.GONE);
            image2.setVisibility(View.GONE);
            image3.setVisibility(View.GONE);
            image4.setVisibility(View.GONE);
        }
    }

    /**
     * Stores the width for the next bindUnit.
     */
    @Override
    public void setWidth(int width) {
        super.setWidth(width);
        position = width;
    }

}
