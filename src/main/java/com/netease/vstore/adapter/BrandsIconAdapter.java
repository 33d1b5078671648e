/*
 * Shows brand images in a RecyclerView, each in a fixed-size cell whose image is scaled from the
 * cell width. The constructor computes the image size once and every holder reuses it. Taps are
 * routed through BrandItemClickListener2, which reads the items list and context that this adapter
 * exposes package-wide.
 */
package com.netease.vstore.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.netease.service.protocol.meta.SingleImageItemVO;
import com.netease.vstore.view.LoadingImageView;
import com.neteaseyx.paopao.R;

import java.util.ArrayList;
import java.util.List;

public class BrandsIconAdapter extends RecyclerView.Adapter {
    /**
     * Package-visible so the click listener can read the item at a tapped position; setItems
     * refills this same list object rather than replacing it.
     */
    List<SingleImageItemVO> items = new ArrayList<>();
    Context context;

    private int containerWidth;
    private int containerHeight;

    private int imageWidth;
    private int imageHeight;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup p, int vt) {
        return createBrandViewHolder(p, vt);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int p) {
        BrandViewHolder holder = (BrandViewHolder) vh;
        bindBrandViewHolder(holder, p);
    }

    public BrandsIconAdapter(Context c, int containerWidth, int containerHeight) {
        this.context = c;
        this.containerWidth = containerWidth;
        this.containerHeight = containerHeight;

        // Image width is the cell width scaled by 202/240, and height keeps a 202:86 ratio; for a
        // 480px cell, 480/240*202 = 404 wide and 404/202*86 = 172 high, each truncated to int.
        imageWidth = (int)(((float)this.containerWidth / 240.0f) * 202.0f);
        imageHeight = (int)(((float)imageWidth / 202.0f) * 86.0f);
    }

    public void setItems(List<SingleImageItemVO> l) {
        items.clear();
        items.addAll(l);
    }


    public BrandViewHolder createBrandViewHolder(ViewGroup p, int vt) {
        View view = LayoutInflater.from(p.getContext())
                .inflate(R.layout.item_brands_icon_layout, p, false);
        return new BrandViewHolder(view);
    }


    public void bindBrandViewHolder(BrandViewHolder holder, int p) {
        SingleImageItemVO item = items.get(p);
        holder.imageView.setLoadingImage(item.imgUrl);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class BrandViewHolder extends RecyclerView.ViewHolder {

        LoadingImageView imageView;

        public BrandViewHolder(View itemView) {
            super(itemView);
            imageView = (LoadingImageView) itemView.findViewById(R.id.brands_item_icon_image);
            // Every cell takes the container size given to the constructor, and the image is
            // centred inside it at the precomputed size.
            itemView.setLayoutParams(new ViewGroup.LayoutParams(containerWidth, containerHeight));

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(imageWidth, imageHeight);
            params.gravity = Gravity.CENTER;
            imageView.setLayoutParams(params);

            itemView.setOnClickListener(new BrandItemClickListener2(this, BrandsIconAdapter.this));
        }
    }
}
