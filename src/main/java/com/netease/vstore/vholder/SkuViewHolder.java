/*
 * Binds one SKU row (image, HTML-parsed name, description, formatted price and count) and makes
 * tapping the whole row open that SKU's detail.
 */
package com.netease.vstore.vholder;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.netease.service.protocol.meta.PackageSkuVO;
import com.netease.util.helper.StringUtils;
import com.netease.vstore.view.LoadingImageView;
import com.neteaseyx.paopao.R;

public class SkuViewHolder extends ItemClickHolder {
    private LoadingImageView iconView;

    private TextView nameText;
    private TextView descText;
    private TextView priceText;
    private TextView countText;

    public SkuViewHolder(View itemView) {
        super(itemView);
        iconView = (LoadingImageView)itemView.findViewById(R.id.sku_icon);
        nameText = (TextView)itemView.findViewById(R.id.sku_name);
        descText = (TextView)itemView.findViewById(R.id.sku_desc);
        priceText = (TextView)itemView.findViewById(R.id.sku_price);
        countText = (TextView)itemView.findViewById(R.id.sku_count);
    }

    public void bind(PackageSkuVO sku){
        iconView.setLoadingImage(sku.image);
        nameText.setText(Html.fromHtml(sku.name));
        descText.setText(sku.desc);
        priceText.setText(StringUtils.formatMoney(itemView.getContext(), sku.price));
        // The count goes through String.valueOf because TextView.setText(int) would treat an int
        // as a string resource id.
        countText.setText(String.valueOf(sku.count));

        // Setting a new listener on every bind keeps a reused row pointing at the SKU it currently
        // shows, not one it showed before.
        itemView.setOnClickListener(new SkuClickListener(this,sku));
    }
}
