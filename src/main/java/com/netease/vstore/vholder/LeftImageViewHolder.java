/*
 * Binds a unit of up to three images into a layout with one left image and two stacked right
 * images. The constructor finds the views and attaches one LeftImageClickListener to all three
 * images. setWidth supplies the row width. Each bindUnit sizes the left block from the unit's
 * ratio, applies side padding and the two divider flags, then fills or hides the image slots
 * according to the list length. unit and context are package-private because the click listener
 * reads them.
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

public class LeftImageViewHolder extends UnitHolder {

    private LoadingImageView leftImage;
    private LoadingImageView rightUpImage;
    private LoadingImageView rightDownImage;
    private LinearLayout rootLayout;

    private View horizontalLine;
    private View middleVerticalLine;
    private View middleHorizontalLine;
    private LinearLayout leftLayout;

    /**
     * Ratio for which leftLayout's height was last set; -1 until the first bind with a non-zero
     * ratio.
     */
    private double lastRatio=-1;

    private View.OnClickListener clickListener=new LeftImageClickListener(this);//各图点击事件

    VstoreLinkRouter linkHandler;
    SingleImageUnit unit;
    Context context;
    /**
     * Row width from setWidth; it must be set before the first bind with a non-zero ratio, because
     * the computed height is kept until the ratio changes.
     */
    private int layoutWidth;
    /*width传入*/


    public LeftImageViewHolder(final View itemView) {
        super(itemView);

        context=itemView.getContext();

        leftImage = (LoadingImageView) itemView.findViewById(R.id.left_image);
        rightUpImage = (LoadingImageView) itemView.findViewById(R.id.right_up_image);
        rightDownImage = (LoadingImageView) itemView.findViewById(R.id.right_down_image);

        rootLayout=(LinearLayout) itemView.findViewById(R.id.layout);
        leftLayout=(LinearLayout)itemView.findViewById(R.id.left_layout);

        horizontalLine=itemView.findViewById(R.id.horizontal_line);
        middleVerticalLine=itemView.findViewById(R.id.vertical_line_middle);
        middleHorizontalLine=itemView.findViewById(R.id.horizontal_line_middle);


        leftImage.setOnClickListener(clickListener);
        rightUpImage.setOnClickListener(clickListener);
        rightDownImage.setOnClickListener(clickListener);//设置点击实例
    }

    @Override
    public void bindUnit(UnitVO vo) {
        super.bindUnit(vo);

        //比例变化时才重新计算左侧图片区高度
        if(vo.ratio!=0) {
            // Example: ratios 1.0, then 1.0, then 0.5 compute a height on the first and third
            // binds; a ratio of 0 keeps whatever height was last set.
            if(lastRatio==-1||lastRatio!=vo.ratio){
                lastRatio=vo.ratio;
                // One item with no padding across the full layoutWidth; only sizeArray[1] is used,
                // as the left block's height.
                int[] sizeArray= LayoutSizeUtil.computeSizesFromWidth(1,0,vo.ratio,layoutWidth);
                leftLayout.getLayoutParams().height=sizeArray[1];
            }

        }

        ViewUtil.setPadding(rootLayout,DisplayUtils.dpToPx(context,DisplayUtils.halfRounded(vo.sidePadding)),0,DisplayUtils.dpToPx(context,DisplayUtils.halfRounded(vo.sidePadding)),0);
        if(vo.unitDivider==0){
            horizontalLine.setVisibility(View.GONE);
        }else{
            horizontalLine.setVisibility(View.VISIBLE);
        }

        // itemDivider shows or hides the middle vertical and middle horizontal lines together.
        if(vo.itemDivider==0){
            middleVerticalLine.setVisibility(View.GONE);
            middleHorizontalLine.setVisibility(View.GONE);
        }else{
            middleHorizontalLine.setVisibility(View.VISIBLE);
            middleVerticalLine.setVisibility(View.VISIBLE);
        }

        unit = (SingleImageUnit)vo.unitContent;
        // Null content or a null list hides all three images with GONE, collapsing their space.
        if(unit==null||unit.list==null){
            leftImage.setVisibility(View.GONE);
            rightUpImage.setVisibility(View.GONE);
            rightDownImage.setVisibility(View.GONE);
        }else{
            // Each case sets the visibility of all three slots, so no slot keeps the visibility
            // from an earlier bind; lengths above 3 match no case and leave the slots as they
            // were.
            switch (unit.list.length){
                case 3:{
                    if(!TextUtils.isEmpty(unit.list[0].imgUrl)) {
                        leftImage.setLoadingImage(unit.list[0].imgUrl);
                        leftImage.setVisibility(View.VISIBLE);
                    }else{
                        // INVISIBLE keeps the slot's space so the other images stay where the
                        // layout puts them.
                        leftImage.setVisibility(View.INVISIBLE);
                    }
                    if(!TextUtils.isEmpty(unit.list[1].imgUrl)){
                        rightUpImage.setVisibility(View.VISIBLE);
                        rightUpImage.setLoadingImage(unit.list[1].imgUrl);
                    }else{
                       rightUpImage.setVisibility(View.INVISIBLE);
                    }
                    if(!TextUtils.isEmpty(unit.list[2].imgUrl)){
                        rightDownImage.setVisibility(View.VISIBLE);
                        rightDownImage.setLoadingImage(unit.list[2].imgUrl);
                    }else{
                       rightDownImage.setVisibility(View.INVISIBLE);
                    }

                }
                break;
                case 2:{
                    if(!TextUtils.isEmpty(unit.list[0].imgUrl)){
                        leftImage.setLoadingImage(unit.list[0].imgUrl);
                        leftImage.setVisibility(View.VISIBLE);
                    }else{
                        leftImage.setVisibility(View.INVISIBLE);
                    }
                    if(!TextUtils.isEmpty(unit.list[1].imgUrl)){
                        rightUpImage.setLoadingImage(unit.list[1].imgUrl);
                        rightUpImage.setVisibility(View.VISIBLE);
                    }else{
                        rightUpImage.setVisibility(View.INVISIBLE);
                    }
                    // The lower right slot is blanked but still occupies its space.
                    rightDownImage.setVisibility(View.INVISIBLE);
                }
                break;

                case 1:{
                    if(!TextUtils.isEmpty(unit.list[0].imgUrl)){
                        leftImage.setLoadingImage(unit.list[0].imgUrl);
                        leftImage.setVisibility(View.VISIBLE);
                    }else{
                        leftImage.setVisibility(View.INVISIBLE);
                    }
                    rightUpImage.setVisibility(View.INVISIBLE);
                    rightDownImage.setVisibility(View.INVISIBLE);
                }
                break;
                // An empty list collapses all three images, the same as a null list.
                case 0:{
                    leftImage.setVisibility(View.GONE);
                    rightUpImage.setVisibility(View.GONE);
                    rightDownImage.setVisibility(View.GONE);
                }

            }
        }
    }

    @Override
    public void setWidth(int width) {
        super.setWidth(width);
        // Used by the next height computation in bindUnit, which runs only when the ratio changes.
        layoutWidth=width;
    }

}
