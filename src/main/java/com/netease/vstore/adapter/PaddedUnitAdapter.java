/*
 * Feeds a RecyclerView with one item_unit_prdt_unlimit_layout cell per product in the unit's
 * PrdtUnlimitUnit content, filling in the image, name and price, and sends taps to the product's
 * linkUrl through VstoreLinkRouter. The unit's side padding is converted to pixels once, in the
 * constructor. It is applied only to the outer edges of the first and last cells, so the strip is
 * inset at its ends while the cells between them touch.
 */
package com.netease.vstore.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.service.protocol.meta.PrdtItemVO;
import com.netease.service.protocol.meta.PrdtUnlimitUnit;
import com.netease.service.protocol.meta.UnitVO;
import com.netease.util.helper.DisplayUtils;
import com.netease.vstore.helper.VstoreLinkRouter;
import com.netease.vstore.view.LoadingImageView;
import com.neteaseyx.paopao.R;

/**
 * The products of one PrdtUnlimitUnit (unit 206) in a horizontal strip that starts and ends with
 * the unit's side padding: the first item is padded on its left and the last on its right, so the
 * strip itself can scroll edge to edge. A tap opens the product's link.
 */
public class PaddedUnitAdapter extends RecyclerView.Adapter<PaddedUnitAdapter.ProductHolder> {

    private final PrdtItemVO[] products;
    private final int sidePadding;

    public PaddedUnitAdapter(UnitVO unit, Context context) {
        // The unit's content must be a PrdtUnlimitUnit, or this cast throws; a null list becomes
        // an empty strip.
        PrdtItemVO[] list = ((PrdtUnlimitUnit) unit.unitContent).list;
        products = list != null ? list : new PrdtItemVO[0];
        sidePadding = DisplayUtils.dpToPx(context, DisplayUtils.halfRounded(unit.sidePadding));
    }

    @Override
    public int getItemCount() {
        return products.length;
    }

    @Override
    public ProductHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ProductHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_unit_prdt_unlimit_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(ProductHolder holder, int position) {
        final PrdtItemVO product = products[position];
        holder.image.setLoadingImage(product.imgUrl);
        holder.name.setText(product.name);
        holder.price.setText(product.payPrice);
        // The listener is set again on each bind, so a recycled holder opens the product now at
        // its position, not the one it showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new VstoreLinkRouter(product.linkUrl).navigate(v.getContext());
            }
        });
        // Padding is set for every position, with zero where a cell is neither first nor last, so
        // a recycled first or last cell loses its inset. A single product is padded on both sides.
        holder.itemView.setPadding(position == 0 ? sidePadding : 0, 0,
                position == getItemCount() - 1 ? sidePadding : 0, 0);
    }

    static class ProductHolder extends RecyclerView.ViewHolder {
        final LoadingImageView image;
        final TextView name;
        final TextView price;

        ProductHolder(View itemView) {
            super(itemView);
            image = (LoadingImageView) itemView.findViewById(R.id.prdt_image);
            name = (TextView) itemView.findViewById(R.id.good_title);
            price = (TextView) itemView.findViewById(R.id.sale_price);
        }
    }
}
