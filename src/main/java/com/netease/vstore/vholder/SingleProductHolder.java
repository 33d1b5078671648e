/*
 * Binds a one-product unit into a full-width cell with an image, a formatted price and a
 * slash-prefixed brand. The image height comes from the unit's ratio and the width passed to
 * setWidth. bindUnit then sets padding and the divider, fills the views from the first list entry
 * and loads its link into linkOpener, which SingleProductClickListener uses when the image is
 * tapped.
 */
package com.netease.vstore.vholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.service.protocol.meta.PrdtSimpleItemVO;
import com.netease.service.protocol.meta.PrdtSimpleUnit;
import com.netease.service.protocol.meta.UnitVO;
import com.netease.util.common.LayoutSizeUtil;
import com.netease.util.common.ViewUtil;
import com.netease.util.helper.DisplayUtils;
import com.netease.util.helper.StringUtils;
import com.netease.vstore.filter.ProductListState;
import com.netease.vstore.helper.VstoreLinkRouter;
import com.netease.vstore.view.LoadingImageView;
import com.neteaseyx.paopao.R;

public class SingleProductHolder extends UnitHolder {
	private LoadingImageView image;
	private TextView priceText, brandText;
	private RelativeLayout container;
	private View dividerLine;
    /**
     * Value last passed to setWidth, used in the height computation; it is 0 until setWidth runs.
     */
    private int spanCount;
    Context context;
    VstoreLinkRouter linkOpener;
    /**
     * Ratio last applied; -1.0 means none has been applied yet.
     */
    private double ratio = -1.0;

	public SingleProductHolder(View itemView, android.support.v4.app.Fragment fragment,
			ProductListState listState) {
		super(itemView);
        context = itemView.getContext();
        linkOpener = new VstoreLinkRouter();
        linkOpener.bind(fragment, context, listState);
		image = (LoadingImageView) itemView.findViewById(R.id.prdt_image);
        // The listener reads holder.linkOpener at click time, so it sees whichever router the
        // field holds then.
        image.setOnClickListener(new SingleProductClickListener(this));
		priceText = (TextView) itemView.findViewById(R.id.price_text);
		brandText = (TextView) itemView.findViewById(R.id.brand_text);
		dividerLine = itemView.findViewById(R.id.horizontal_line);
		container = (RelativeLayout) itemView
				.findViewById(R.id.relative_layout);
        linkOpener = new VstoreLinkRouter();
        linkOpener.bind(fragment, context, listState);
    }

    @Override
	public void bindUnit(UnitVO unit) {
        super.bindUnit(unit);

		// Resizes only for a nonzero ratio different from the cached one; only the height changes,
		// taken from size[1].
		if (unit.ratio != 0.0 && (ratio == -1.0 || ratio != unit.ratio)) {
			ratio = unit.ratio;
            int[] size = LayoutSizeUtil.computeSizesFromWidth(1.0, 216, ratio, spanCount);
            image.getLayoutParams().height = size[1];
		}

		// No fallback here: a sidePadding of 0 gives zero side padding, unlike the 10dp default of
		// the double-product row.
		ViewUtil.setPadding(container,
                DisplayUtils.dpToPx(context, DisplayUtils.halfRounded(unit.sidePadding)),
				0,
                DisplayUtils.dpToPx(context, DisplayUtils.halfRounded(unit.sidePadding)),
				0);
		if (unit.unitDivider == 0) {
			dividerLine.setVisibility(View.GONE);
		} else {
			dividerLine.setVisibility(View.VISIBLE);
		}
		PrdtSimpleUnit prdtSimpleUnit = (PrdtSimpleUnit) unit.unitContent;
		if (prdtSimpleUnit != null && prdtSimpleUnit.list != null) {
			// Lists longer than one match no case, so the views keep the previous bind's state.
			switch (prdtSimpleUnit.list.length) {
			case 0:
				image.setVisibility(View.GONE);
				priceText.setVisibility(View.GONE);
				brandText.setVisibility(View.GONE);
				break;
			case 1:
                PrdtSimpleItemVO item = prdtSimpleUnit.list[0];
                // The link is stored before the views are filled, whether or not an image URL is
                // present.
                linkOpener.parseLink(item.linkUrl);
				// Missing fields make their view INVISIBLE, so the cell keeps its layout; present
				// fields overwrite what a recycled holder showed before.
				if (!TextUtils.isEmpty(item.imgUrl)) {
                    image.setVisibility(View.VISIBLE);
                    image.setLoadingImage(item.imgUrl);
                } else {
					image.setVisibility(View.INVISIBLE);
				}
				if (!TextUtils.isEmpty(item.price)) {
					priceText.setVisibility(View.VISIBLE);
					priceText.setText(StringUtils.formatCny(item.price));
				} else {
					priceText.setVisibility(View.INVISIBLE);
				}
				if (!TextUtils.isEmpty(item.brand)) {
					String brandString = context
							.getString(R.string.slash)
							+ item.brand;
					brandText.setVisibility(View.VISIBLE);
					brandText.setText(brandString);
				} else {
					brandText.setVisibility(View.INVISIBLE);
				}
				break;
			}
		} else {
			image.setVisibility(View.GONE);
			priceText.setVisibility(View.GONE);
			brandText.setVisibility(View.GONE);
		}
	}

    @Override
    public void setWidth(int width) {
        super.setWidth(width);
        // Stored for the next bindUnit that resizes; a new width alone does not resize the image
        // until a different ratio arrives.
        spanCount = width;
    }
}
