/*
 * Binds a package summary row: an optional HTML status, a formatted item count, and the first
 * SKU's image and name.
 */
package com.netease.vstore.vholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.netease.service.protocol.meta.PackageSkuVO;
import com.netease.service.protocol.meta.PackageVO;
import com.netease.vstore.view.LoadingImageView;
import com.neteaseyx.paopao.R;

public class PackageViewHolder extends RecyclerView.ViewHolder {
    private TextView statusText;
    private TextView packingInfoText;
    private LoadingImageView skuIconView;
    private TextView skuNameText;

    public PackageViewHolder(View itemView) {
        super(itemView);

        statusText = (TextView) itemView.findViewById(R.id.package_status);
        packingInfoText = (TextView) itemView.findViewById(R.id.packing_info);
        skuIconView = (LoadingImageView) itemView.findViewById(R.id.sku_icon);
        skuNameText = (TextView) itemView.findViewById(R.id.sku_name);
    }

    /**
     * The status row is shown only when isMultiPkg is true, but its text is set either way, with
     * statusStr parsed as HTML. skuList must hold at least one entry, because only index 0 is
     * read.
     */
    public void bind(PackageVO packageVO, boolean isMultiPkg) {
        if (isMultiPkg) {
            statusText.setVisibility(View.VISIBLE);
        } else {
            statusText.setVisibility(View.GONE);
        }
        Context context = itemView.getContext();
        statusText.setText(Html.fromHtml(packageVO.statusStr));

        String packingInfoFormat  = context.getResources().getString(R.string.order_list_package_info);
        // The resource string serves as a format pattern, and prdtCount is its single argument.
        packingInfoText.setText(String.format(packingInfoFormat, packageVO.prdtCount));

        PackageSkuVO sku = packageVO.skuList[0];
        skuIconView.setLoadingImage(sku.image);
        skuNameText.setText(sku.name);
    }
}
