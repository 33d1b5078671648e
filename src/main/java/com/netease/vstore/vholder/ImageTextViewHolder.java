/*
 * Binds a unit of up to three image-and-caption pairs into a row of the item view. The constructor
 * looks up the views once and shares a single ImageTextClickListener across the three images. The
 * host calls setWidth, then calls bindUnit on each rebind to apply the unit's ratio, paddings,
 * divider flag and entries. The image row's height is computed once per ratio and cached in
 * lastRatio, so setWidth has to run before the first bind. The unit and context sit in
 * package-private fields that ImageTextClickListener reads when an image is tapped.
 */
package com.netease.vstore.vholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.service.protocol.meta.SingleImageTextUnit;
import com.netease.service.protocol.meta.UnitVO;
import com.netease.util.common.LayoutSizeUtil;
import com.netease.util.common.ViewUtil;
import com.netease.util.helper.DisplayUtils;
import com.netease.vstore.helper.VstoreLinkRouter;
import com.netease.vstore.view.LoadingImageView;
import com.neteaseyx.paopao.R;

public class ImageTextViewHolder extends UnitHolder {

    private LoadingImageView firstImage;//排放图片1~~3
    private LoadingImageView secondImage;
    private LoadingImageView thirdImage;
    private TextView firstText;//排放图片描述文字1~~3
    private TextView secondText;
    private TextView thirdText;
    private LinearLayout imageContainer;
    private LinearLayout textContainer;
    private LinearLayout rootLayout;
    private View dividerLine;

    /**
     * Ratio the image row's height was last computed for; -1 means none yet, so the first bind
     * with a non-zero ratio always computes a height.
     */
    private double lastRatio=-1;

    private View.OnClickListener clickListener=new ImageTextClickListener(this);//各图点击事件

    /**
     * Package-private so ImageTextClickListener can replace it on each click and can read unit and
     * context for navigation.
     */
    VstoreLinkRouter linkHandler;
    /**
     * Set on every bindUnit from vo.unitContent; the click listener indexes its list by image
     * position.
     */
    SingleImageTextUnit unit;
    Context context;

    /**
     * Row width handed in through setWidth and used only for the height computation in bindUnit; 0
     * until setWidth is called.
     */
    private int layoutWidth;
    /*width传入*/


    public ImageTextViewHolder(final View itemView) {
        super(itemView);
        // Used for the dp-to-px conversions in bindUnit and by the click listener for navigation.
        context=itemView.getContext();

        firstImage = (LoadingImageView) itemView.findViewById(R.id.image3_1);
        thirdImage = (LoadingImageView) itemView.findViewById(R.id.image3_3);
        secondImage = (LoadingImageView) itemView.findViewById(R.id.image3_2);

        firstText = (TextView) itemView.findViewById(R.id.text3_1);
        secondText = (TextView) itemView.findViewById(R.id.text3_2);
        thirdText = (TextView) itemView.findViewById(R.id.text3_3);

        imageContainer = (LinearLayout) itemView.findViewById(R.id.linearlayout_3_image);
        textContainer = (LinearLayout) itemView.findViewById(R.id.linearlayout_3_text);
        rootLayout=(LinearLayout) itemView.findViewById(R.id.image_text3);
        //需要按照ratio设定imageContainer高度
        dividerLine=itemView.findViewById(R.id.horizontal_line);


        firstImage.setOnClickListener(clickListener);
        thirdImage.setOnClickListener(clickListener);
        secondImage.setOnClickListener(clickListener);//设置点击实例
    }

    @Override
    public void bindUnit(UnitVO vo) {
        super.bindUnit(vo);

        //比例变化时才重新计算图片区高度
        if(vo.ratio!=0) {
            // Recomputes only when the ratio differs from the cached one, so a later change of
            // layoutWidth alone does not resize the row. Example: binding ratios 1.5, 1.5, 2.0
            // computes the height on the first and third binds only.
            if(lastRatio==-1||lastRatio!=vo.ratio){
                lastRatio=vo.ratio;
                // Three items share layoutWidth with two dp amounts converted to pixels; only
                // sizeArray[1] is used, as the container height.
                int[] sizeArray= LayoutSizeUtil.computeSizesWithPadding(3,DisplayUtils.dpToPx(context,10),DisplayUtils.dpToPx(context,7),vo.ratio,layoutWidth);//根据width分配间距
                // Changes the existing LayoutParams object in place without calling
                // setLayoutParams.
                imageContainer.getLayoutParams().height=sizeArray[1];
            }

        }

        // The same sidePadding, passed through DisplayUtils.halfRounded and converted to pixels,
        // goes on the left and right of the root; top and bottom are zeroed.
        ViewUtil.setPadding(rootLayout,DisplayUtils.dpToPx(context,DisplayUtils.halfRounded(vo.sidePadding)),0,DisplayUtils.dpToPx(context,DisplayUtils.halfRounded(vo.sidePadding)),0);
        // Any non-zero unitDivider shows the divider line.
        if(vo.unitDivider==0){
            dividerLine.setVisibility(View.GONE);
        }else{
            dividerLine.setVisibility(View.VISIBLE);
        }


        // Each inner edge gets half of itemPadding and outer edges get 0, so two neighbours
        // together leave a gap of about itemPadding; the captions get the same margins so they
        // line up under their images.
        ViewUtil.setMargins(firstImage,0,0,DisplayUtils.dpToPx(context,DisplayUtils.halfRounded(vo.itemPadding/2)),0);
        ViewUtil.setMargins(secondImage,DisplayUtils.dpToPx(context,DisplayUtils.halfRounded(vo.itemPadding/2)),0,DisplayUtils.dpToPx(context,DisplayUtils.halfRounded(vo.itemPadding/2)),0);
        ViewUtil.setMargins(thirdImage, DisplayUtils.dpToPx(context,DisplayUtils.halfRounded(vo.itemPadding/2)),0,0,0);
        ViewUtil.setMargins(firstText,0,0,DisplayUtils.dpToPx(context,DisplayUtils.halfRounded(vo.itemPadding/2)),0);
        ViewUtil.setMargins(secondText,DisplayUtils.dpToPx(context,DisplayUtils.halfRounded(vo.itemPadding/2)),0,DisplayUtils.dpToPx(context,DisplayUtils.halfRounded(vo.itemPadding/2)),0);
        ViewUtil.setMargins(thirdText,DisplayUtils.dpToPx(context,DisplayUtils.halfRounded(vo.itemPadding/2)),0,0,0);

        // The cast requires unitContent to be a SingleImageTextUnit or null; null content or a
        // null list hides both the image row and the text row.
        unit = (SingleImageTextUnit)vo.unitContent;
        if(unit==null||unit.list==null){
            imageContainer.setVisibility(View.GONE);
            textContainer.setVisibility(View.GONE);
        }else{
            // Both rows are shown again because an earlier bind on this holder may have hidden
            // them.
            imageContainer.setVisibility(View.VISIBLE);
            textContainer.setVisibility(View.VISIBLE);
            // The list length decides how many slots are filled; lengths other than 1, 2 or 3
            // match no case and leave the individual views as they were.
            switch (unit.list.length){
                case 3:{
                    if(!TextUtils.isEmpty(unit.list[0].imgUrl)) {
                        firstImage.setLoadingImage(unit.list[0].imgUrl);
                    }
                    if(!TextUtils.isEmpty(unit.list[0].text)) {
                        firstText.setVisibility(View.VISIBLE);
                        firstText.setText(unit.list[0].text);
                    }else{
                        firstText.setVisibility(View.GONE);
                    }
                    if(!TextUtils.isEmpty(unit.list[1].imgUrl)){
                        secondImage.setVisibility(View.VISIBLE);
                        secondImage.setLoadingImage(unit.list[1].imgUrl);
                    }else{
                        // INVISIBLE keeps the slot's space so the remaining images stay in place,
                        // while captions use GONE and take no space when empty.
                        secondImage.setVisibility(View.INVISIBLE);
                    }
                    if(!TextUtils.isEmpty(unit.list[1].text)){
                        secondText.setVisibility(View.VISIBLE);
                        secondText.setText(unit.list[1].text);
                    }else{
                        secondText.setVisibility(View.GONE);
                    }
                    if(!TextUtils.isEmpty(unit.list[2].imgUrl)){
                        thirdImage.setVisibility(View.VISIBLE);
                        thirdImage.setLoadingImage(unit.list[2].imgUrl);
                    }else{
                        thirdImage.setVisibility(View.INVISIBLE);
                    }
                    if(!TextUtils.isEmpty(unit.list[2].text)){
                        thirdText.setVisibility(View.VISIBLE);
                        thirdText.setText(unit.list[2].text);
                    }else{
                        thirdText.setVisibility(View.GONE);
                    }
                    /*设置显示三个图片和文字*/
                }
                break;
                // Two entries: slots one and two are filled as in the three-entry case, and the
                // third slot is blanked.
                case 2:{
                    if(!TextUtils.isEmpty(unit.list[0].imgUrl)){
                        firstImage.setLoadingImage(unit.list[0].imgUrl);
                    }
                    if(!TextUtils.isEmpty(unit.list[0].text)){
                        firstText.setVisibility(View.VISIBLE);
                        firstText.setText(unit.list[0].text);
                    }else{
                        firstText.setVisibility(View.GONE);
                    }
                    if(!TextUtils.isEmpty(unit.list[1].imgUrl)){
                        secondImage.setVisibility(View.VISIBLE);
                        secondImage.setLoadingImage(unit.list[1].imgUrl);
                    }else{
                        secondImage.setVisibility(View.INVISIBLE);
                    }
                    if(!TextUtils.isEmpty(unit.list[1].text)){
                        secondText.setVisibility(View.VISIBLE);
                        secondText.setText(unit.list[1].text);
                    }else{
                       secondText.setVisibility(View.GONE);
                    }
                    // The third slot is cleared explicitly because a previous three-entry bind on
                    // this holder may have shown it.
                    thirdImage.setVisibility(View.INVISIBLE);
                    thirdText.setVisibility(View.GONE);
                }
                break;

                // One entry: only the first slot is filled; the other two images are hidden but
                // keep their space, and their captions collapse.
                case 1:{
                    if(!TextUtils.isEmpty(unit.list[0].imgUrl)){
                        firstImage.setLoadingImage(unit.list[0].imgUrl);
                    }
                    if(!TextUtils.isEmpty(unit.list[0].text)){
                        firstText.setVisibility(View.VISIBLE);
                        firstText.setText(unit.list[0].text);
                    }else{
                        firstText.setVisibility(View.GONE);
                    }
                    secondImage.setVisibility(View.INVISIBLE);
                    thirdImage.setVisibility(View.INVISIBLE);
                    secondText.setVisibility(View.GONE);
                    thirdText.setVisibility(View.GONE);
                }
                break;


            }
        }
    }

    @Override
    public void setWidth(int width) {
       super.setWidth(width);
       // Stored for the next height computation in bindUnit; a row that is already bound is not
       // resized unless the ratio later changes.
       layoutWidth=width;
    }

}
