/*
 * Shows an array of recommended products in a list, one recycled row per product with image,
 * brand, name, prices, a sold-out mark and an optional tag image. setItems swaps the whole array
 * and notifies, and a null array simply yields an empty list. Each row's views are found once and
 * stored in its tag, then every field is reset on each bind so recycled rows never show stale
 * data.
 */
package com.netease.vstore.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.netease.service.protocol.meta.RecmPrdtItemVO;
import com.netease.util.helper.StringUtils;
import com.netease.vstore.view.LoadingImageView;
import com.neteaseyx.paopao.R;

import java.math.BigDecimal;

public class RecmPrdtAdapter extends BaseAdapter 
{
    @Override
    public int getCount() 
    {
        return items == null ? 0 : items.length;
    }

    @Override
    public Object getItem(int position) 
    {
        return items == null ? null : items[position];
    }

    @Override
    public long getItemId(int position) 
    {
        // Every row reports id 0, so the ids carry no meaning here.
        return 0;
    }

    @SuppressWarnings("deprecation")
	@Override
    public View getView(int position, View convertView, ViewGroup parent) 
    {
        Context context = parent.getContext();
        if (convertView == null) 
        {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.view_recm_prdt_list, parent, false);
            RecmPrdtViewHolder holder = new RecmPrdtViewHolder();
            holder.image = (LoadingImageView) convertView.findViewById(R.id.recm_prdt_list_image);
            holder.brand = (TextView) convertView.findViewById(R.id.recm_prdt_list_brand);
            holder.name = (TextView) convertView.findViewById(R.id.recm_prdt_list_name);
            holder.priceLayout = convertView.findViewById(R.id.recm_prdt_list_price_layout);
            holder.price = (TextView) convertView.findViewById(R.id.recm_prdt_list_price);
            holder.originalPrice = (TextView) convertView.findViewById(R.id.recm_prdt_list_original_price);
            holder.soldOutView = convertView.findViewById(R.id.recm_prdt_list_sold_out);
            holder.tagImage = (LoadingImageView) convertView.findViewById(R.id.recm_prdt_list_tag);
            convertView.setTag(holder);
        }
        RecmPrdtViewHolder holder = (RecmPrdtViewHolder) convertView.getTag();
        // position indexes straight into items, so items must be non-null whenever rows are drawn.
        RecmPrdtItemVO item = items[position];
        holder.image.setLoadingImage(item.imageURL);
        holder.brand.setText(item.brand);
        holder.name.setText(item.prdtName);
        // Without a discount price the block is made INVISIBLE rather than GONE, so the row keeps
        // its layout space.
        if (item.disPrice == null)
        {
            holder.priceLayout.setVisibility(View.INVISIBLE);
        }
        else
        {
            holder.priceLayout.setVisibility(View.VISIBLE);
            // Both prices round half up to whole units: 12.50 shows as 13 and 12.49 as 12.
            // originPrice must be set whenever disPrice is.
            holder.price.setText(item.disPrice.setScale(0, BigDecimal.ROUND_HALF_UP).toPlainString());
            String originalPrice = String.format(context.getString(R.string.money_template), 
                    item.originPrice.setScale(0, BigDecimal.ROUND_HALF_UP).toPlainString());
            holder.originalPrice.setText(StringUtils.strikeThrough(originalPrice));
        }
        // Status 4 shows the sold-out overlay; every other status hides it.
        if (item.status == 4)
        {
        	holder.soldOutView.setVisibility(View.VISIBLE); 
        }
        else
        {
        	holder.soldOutView.setVisibility(View.GONE); 
        }
        // Only the first tag is shown; a null or empty tag array hides the view.
        if (item.tag == null || item.tag.length == 0)
        {
            holder.tagImage.setVisibility(View.GONE);
        }
        else
        {
            holder.tagImage.setVisibility(View.VISIBLE);
            holder.tagImage.setLoadingImage(item.tag[0]);
        }
        
        return convertView;
    }
    
    /**
     * Keeps the caller's array itself, so later changes to it appear on the next redraw.
     */
    public void setItems(RecmPrdtItemVO[] itemList)
    {
        items = itemList;
        this.notifyDataSetChanged();
        
    }
    
    private class RecmPrdtViewHolder
    {
        public LoadingImageView image;
        public TextView brand;
        public TextView name;
        public View priceLayout;
        public TextView price;
        public TextView originalPrice;
        public View soldOutView;
        public LoadingImageView tagImage;
    }
    
    private RecmPrdtItemVO[] items;
    
}
