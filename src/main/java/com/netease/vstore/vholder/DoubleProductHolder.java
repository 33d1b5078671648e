/*
 * Binds a unit holding up to two products into a side-by-side pair of cells, each with an image, a
 * formatted price and a slash-prefixed brand. bindUnit first sizes the images from the unit's
 * ratio and the width last passed to setWidth. It then applies container padding, divider
 * visibility and the inner margins, and finally fills the left and right cells from the product
 * list. Each cell has its own VstoreLinkRouter: bindUnit loads the product link into it, and the
 * click listener on that cell's image navigates through it later, so a tap opens whatever link the
 * most recent bind stored.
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

public class DoubleProductHolder extends UnitHolder {

	private RelativeLayout leftContainer, rightContainer;
	private LoadingImageView image1, image2;
	private TextView priceText1, priceText2;
	private TextView brandText1,brandText2;
	private String brandString;
	/**
	 * Last product list bound; it is replaced on each bind that has one or two entries and left
	 * untouched otherwise.
	 */
	private PrdtSimpleItemVO[] items;
	private RelativeLayout container;
	private View dividerLine;
    private View verticalLine;

    /**
     * Router for the left cell, read directly by FirstProductClickListener at click time; it holds
     * the link parsed in the latest bind.
     */
    VstoreLinkRouter linkOpener;
    /**
     * Router for the right cell, read by SecondProductClickListener in the same way.
     */
    VstoreLinkRouter secondLinkOpener;
    Context context;
    /**
     * Holds the value given to setWidth and feeds the image-height computation; it stays 0 until
     * setWidth is called.
     */
    private int spanCount;
    /**
     * Ratio last used to size the images; -1.0 means none has been applied yet, so the first
     * nonzero ratio always triggers sizing.
     */
    private double ratio = -1.0;

    public DoubleProductHolder(View itemView, android.support.v4.app.Fragment fragment,
			ProductListState listState) {
		super(itemView);

        context = itemView.getContext();

        linkOpener = new VstoreLinkRouter();
        linkOpener.bind(fragment, context, listState);

        secondLinkOpener = new VstoreLinkRouter();
        secondLinkOpener.bind(fragment, context, listState);

		image1 = (LoadingImageView) itemView.findViewById(R.id.image_prdt1);
        // The listener keeps the holder, not the router, and reads linkOpener on each click, so a
        // later replacement of the field is picked up.
        image1.setOnClickListener(new FirstProductClickListener(this));
		priceText1 = (TextView) itemView.findViewById(R.id.price_text_prdt1);
		brandText1 = (TextView) itemView.findViewById(R.id.brand_text_prdt1);
		image2 = (LoadingImageView) itemView.findViewById(R.id.image_prdt2);
        image2.setOnClickListener(new SecondProductClickListener(this));

		container = (RelativeLayout) itemView
				.findViewById(R.id.relative_layout);
		leftContainer = (RelativeLayout) itemView
				.findViewById(R.id.left_relativeLayout);
		rightContainer = (RelativeLayout) itemView
				.findViewById(R.id.right_relativeLayout);
		priceText2 = (TextView) itemView.findViewById(R.id.price_text_prdt2);
		brandText2 = (TextView) itemView.findViewById(R.id.brand_text_prdt2);
		dividerLine = itemView.findViewById(R.id.horizontal_line);
		verticalLine = itemView.findViewById(R.id.vertical_line);

        linkOpener = new VstoreLinkRouter();
        linkOpener.bind(fragment, context, listState);

        secondLinkOpener = new VstoreLinkRouter();
        secondLinkOpener.bind(fragment, context, listState);
	}

	@Override
	public void bindUnit(UnitVO unit) {
        super.bindUnit(unit);
		// Heights are recomputed only when the unit carries a nonzero ratio different from the one
		// already applied. A ratio of 0 keeps the previous heights, and a later setWidth alone
		// does not resize until the ratio changes.
		if (unit.ratio != 0.0 && (ratio == -1.0 || ratio != unit.ratio)) {
            ratio = unit.ratio;
            // Both images get the same height, size[1], so the two cells stay level; size[0] is
            // not used here.
            int[] size = LayoutSizeUtil.computeSizesFromWidth(2.0, 104, ratio, spanCount);
            image1.getLayoutParams().height = size[1];
            image2.getLayoutParams().height = size[1];
		}

		// A sidePadding of 0 falls back to 10dp on each side; any other value goes through
		// halfRounded before dp conversion, and the same amount is applied left and right.
		if (unit.sidePadding == 0){
            ViewUtil.setPadding(container, DisplayUtils.dpToPx(context, 10.0F), 0, DisplayUtils.dpToPx(context, 10.0F), 0);
		}else
        {
            ViewUtil.setPadding(container,
                    DisplayUtils.dpToPx(context, DisplayUtils.halfRounded(unit.sidePadding)),
                    0,
                    DisplayUtils.dpToPx(context, DisplayUtils.halfRounded(unit.sidePadding)),
                    0);
        }

		// INVISIBLE rather than GONE keeps the divider's space in the layout whichever way the
		// flag is set.
		if (unit.unitDivider == 0){
			dividerLine.setVisibility(View.INVISIBLE);
		}else {
			dividerLine.setVisibility(View.VISIBLE);
		}
		if (unit.itemDivider == 0){
			verticalLine.setVisibility(View.INVISIBLE);
		}else {
			verticalLine.setVisibility(View.VISIBLE);
		}
        // The padding value is split over the inner edges: half goes on the left cell's right
        // margin and half on the right cell's left margin, so the gap between the cells comes from
        // both sides.
        ViewUtil.setMargins(leftContainer, 0, 0, DisplayUtils.dpToPx(context, DisplayUtils.halfRounded(unit.itemPadding / 2)), 0);
		ViewUtil.setMargins(rightContainer, DisplayUtils.dpToPx(context, DisplayUtils.halfRounded(unit.itemPadding / 2)), 0, 0, 0);
		// The cast assumes unitContent is a PrdtSimpleUnit; a null content or a null list hides
		// both cells in the else branch.
		PrdtSimpleUnit prdtSimpleUnit = (PrdtSimpleUnit) unit.unitContent;
		if (prdtSimpleUnit != null && prdtSimpleUnit.list != null) {
			// Lists longer than two match no case, so the cells keep the state of the previous
			// bind.
			switch (prdtSimpleUnit.list.length) {
			case 0:
				leftContainer.setVisibility(View.GONE);
				rightContainer.setVisibility(View.GONE);
				break;
			// One product: only the left cell is shown, and the right cell is removed from layout.
			case 1:
				items = prdtSimpleUnit.list;
				// Each missing field makes its own view INVISIBLE instead of GONE, so the cell
				// keeps its shape. Every present field is rewritten, because a recycled holder
				// still shows the previous product's values.
				if (!TextUtils.isEmpty(items[0].imgUrl)) {
                    image1.setLoadingImage(items[0].imgUrl);
					image1.setVisibility(View.VISIBLE);
				} else {
					image1.setVisibility(View.INVISIBLE);
				}
				if (!TextUtils.isEmpty(items[0].price)) {
					priceText1.setText(StringUtils.formatCny(items[0].price));
					priceText1.setVisibility(View.VISIBLE);
				} else {
					priceText1.setVisibility(View.INVISIBLE);
				}
				if (!TextUtils.isEmpty(items[0].brand)) {
					// Brand text is the slash string resource followed by the brand; brandString
					// is a field, but each use rebuilds it.
					brandString = context
							.getString(R.string.slash)
							+ items[0].brand;
					brandText1.setText(brandString);
					brandText1.setVisibility(View.VISIBLE);
				} else {
					brandText1
							.setVisibility(View.INVISIBLE);
				}
                // Stores the link in the left router so the next tap on image1 opens this product.
                linkOpener.parseLink(items[0].linkUrl);
				leftContainer.setVisibility(View.VISIBLE);
				rightContainer.setVisibility(View.GONE);
				break;
			// Two products: both cells are shown and filled by the same rules, item 0 on the left
			// and item 1 on the right.
			case 2:
				leftContainer.setVisibility(View.VISIBLE);
				rightContainer.setVisibility(View.VISIBLE);
				items = prdtSimpleUnit.list;
				if (!TextUtils.isEmpty(items[0].imgUrl)) {
                    image1.setLoadingImage(items[0].imgUrl);
					image1.setVisibility(View.VISIBLE);
				}else {
					image1.setVisibility(View.INVISIBLE);
				}
				if (!TextUtils.isEmpty(items[0].price)) {
					priceText1.setText(StringUtils.formatCny(items[0].price));
					priceText1.setVisibility(View.VISIBLE);
				}else {
					priceText1.setVisibility(View.INVISIBLE);
				}
				if (!TextUtils.isEmpty(items[0].brand)) {
					brandString = context
							.getString(R.string.slash)
							+ items[0].brand;
					brandText1.setText(brandString);
					brandText1.setVisibility(View.VISIBLE);
				} else {
					brandText1
							.setVisibility(View.INVISIBLE);
				}
                linkOpener.parseLink(items[0].linkUrl);
                if (!TextUtils.isEmpty(items[1].imgUrl)) {
                    image2.setLoadingImage(items[1].imgUrl);
					image2.setVisibility(View.VISIBLE);
				}else {
					image2.setVisibility(View.INVISIBLE);
				}
				if (!TextUtils.isEmpty(items[1].price)) {
					priceText2.setText(StringUtils.formatCny(items[1].price));
					priceText2.setVisibility(View.VISIBLE);
				}else {
					priceText2.setVisibility(View.INVISIBLE);
				}
				if (!TextUtils.isEmpty(items[1].brand)) {
					brandString = context
							.getString(R.string.slash)
							+ items[1].brand;
					brandText2.setText(brandString);
					brandText2.setVisibility(View.VISIBLE);
				}else {
					brandText2
							.setVisibility(View.INVISIBLE);
				}
                // The right product's link goes to the separate router that
                // SecondProductClickListener navigates through.
                secondLinkOpener.parseLink(items[1].linkUrl);
                break;
			}
		} else {
			// Null content or a null list removes both cells from layout.
			leftContainer.setVisibility(View.GONE);
			rightContainer.setVisibility(View.GONE);
		}
	}

    @Override
    public void setWidth(int width) {
        super.setWidth(width);
        // Kept for the next bindUnit that resizes the images.
        spanCount = width;
    }
}
