/*
 * Binds a UnitVO holding a SingleImageUnit to an image banner inside a padded row with an optional
 * divider. bindUnit takes the banner height from the width stored by setWidth and the unit's
 * ratio, so setWidth must run before bindUnit for the height to be right. The height is kept until
 * a different nonzero ratio arrives. bindUnit copies the unit's image items into a list for the
 * banner and adds an indicator only when there are two or more. onAttach, onDetach and onRecycle
 * start, stop and release the banner's scrolling.
 */
package com.netease.vstore.vholder;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.netease.service.protocol.meta.SingleImageItemVO;
import com.netease.service.protocol.meta.SingleImageUnit;
import com.netease.service.protocol.meta.UnitVO;
import com.netease.util.common.LayoutSizeUtil;
import com.netease.util.common.ViewUtil;
import com.netease.util.helper.DisplayUtils;
import com.netease.vstore.view.banner.UnitImageBannerView;
import com.neteaseyx.paopao.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;

public class BannerUnitViewHolder extends UnitHolder implements CountDownController {

    private LinearLayout container;
    private View dividerView;
    private UnitImageBannerView bannerView;
    /**
     * Output of LayoutSizeUtil.computeSizesFromWidth; index 1 is read as the banner height.
     */
    private int[] sizes;

    /**
     * Row width stored by setWidth and used as the input to the size calculation; it is 0 until
     * setWidth is called.
     */
    private int width;
    /**
     * -1 marks that no size has been computed; sizes stays null until a nonzero ratio is bound,
     * and the height is set from it below only once it exists.
     */
    private double ratio = -1; // there is no ratio yet

    private Context context;

    public BannerUnitViewHolder(View view) {
        super(view);
        context = view.getContext();
        container = (LinearLayout) view.findViewById(R.id.layout);
        bannerView = (UnitImageBannerView) view.findViewById(R.id.banner);
        dividerView = view.findViewById(R.id.horizontal_line);
        // Tagging the root view with this holder lets code that holds only the view get back to
        // it.
        view.setTag(this);
    }

    public void setPtrParent(PtrFrameLayout parent) {
        bannerView.setPtrParent(parent);
    }

    @Override
    public void bindUnit(UnitVO data) {
        // A ratio of 0 leaves both ratio and sizes unchanged, so an earlier height carries over to
        // this bind.
        if (data.ratio != 0) {
            // refresh only if ratio changed.
            if (ratio == -1 || ratio != data.ratio) {
                ratio = data.ratio;
                sizes = LayoutSizeUtil.computeSizesFromWidth(1, 0, ratio, width);
            }
        }

        // set sideBar
        ViewUtil.setPadding(container, DisplayUtils.dpToPx(context, DisplayUtils.halfRounded(data.sidePadding)),
                0, DisplayUtils.dpToPx(context, DisplayUtils.halfRounded(data.sidePadding)), 0);

        // set divider.
        if(data.unitDivider == 0) {
            dividerView.setVisibility(View.GONE);
        } else {
            dividerView.setVisibility(View.VISIBLE);
        }
        if (sizes != null) {
            bannerView.getLayoutParams().height = sizes[1];
        }

        SingleImageUnit unit = (SingleImageUnit) data.unitContent;
        // Missing or empty content returns before reset, so the banner keeps whatever the previous
        // bind gave it.
        if (unit == null || unit.list == null || unit.list.length == 0) {
            return;
        }
        // reset clears the previous unit's pages before the new list is set.
        bannerView.reset();
        // A single image gets no indicator; three images get one sized for three entries.
        if (unit.list.length > 1) {
            bannerView.setupIndicator(R.drawable.home_icon_bannernormal, R.drawable.home_icon_bannerhighlight,
                    unit.list.length, 0);
        }

        ArrayList<SingleImageItemVO> list = new ArrayList<>(unit.list.length);
        for (SingleImageItemVO item : unit.list) {
            list.add(item);
        }
        bannerView.setData(list);
    }

    @Override
    public void setWidth(int width) {
        super.setWidth(width);
        this.width = width;
    }

    @Override
    public void onRecycle() {
        if (bannerView != null) {
            bannerView.release();
        }
    }

    @Override
    public void onDetach() {
        if (bannerView != null) {
            bannerView.stopScroll();
        }
    }

    @Override
    public void onAttach() {
        if (bannerView != null) {
            bannerView.startScroll();
        }
    }
}
