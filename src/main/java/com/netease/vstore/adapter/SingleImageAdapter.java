/*
 * Lists the images of one UnitVO whose unitContent is a SingleImageUnlimitUnit, one image per
 * item. The constructor aligns content.sum with the array length, which getItemCount reports, and
 * then computes imageSize. Every holder created afterwards sizes its image from imageSize and half
 * of unit.itemPadding on each side. Binding shows the image container only when the item has an
 * image URL, and a tap goes through ImageClickListener to the item's link.
 */
package com.netease.vstore.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.netease.service.protocol.meta.SingleImageItemVO;
import com.netease.service.protocol.meta.SingleImageUnlimitUnit;
import com.netease.service.protocol.meta.UnitVO;
import com.netease.util.helper.DisplayUtils;
import com.netease.util.common.LayoutSizeUtil;
import com.netease.vstore.helper.VstoreLinkRouter;
import com.netease.vstore.view.LoadingImageView;
import com.neteaseyx.paopao.R;

public class SingleImageAdapter extends RecyclerView.Adapter {
    /**
     * Router for the most recent image tap, assigned by ImageClickListener.
     */
    VstoreLinkRouter linkHandler;
    Context context;
    private ImageViewHolder holder;
    private UnitVO unit;
    private SingleImageUnlimitUnit content;

    private double lastRatio = 0;
    /**
     * Width at index 0 and height at index 1, applied to every image created by ImageViewHolder.
     */
    int[] imageSize;

    public SingleImageAdapter(UnitVO unit, Context context) {
        this.unit = unit;
        // The cast requires unitContent to be a SingleImageUnlimitUnit; any other type throws
        // ClassCastException here.
        content  = (SingleImageUnlimitUnit) unit.unitContent;
        // Forcing sum to the array length keeps onBindViewHolder positions inside content.list.
        // For example, a sum of 8 with only 6 entries becomes 6.
        if (content.sum != content.list.length) {
            content.sum = content.list.length;
        }
        this.context = context;
        // Must run before any holder is created, because the ImageViewHolder constructor reads
        // imageSize.
        updateImageSize();
    }

    @Override
    public int getItemCount() {
        return content.sum;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Keeps only the most recently bound holder; the click path uses each holder's own item
        // instead.
        this.holder = (ImageViewHolder) holder;
        // The item is stored on the holder so ImageClickListener can read its linkUrl.
        this.holder.item = content.list[position];
        if(!TextUtils.isEmpty(content.list[position].imgUrl)){
            this.holder.image.setLoadingImage(content.list[position].imgUrl);
            this.holder.imageContainer.setVisibility(View.VISIBLE);
        } else{
            // INVISIBLE rather than GONE keeps the empty slot's space, so the row layout does not
            // shift.
            this.holder.imageContainer.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_mutil_image_vholder_layout, parent, false);
        return new ImageViewHolder(v);
    }

    private void updateImageSize() {
        // With lastRatio still at 0, the first test holds, so the sizes are computed on this call.
        if(lastRatio == 0 || lastRatio != unit.ratio){
            // A size of 0 is treated as 5 and 0.5 is subtracted, so 0 passes 4.5 and 3 passes 2.5.
            // A ratio of 0 is treated as 1.
            imageSize = LayoutSizeUtil.computeSizesFromScreenWidth((content.size==0?5:content.size)-0.5, 1, unit.ratio==0?1:unit.ratio, context);
        }
    }

    class ImageViewHolder extends  RecyclerView.ViewHolder{
        public LoadingImageView image;
        private LinearLayout imageContainer;
        SingleImageItemVO item;
        public ImageViewHolder(View itemView) {
            super(itemView);
            imageContainer = (LinearLayout) itemView.findViewById(R.id.vholder_mutil_image_layout);
            image = (LoadingImageView)itemView.findViewById(R.id.vholder_mutil_image);
            image.setOnClickListener(new ImageClickListener(this, SingleImageAdapter.this));
            // Depends on imageSize being set by updateImageSize in the constructor.
            LinearLayout.LayoutParams imageViewParams = new LinearLayout.LayoutParams(imageSize[0], imageSize[1]);
            // Each side gets half of itemPadding, passed through halfRounded and converted from dp
            // to pixels, so neighbouring images are separated by both halves.
            imageViewParams.setMargins(
                    DisplayUtils.dpToPx(context, DisplayUtils.halfRounded(unit.itemPadding / 2)), 0,
                    DisplayUtils.dpToPx(context, DisplayUtils.halfRounded(unit.itemPadding / 2)), 0);
            image.setLayoutParams(imageViewParams);
        }
    }
}
