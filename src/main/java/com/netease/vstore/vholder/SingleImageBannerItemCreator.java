/*
 * Creates and binds banner pages for SingleImageItemVO items. createView makes a LoadingImageView
 * that fills its parent, and bind loads the item's image and sets the link router used by the
 * shared click listener. Only the most recently created view and the most recently bound router
 * are kept, so each bind fills the view from the latest createView. Every page's click uses the
 * router from the latest bind.
 */
package com.netease.vstore.vholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.netease.service.protocol.meta.SingleImageItemVO;
import com.netease.vstore.helper.VstoreLinkRouter;
import com.netease.vstore.view.LoadingImageView;
import com.netease.vstore.view.banner.BannerPager;

public class SingleImageBannerItemCreator implements BannerPager.BannerItemCreator<SingleImageItemVO> {

    VstoreLinkRouter linkRouter;
    Context context;
    private LoadingImageView imageView;

    public SingleImageBannerItemCreator(Context context) {
        this.context = context;
    }

    @Override
    public View createView() {
        imageView = new LoadingImageView(context);
        ViewGroup.LayoutParams rl = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        imageView.setLayoutParams(rl);
        return imageView;
    }

    @Override
    public void bind(SingleImageItemVO data, int position) {
        // An empty imgUrl makes the view INVISIBLE instead of loading an image.
        if (!TextUtils.isEmpty(data.imgUrl))
            imageView.setLoadingImage(data.imgUrl);
        else imageView.setVisibility(View.INVISIBLE);

        linkRouter = new VstoreLinkRouter(data.linkUrl);
        imageView.setOnClickListener(clickListener);
    }

    private View.OnClickListener clickListener = new SingleImageBannerClickListener(this);
}
