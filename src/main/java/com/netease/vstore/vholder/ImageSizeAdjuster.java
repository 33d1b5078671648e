/*
 * Resizes a tag image view once its bitmap loads, using half the bitmap's pixel width and height
 * as dp and converting them with the owning holder's context. A null bitmap leaves the size
 * unchanged. Example: a 40x24 bitmap gives a 20x12 dp view.
 */
package com.netease.vstore.vholder;

import android.graphics.Bitmap;
import android.view.ViewGroup;

import com.netease.util.helper.DisplayUtils;
import com.netease.vstore.view.LoadingImageViewSuppl;

class ImageSizeAdjuster implements LoadingImageViewSuppl.OnImageLoadingListener {
    final PrivilegeViewHolder holder;
    final LoadingImageViewSuppl imageView;

    ImageSizeAdjuster(PrivilegeViewHolder holder, LoadingImageViewSuppl view) {
        this.holder = holder;
        this.imageView = view;
    }

    @Override
    public void onImageLoaded(Bitmap bitmap) {
        if (bitmap != null) {
            ViewGroup.LayoutParams params = imageView.getLayoutParams();
            int h = bitmap.getHeight() / 2;
            int w = bitmap.getWidth() / 2;
            params.width = DisplayUtils.dpToPx(holder.itemView.getContext(), w);
            params.height = DisplayUtils.dpToPx(holder.itemView.getContext(), h);
        }
    }
}
