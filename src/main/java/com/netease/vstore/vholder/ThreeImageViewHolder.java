/*
 * Binds a unit of up to three images into one horizontal row. The constructor finds the views,
 * gives the first image its own FirstImageClickListener and shares one ThreeImageClickListener
 * between the other two; both listeners read unit and context from the package-private fields.
 * Each bindUnit sets the row height from the unit's ratio, which is cached in lastRatio, so
 * setWidth must come first. It then applies side padding, divider lines and item margins, and
 * fills or hides the slots according to the list length.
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

public class ThreeImageViewHolder extends UnitHolder {

    private LoadingImageView firstImage;//排放图片1~~3
    private LoadingImageView secondImage;
    private LoadingImageView thirdImage;
    private LinearLayout imageContainer;

    private View horizontalLine;
    private View leftVerticalLine;
    private View rightVerticalLine;
    private LinearLayout rootLayout;

    /**
     * -1 until a height is computed; after that, the ratio that height belongs to.
     */
    private double lastRatio=-1;

    private View.OnClickListener clickListener=new ThreeImageClickListener(this);//费第一幅图各图点击事件

    VstoreLinkRouter linkHandler;
    SingleImageUnit unit;
    Context context;

    /**
     * Width from setWidth, used only to compute the image row's height.
     */
    private int layoutWidth;

    /*width传入*/


    public ThreeImageViewHolder(final View itemView) {
        super(itemView);

        context=itemView.getContext();

        firstImage = (LoadingImageView) itemView.findViewById(R.id.image3_1);
        thirdImage = (LoadingImageView) itemView.findViewById(R.id.image3_3);
        secondImage = (LoadingImageView) itemView.findViewById(R.id.image3_2);
        imageContainer = (LinearLayout) itemView.findViewById(R.id.linearlayout_3_images);

        rootLayout=(LinearLayout) itemView.findViewById(R.id.layout);
        //需要按照ratio设定imageContainer高度

        horizontalLine=itemView.findViewById(R.id.horizontal_line);
        leftVerticalLine=itemView.findViewById(R.id.vertical_line_left);
        rightVerticalLine=itemView.findViewById(R.id.vertical_line_right);


        // The first image gets a dedicated listener that always opens entry 0; the other two share
        // the listener that switches on the view id.
        firstImage.setOnClickListener(new FirstImageClickListener(this));
        thirdImage.setOnClickListener(clickListener);
        secondImage.setOnClickListener(clickListener);//设置点击实例
    }

    @Override
    public void bindUnit(UnitVO vo) {
        super.bindUnit(vo);

        //比例变化时才重新计算图片区高度
        if(vo.ratio!=0) {
            // Recomputes only for a new ratio; if layoutWidth is still 0 at this point, the result
            // computed from that zero width stays until the ratio changes.
            if(lastRatio==-1||lastRatio!=vo.ratio){
                lastRatio=vo.ratio;
                // Three items with a padding argument of 0 across layoutWidth; sizeArray[1]
                // becomes the container height.
                int[] sizeArray= LayoutSizeUtil.computeSizesFromWidth(3,0,vo.ratio,layoutWidth);
                imageContainer.getLayoutParams().height=sizeArray[1];
            }

        }

        ViewUtil.setPadding(rootLayout,DisplayUtils.dpToPx(context,DisplayUtils.halfRounded(vo.sidePadding)),0,DisplayUtils.dpToPx(context,DisplayUtils.halfRounded(vo.sidePadding)),0);
        if(vo.unitDivider==0){
            horizontalLine.setVisibility(View.GONE);
        }else{
            horizontalLine.setVisibility(View.VISIBLE);
        }
        // itemDivider shows or hides both vertical separators at once.
        if(vo.itemDivider==0){
            leftVerticalLine.setVisibility(View.GONE);
            rightVerticalLine.setVisibility(View.GONE);
        }else{
            leftVerticalLine.setVisibility(View.VISIBLE);
            rightVerticalLine.setVisibility(View.VISIBLE);
        }



        // Inner edges get half of itemPadding each and outer edges get 0, so each gap between
        // neighbours is two halves, about itemPadding.
        ViewUtil.setMargins(firstImage,0,0,DisplayUtils.dpToPx(context,DisplayUtils.halfRounded(vo.itemPadding/2)),0);
        ViewUtil.setMargins(secondImage,DisplayUtils.dpToPx(context,DisplayUtils.halfRounded(vo.itemPadding/2)),0,DisplayUtils.dpToPx(context,DisplayUtils.halfRounded(vo.itemPadding/2)),0);
        ViewUtil.setMargins(thirdImage, DisplayUtils.dpToPx(context,DisplayUtils.halfRounded(vo.itemPadding/2)),0,0,0);


        unit = (SingleImageUnit)vo.unitContent;
        // Null content or a null list collapses all three images with GONE.
        if(unit==null||unit.list==null){
            firstImage.setVisibility(View.GONE);
            secondImage.setVisibility(View.GONE);
            thirdImage.setVisibility(View.GONE);
        }else{
            // Each listed case sets all three visibilities, so no slot keeps the visibility from
            // an earlier bind; lengths above 3 match no case.
            switch (unit.list.length){
                case 3:{
                    if(!TextUtils.isEmpty(unit.list[0].imgUrl)) {
                        firstImage.setLoadingImage(unit.list[0].imgUrl);
                        firstImage.setVisibility(View.VISIBLE);
                    }else{
                        firstImage.setVisibility(View.INVISIBLE);
                    }
                    if(!TextUtils.isEmpty(unit.list[1].imgUrl)){
                        secondImage.setVisibility(View.VISIBLE);
                        secondImage.setLoadingImage(unit.list[1].imgUrl);
                    }else{
                        secondImage.setVisibility(View.INVISIBLE);
                    }
                    if(!TextUtils.isEmpty(unit.list[2].imgUrl)){
                        thirdImage.setVisibility(View.VISIBLE);
                        thirdImage.setLoadingImage(unit.list[2].imgUrl);
                    }else{
                        thirdImage.setVisibility(View.INVISIBLE);
                    }

                }
                break;
                case 2:{
                    //若为空空串或null visiable会被设为false
                    if(!TextUtils.isEmpty(unit.list[0].imgUrl)){
                        firstImage.setLoadingImage(unit.list[0].imgUrl);
                        firstImage.setVisibility(View.VISIBLE);
                    }else{
                        firstImage.setVisibility(View.INVISIBLE);
                    }
                    if(!TextUtils.isEmpty(unit.list[1].imgUrl)){
                        secondImage.setLoadingImage(unit.list[1].imgUrl);
                        secondImage.setVisibility(View.VISIBLE);
                    }else{
                        secondImage.setVisibility(View.INVISIBLE);
                    }
                    // INVISIBLE rather than GONE keeps the third slot's space in the row.
                    thirdImage.setVisibility(View.INVISIBLE);
                }
                break;

                case 1:{
                    if(!TextUtils.isEmpty(unit.list[0].imgUrl)){
                        firstImage.setLoadingImage(unit.list[0].imgUrl);
                        firstImage.setVisibility(View.VISIBLE);
                    }else{
                        firstImage.setVisibility(View.INVISIBLE);
                    }
                    secondImage.setVisibility(View.INVISIBLE);
                    thirdImage.setVisibility(View.INVISIBLE);
                }
                break;
                // An empty list collapses the row's images, the same as a null list.
                case 0:{
                    firstImage.setVisibility(View.GONE);
                    secondImage.setVisibility(View.GONE);
                    thirdImage.setVisibility(View.GONE);
                }

            }
        }
    }

    @Override
    public void setWidth(int width) {
        super.setWidth(width);
        // Takes effect at the first height computation or at the next change of ratio.
        layoutWidth=width;
    }

}
