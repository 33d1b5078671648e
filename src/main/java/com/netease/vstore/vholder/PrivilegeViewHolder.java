/*
 * Shows a cart item's row of privilege icons. The constructor finds the icon container and fills
 * the shared iconSpacing once. bind rebuilds the container for each CartItem. It adds one image
 * per URL in action.actionIconList, each with iconSpacing of right padding and an
 * ImageSizeAdjuster as its loading listener, and only then starts that image's load.
 */
package com.netease.vstore.vholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.netease.util.helper.DisplayUtils;
import com.netease.vstore.adapter.CartItem;
import com.netease.vstore.view.LoadingImageViewSuppl;
import com.neteaseyx.paopao.R;

public class PrivilegeViewHolder extends BaseCartHolder {

    public PrivilegeViewHolder(View itemView) {
        super(itemView);
        privilegeLayout = (LinearLayout) itemView.findViewById(R.id.cart_item_privilege_layout);
        // Gap after each icon, computed once and shared by all holders
        if(iconSpacing == 0){
            iconSpacing = DisplayUtils.dpToPx(itemView.getContext(), 5f);
        }
    }

    private LinearLayout privilegeLayout;

    @Override
    public void bind(CartItem cartItem) {
        // Holders are rebound to other items, so the icons from the previous bind are removed
        // first; otherwise icons would pile up.
        while (privilegeLayout.getChildCount()>0) {
            privilegeLayout.removeViewAt(0);
        }
        // A null icon list leaves the container empty.
        if(cartItem.action.actionIconList != null){
            for(String url : cartItem.action.actionIconList){
                LoadingImageViewSuppl image = new LoadingImageViewSuppl(itemView.getContext());
                image.setPadding(0, 0, iconSpacing, 0);
                image.setLayoutParams(
                        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
                image.setScaleType(ImageView.ScaleType.CENTER);
                image.setAdjustViewBounds(true);
                privilegeLayout.addView(image);
                image.setOnImageLoadingListener(new ImageSizeAdjuster(this, image));
                image.setLoadingImage(url);
            }
        }
        privilegeLayout.requestLayout();
    }

    /**
     * Static, so every instance shares one value. 0 means it is not computed yet.
     */
    public static int iconSpacing = 0;
}
