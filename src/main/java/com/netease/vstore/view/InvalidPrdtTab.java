/*
 * Two-column grid of products that can no longer be bought, each cell showing the SKU image, its
 * name and a status line.
 */
package com.netease.vstore.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.service.Utils.VsUtils;
import com.netease.service.protocol.meta.SkuVO;
import com.neteaseyx.paopao.R;

import java.util.List;

public class InvalidPrdtTab extends GridTabLayout {
	private int itemHeight, itemWidth, screenWidth;
	private Context context;
	private LinearLayout.LayoutParams itemLayoutParams;
	
	public InvalidPrdtTab(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public InvalidPrdtTab(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public InvalidPrdtTab(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		this.context = context;
		super.setColums(2);
		screenWidth = context.getResources().getDisplayMetrics().widthPixels;
		// Cells take half the screen after 20 dp margins on both sides; if 20 dp is 60 px on a
		// 1080 px screen, that is (1080 - 120) / 2 = 480 px wide, and 70 dp would be 210 px high.
		itemWidth = (screenWidth - VsUtils.dpToPx(context, 20) * 2) / 2;
		itemHeight = VsUtils.dpToPx(context, 70);
		itemLayoutParams = new LinearLayout.LayoutParams(itemWidth, itemHeight);
	}
	
	@Override
	public int getItemHeight() {
		return itemHeight;
	}
	
	public void setSkuList(List<SkuVO> skuList) {
		LinearLayout linearLayout;
		LoadingImageView imageView;
		TextView validStatusText;
		TextView prdtName;
		int imageWidth = VsUtils.dpToPx(context, 70);
		// skuList must be non-null; views are appended without clearing earlier ones, and all
		// cells share the one itemLayoutParams instance.
		for (SkuVO skuVO : skuList) {
			linearLayout = (LinearLayout) inflater.inflate(R.layout.invalid_prdt_item, null);
			imageView = (LoadingImageView) linearLayout.findViewById(R.id.prdtInvalidImage);
			validStatusText = (TextView) linearLayout.findViewById(R.id.prdtInvalidReason);
			prdtName = (TextView) linearLayout.findViewById(R.id.prdtInvalidName);
			imageView.setImageSize(imageWidth, imageWidth);
			imageView.setLoadingImage(skuVO.skuImageUrl);
			// RelativeLayout params assume the image sits inside a RelativeLayout in
			// invalid_prdt_item; they fix it to a 70 dp square.
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(imageWidth, imageWidth);
			imageView.setLayoutParams(layoutParams);
			// Only statuses 3 and 4 set a text; any other value leaves the status view with
			// whatever text the layout gives it.
			switch (skuVO.validStatus) {
			case 3:
				validStatusText.setText(context.getString(R.string.vs_sku_status_unavailable));
				break;
			case 4:
				validStatusText.setText(context.getString(R.string.vs_sku_status_offshelf));
				break;
			default:
				break;
			}
			prdtName.setText(skuVO.prdtName);
			this.addView(linearLayout, itemLayoutParams);
		}
	}
}
