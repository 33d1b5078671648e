/*
 * Creates and fills one page of a banner pager. createView builds a full-size loading image view.
 * bind loads the page image, replaces the link router and stores the position; BannerClickListener
 * reads both when the page is tapped.
 */
package com.netease.vstore.vholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.netease.service.protocol.meta.BannerImage;
import com.netease.vstore.helper.VstoreLinkRouter;
import com.netease.vstore.view.LoadingImageView;
import com.netease.vstore.view.banner.BannerPager;

public class BannerItemHolder implements BannerPager.BannerItemCreator<BannerImage> {

    Context context;
    int position;
    VstoreLinkRouter linkHandler;
    private LoadingImageView imageView;

    public BannerItemHolder(Context context) {
        this.context = context;
    }

    @Override
    public View createView() {
        // createView must run before bind, because bind writes to the image view created here.
        imageView = new LoadingImageView(context);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        imageView.setLayoutParams(params);
        return imageView;
    }

    @Override
    public void bind(BannerImage data, int position) {
        imageView.setLoadingImage(data.imageUrl);
        linkHandler = new VstoreLinkRouter(data.linkUrl);
        this.position = position;
        imageView.setOnClickListener(clickListener);
    }

    /**
     * Created once per holder; it reads position and linkHandler at click time, so it always sees
     * the values from the latest bind.
     */
    private View.OnClickListener clickListener = new BannerClickListener(this);
}
