/*
 * Binds a single-product unit into a row with a square image, a small supplementary image, the
 * price string as received and a brand prefixed by the transferred_slash string. bindUnit sets the
 * image size, container padding and divider. It then fills the views from the first list entry and
 * loads that entry's link into linkOpener, which ProductWithSubImageClickListener navigates
 * through when the image is tapped.
 */
package com.netease.vstore.vholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.service.protocol.meta.PrdtSimpleItemVO;
import com.netease.service.protocol.meta.PrdtSimpleUnit;
import com.netease.service.protocol.meta.UnitVO;
import com.netease.util.common.ViewUtil;
import com.netease.util.helper.DisplayUtils;
import com.netease.vstore.filter.ProductListState;
import com.netease.vstore.helper.VstoreLinkRouter;
import com.netease.vstore.view.LoadingImageView;
import com.netease.vstore.view.LoadingImageViewSuppl;
import com.neteaseyx.paopao.R;

public class ProductWithSubImageHolder extends UnitHolder {
	private LoadingImageView image;
	private LoadingImageViewSuppl subImage;
	private TextView priceText, brandText;
	private LinearLayout container;
	private View dividerLine;
	/**
	 * Size for the sub image: 27dp converted to pixels once in the constructor and passed on every
	 * load.
	 */
	private int subImageSize;
    VstoreLinkRouter linkOpener;
    Context context;
    private double ratio = -1.0;

	public ProductWithSubImageHolder(View itemView, android.support.v4.app.Fragment fragment,
			ProductListState listState) {
		super(itemView);
        context = itemView.getContext();
		image = (LoadingImageView) itemView.findViewById(R.id.prdt_image);
		subImage = (LoadingImageViewSuppl) itemView.findViewById(R.id.sub_image);
		subImageSize = DisplayUtils.dpToPx(context, 27.0F);
        linkOpener = new VstoreLinkRouter();
        linkOpener.bind(fragment, context, listState);
        image.setOnClickListener(new ProductWithSubImageClickListener(this));
		priceText = (TextView) itemView.findViewById(R.id.price_text);
		brandText = (TextView) itemView.findViewById(R.id.brand_text);
		dividerLine = itemView.findViewById(R.id.horizontal_line);
		container = (LinearLayout) itemView
				.findViewById(R.id.layout);
	}

	@Override
	public void bindUnit(UnitVO unit) {
        super.bindUnit(unit);
		// A new nonzero ratio only triggers the resize; the image is always set to 100dp square,
		// so the ratio's value does not affect its size.
		if (unit.ratio != 0.0 && (ratio == -1.0 || ratio != unit.ratio)) {
            ratio = unit.ratio;
            int size = DisplayUtils.dpToPx(context, 100.0F);
            image.getLayoutParams().height = size;
            image.getLayoutParams().width = size;
		}

        // A sidePadding of 0 falls back to 10dp on each side; other values go through halfRounded
        // before dp conversion.
        if (unit.sidePadding == 0) {
            ViewUtil.setPadding(container, DisplayUtils.dpToPx(context, 10.0F), 0, DisplayUtils.dpToPx(context, 10.0F), 0);
        } else {
            ViewUtil.setPadding(container,
                    DisplayUtils.dpToPx(context, DisplayUtils.halfRounded(unit.sidePadding)),
                    0,
                    DisplayUtils.dpToPx(context, DisplayUtils.halfRounded(unit.sidePadding)),
                    0);
        }

		// GONE removes the divider from layout, unlike the double-product row, which keeps its
		// space.
		if (unit.unitDivider == 0) {
			dividerLine.setVisibility(View.GONE);
		} else {
			dividerLine.setVisibility(View.VISIBLE);
		}
		PrdtSimpleUnit prdtSimpleUnit = (PrdtSimpleUnit) unit.unitContent;
		if (prdtSimpleUnit != null && prdtSimpleUnit.list != null) {
			// Only empty and single-entry lists are handled; two or more entries match no case,
			// and the views keep what the previous bind set.
			switch (prdtSimpleUnit.list.length) {
			case 0:
				image.setVisibility(View.GONE);
				priceText.setVisibility(View.GONE);
				brandText.setVisibility(View.GONE);
				subImage.setVisibility(View.GONE);
				break;
			case 1:
				// The link is parsed before any view is filled, whatever the other fields hold.
				PrdtSimpleItemVO item = prdtSimpleUnit.list[0];
				linkOpener.parseLink(item.linkUrl);
				if (!TextUtils.isEmpty(item.imgUrl)) {
					image.setLoadingImage(item.imgUrl);
					image.setVisibility(View.VISIBLE);
				} else {
                    image.setVisibility(View.INVISIBLE);
                }
				if (!TextUtils.isEmpty(item.price)) {
					// Unlike the other product holders, the price is shown as received, without
					// formatCny.
					priceText.setText(item.price);
					priceText.setVisibility(View.VISIBLE);
				} else {
					priceText.setVisibility(View.INVISIBLE);
				}
				if (!TextUtils.isEmpty(item.brand)) {
					String brandString = context
							.getString(R.string.transferred_slash)
							+ item.brand;
					brandText.setText(brandString);
					brandText.setVisibility(View.VISIBLE);
				} else {
					brandText.setVisibility(View.INVISIBLE);
				}
				if (!TextUtils.isEmpty(item.subImgUrl)) {
					// The sub image is loaded with the precomputed pixel size; a missing URL makes
					// it INVISIBLE, so its space stays.
					subImage.loadImage(item.subImgUrl, 0, subImageSize);
					subImage.setVisibility(View.VISIBLE);
				} else {
					subImage.setVisibility(View.INVISIBLE);
				}
				break;
			}
		} else {
			// Null content or a null list hides all four views.
			image.setVisibility(View.GONE);
			priceText.setVisibility(View.GONE);
			brandText.setVisibility(View.GONE);
			subImage.setVisibility(View.GONE);
		}
	}
}
