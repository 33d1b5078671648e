/*
 * Fills five image slots from a SingleImageUnit list: one left image and four right-hand images
 * split into an upper and a lower pair, in that list order. bindUnit first sets the height, either
 * from the unit ratio and the width stored by setWidth or, when there is no ratio, from the screen
 * width. It then applies side padding and divider visibility before choosing which slots show.
 * Taps on any image go to MixedImageClickListener, which reads the package-private context and
 * unit set here.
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
import com.netease.util.common.LayoutSizeUtil;
import com.netease.util.common.ViewUtil;
import com.netease.vstore.helper.VstoreLinkRouter;
import com.netease.vstore.view.LoadingImageView;
import com.neteaseyx.paopao.R;

public class MixedImageUnitHolder extends UnitHolder {
    private LoadingImageView leftImage, right1UpImage, right2UpImage, right1DownImage, right2DownImage;
    private LinearLayout layout;
    private RelativeLayout mixedImageLayout;
    /**
     * Width from setWidth, passed to LayoutSizeUtil when a ratio is set; it is 0 until setWidth
     * runs.
     */
    private int width;
    /**
     * Last ratio used for the layout height; -1 means none yet. A unit with no ratio leaves it
     * unchanged, so returning to that same ratio skips the recompute. This relies on the height
     * still set on layout, which the no-ratio branch never touches.
     */
    private double lastRatio = -1;
    private View horizontalLine, horizontalLineLeft, horizontalLineRight, verticalLineLeft, verticalLineRight;
    /**
     * One listener is shared by all five images and tells them apart by view id.
     */
    private View.OnClickListener clickListener = new MixedImageClickListener(this);

    Context context;
    SingleImageUnit unit;
    VstoreLinkRouter linkHelper;

    public MixedImageUnitHolder(View view) {
        super(view);
        // When view is null, context and every view field stay null and no listeners are attached.
        if (view == null) {
            return;
        }
        // The context comes from the row view and is used for dp conversion and for the screen
        // width.
        context = view.getContext();
        leftImage = (LoadingImageView) view.findViewById(R.id.left_image);
        right1UpImage = (LoadingImageView) view.findViewById(R.id.right1_up_image);
        right2UpImage = (LoadingImageView) view.findViewById(R.id.right2_up_image);
        right1DownImage = (LoadingImageView) view.findViewById(R.id.right1_down_image);
        right2DownImage = (LoadingImageView) view.findViewById(R.id.right2_down_image);
        horizontalLine = view.findViewById(R.id.horizontal_line);
        horizontalLineLeft = view.findViewById(R.id.horizontal_line_left);
        horizontalLineRight = view.findViewById(R.id.horizontal_line_right);
        verticalLineLeft = view.findViewById(R.id.vertical_line_left);
        verticalLineRight = view.findViewById(R.id.vertical_line_right);
        layout = (LinearLayout) view.findViewById(R.id.layout);
        layout = (LinearLayout) view.findViewById(R.id.layout);
        mixedImageLayout = (RelativeLayout) view.findViewById(R.id.unit_5_mixed_image_layout);
        leftImage.setOnClickListener(clickListener);
        right1UpImage.setOnClickListener(clickListener);
        right2UpImage.setOnClickListener(clickListener);
        right1DownImage.setOnClickListener(clickListener);
        right2DownImage.setOnClickListener(clickListener);
    }

    @Override
    public void bindUnit(UnitVO vo) {
        super.bindUnit(vo);
        // A nonzero ratio sizes the outer layout through LayoutSizeUtil, while a zero ratio sizes
        // the inner mixedImageLayout from the screen width.
        if (vo.ratio != 0) {
            // Recomputed only when the ratio changes, so a later setWidth with the same ratio does
            // not resize the row.
            if (lastRatio == -1 || lastRatio != vo.ratio) {
                lastRatio = vo.ratio;
                // sizes[1] becomes the height of the outer layout. This branch never touches
                // mixedImageLayout; the no-ratio branch sets that height instead.
                int[] sizes = LayoutSizeUtil.computeSizesFromWidth(1.0, 2, lastRatio, width);
                layout.getLayoutParams().height = sizes[1];
            }
        }else{
            // 未配置比例时按屏幕宽度和固定尺寸比例计算高度
            int w1 = (int) (DisplayUtils.getScreenWidth(context) * 502 / 1244.0F);
            // Example: a 1080 px screen gives w1 = (int)(1080 * 502 / 1244.0) = 435 and h1 =
            // (int)(435 * 1028 / 502.0) = 890, so mixedImageLayout is set to 892 px. The stored
            // width plays no part here.
            int h1 = (int) (w1 * 1028 / 502.0F);
            mixedImageLayout.getLayoutParams().height = h1+2;
        }
        // Left and right padding come from sidePadding in dp; top and bottom are set to 0.
        ViewUtil.setPadding(mixedImageLayout, DisplayUtils.dpToPx(context, DisplayUtils.halfRounded(vo.sidePadding)), 0, DisplayUtils.dpToPx(context, DisplayUtils.halfRounded(vo.sidePadding)), 0);
        // unitDivider toggles only the main horizontal line, and itemDivider toggles the other
        // four lines together; any nonzero value shows them.
        if(vo.unitDivider==0){
            horizontalLine.setVisibility(View.GONE);
        }else{
            horizontalLine.setVisibility(View.VISIBLE);
        }
        if(vo.itemDivider==0){
            horizontalLineLeft.setVisibility(View.GONE);
            horizontalLineRight.setVisibility(View.GONE);
            verticalLineLeft.setVisibility(View.GONE);
            verticalLineRight.setVisibility(View.GONE);
        }else{
            horizontalLineLeft.setVisibility(View.VISIBLE);
            horizontalLineRight.setVisibility(View.VISIBLE);
            verticalLineLeft.setVisibility(View.VISIBLE);
            verticalLineRight.setVisibility(View.VISIBLE);
        }
        // Kept on the holder so that the click listener resolves links against the most recently
        // bound content.
        unit = (SingleImageUnit) vo.unitContent;
        if (unit != null && unit.list!=null) {
            // For lengths 1 to 5, slot i shows list[i] when its imgUrl is non-empty. Empty URLs
            // and slots past the length become INVISIBLE, which keeps their space in the layout,
            // so the shown images stay in place. A length above five matches no case and leaves
            // every slot as the previous bind set it.
            switch (unit.list.length) {
                // An empty list, unlike the shorter non-empty ones, uses GONE, so the slots give
                // up their space.
                case 0:
                    leftImage.setVisibility(View.GONE);
                    right1UpImage.setVisibility(View.GONE);
                    right2UpImage.setVisibility(View.GONE);
                    right1DownImage.setVisibility(View.GONE);
                    right2DownImage.setVisibility(View.GONE);
                    break;
                case 1:
                    if (!TextUtils.isEmpty(unit.list[0].imgUrl)) {
                        leftImage.setLoadingImage(unit.list[0].imgUrl);
                        leftImage.setVisibility(View.VISIBLE);
                    } else {
                        leftImage.setVisibility(View.INVISIBLE);
                    }
                    right1UpImage.setVisibility(View.INVISIBLE);
                    right2UpImage.setVisibility(View.INVISIBLE);
                    right1DownImage.setVisibility(View.INVISIBLE);
                    right2DownImage.setVisibility(View.INVISIBLE);
                    break;
                case 2:
                    if (!TextUtils.isEmpty(unit.list[0].imgUrl)) {
                        leftImage.setLoadingImage(unit.list[0].imgUrl);
                        leftImage.setVisibility(View.VISIBLE);
                    } else {
                        leftImage.setVisibility(View.INVISIBLE);
                    }
                    if (!TextUtils.isEmpty(unit.list[1].imgUrl)) {
                        right1UpImage.setLoadingImage(unit.list[1].imgUrl);
                        right1UpImage.setVisibility(View.VISIBLE);
                    } else {
                        right1UpImage.setVisibility(View.INVISIBLE);
                    }
                    right2UpImage.setVisibility(View.INVISIBLE);
                    right1DownImage.setVisibility(View.INVISIBLE);
                    right2DownImage.setVisibility(View.INVISIBLE);
                    break;
                case 3:
                    if (!TextUtils.isEmpty(unit.list[0].imgUrl)) {
                        leftImage.setLoadingImage(unit.list[0].imgUrl);
                        leftImage.setVisibility(View.VISIBLE);
                    } else {
                        leftImage.setVisibility(View.INVISIBLE);
                    }
                    if (!TextUtils.isEmpty(unit.list[1].imgUrl)) {
                        right1UpImage.setLoadingImage(unit.list[1].imgUrl);
                        right1UpImage.setVisibility(View.VISIBLE);
                    } else {
                        right1UpImage.setVisibility(View.INVISIBLE);
                    }
                    if (!TextUtils.isEmpty(unit.list[2].imgUrl)) {
                        right2UpImage.setLoadingImage(unit.list[2].imgUrl);
                        right2UpImage.setVisibility(View.VISIBLE);
                    } else {
                        right2UpImage.setVisibility(View.INVISIBLE);
                    }
                    right1DownImage.setVisibility(View.INVISIBLE);
                    right2DownImage.setVisibility(View.INVISIBLE);
                    break;
                case 4:
                    if (!TextUtils.isEmpty(unit.list[0].imgUrl)) {
                        leftImage.setLoadingImage(unit.list[0].imgUrl);
                        leftImage.setVisibility(View.VISIBLE);
                    } else {
                        leftImage.setVisibility(View.INVISIBLE);
                    }
                    if (!TextUtils.isEmpty(unit.list[1].imgUrl)) {
                        right1UpImage.setLoadingImage(unit.list[1].imgUrl);
                        right1UpImage.setVisibility(View.VISIBLE);
                    } else {
                        right1UpImage.setVisibility(View.INVISIBLE);
                    }
                    if (!TextUtils.isEmpty(unit.list[2].imgUrl)) {
                        right2UpImage.setLoadingImage(unit.list[2].imgUrl);
                        right2UpImage.setVisibility(View.VISIBLE);
                    } else {
                        right2UpImage.setVisibility(View.INVISIBLE);
                    }
                    if (!TextUtils.isEmpty(unit.list[3].imgUrl)) {
                        right1DownImage.setLoadingImage(unit.list[3].imgUrl);
                        right1DownImage.setVisibility(View.VISIBLE);
                    } else {
                        right1DownImage.setVisibility(View.INVISIBLE);
                    }
                    right2DownImage.setVisibility(View.INVISIBLE);
                    break;
                case 5:
                    if (!TextUtils.isEmpty(unit.list[0].imgUrl)) {
                        leftImage.setLoadingImage(unit.list[0].imgUrl);
                        leftImage.setVisibility(View.VISIBLE);
                    } else {
                        leftImage.setVisibility(View.INVISIBLE);
                    }
                    if (!TextUtils.isEmpty(unit.list[1].imgUrl)) {
                        right1UpImage.setLoadingImage(unit.list[1].imgUrl);
                        right1UpImage.setVisibility(View.VISIBLE);
                    } else {
                        right1UpImage.setVisibility(View.INVISIBLE);
                    }
                    if (!TextUtils.isEmpty(unit.list[2].imgUrl)) {
                        right2UpImage.setLoadingImage(unit.list[2].imgUrl);
                        right2UpImage.setVisibility(View.VISIBLE);
                    } else {
                        right2UpImage.setVisibility(View.INVISIBLE);
                    }
                    if (!TextUtils.isEmpty(unit.list[3].imgUrl)) {
                        right1DownImage.setLoadingImage(unit.list[3].imgUrl);
                        right1DownImage.setVisibility(View.VISIBLE);
                    } else {
                        right1DownImage.setVisibility(View.INVISIBLE);
                    }
                    if (!TextUtils.isEmpty(unit.list[4].imgUrl)) {
                        right2DownImage.setLoadingImage(unit.list[4].imgUrl);
                        right2DownImage.setVisibility(View.VISIBLE);
                    } else {
                        right2DownImage.setVisibility(View.INVISIBLE);
                    }
                    break;
            }
        } else {
            // A null unit or a null list also hides all five slots with GONE.
            leftImage.setVisibility(View.GONE);
            right1UpImage.setVisibility(View.GONE);
            right2UpImage.setVisibility(View.GONE);
            right1DownImage.setVisibility(View.GONE);
            right2DownImage.setVisibility(View.GONE);
        }
    }

    /**
     * Stores the width for the next ratio-based height; it does not resize a row that is already
     * bound.
     */
    @Override
    public void setWidth(int width) {
        super.setWidth(width);
        this.width = width;
    }
}
