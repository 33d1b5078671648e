/*
 * Base holder for a promotion summary card. It finds the banner, brand logo and name views, sizes
 * the banner to the screen width at a fixed aspect ratio, and binds the image URLs and the name
 * from a summary object. Subclasses change the ratio by overriding updateLayout, which the
 * constructor calls.
 */
package com.netease.vstore.card;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.service.protocol.meta.PoSummaryVO;
import com.netease.util.helper.DisplayUtils;
import com.netease.vstore.view.LoadingImageView;
import com.neteaseyx.paopao.R;

public class PoSummaryHolder {

	protected float aspectRatio = 3.12f;
	protected float altAspectRatio = 2.3f;
	
	protected LoadingImageView goodLogo;
	protected LoadingImageView brandLogo;
	protected TextView infoText;
	private Context context;
	
	public PoSummaryHolder(View view) {
		super();
		// With a null view nothing is looked up or sized, so every view field stays null.
		if(view != null){
			context = view.getContext();
			goodLogo = (LoadingImageView) view.findViewById(R.id.good_logo);
			brandLogo = (LoadingImageView) view.findViewById(R.id.brand_logo);
			infoText = (TextView) view.findViewById(R.id.info);
			updateLayout();
		}
	}
	
	protected void updateLayout(){
		// 列表页图片与屏幕保持固定的边框宽度
		float xOffset = 10.0f;
        int screenWidth = DisplayUtils.getScreenWidth(context);
        // Example: on a 1080 px screen where dpToPx gives 30 for 10 dp, the width is 1020. At 3.12
        // the height is 326 after truncation; at 2.3 it is 443.
        int width = screenWidth - 2 * DisplayUtils.dpToPx(context, xOffset);
        // 计算高度，宽高比为768*246
        int height = (int)(width / aspectRatio);
        goodLogo.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
	}
	
	public void bind(PoSummaryVO goods){
		goodLogo.setLoadingImage(goods.poBannerImage);
		brandLogo.setLoadingImage(goods.brandLogoURL);
		infoText.setText(goods.poName);
	}
}
