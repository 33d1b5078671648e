/*
 * Backs a tab strip whose first cell is a text tab and whose remaining cells each show one loaded
 * image from the items list. Positions are shifted: position 0 is the text cell and position n
 * shows items[n - 1]. setSelected and setItems both notify, so the strip redraws and only the cell
 * at the selected position shows its selection marker.
 */
package com.netease.vstore.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.netease.vstore.view.LoadingImageView;
import com.neteaseyx.paopao.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BrandTabAdapter extends BaseAdapter
{
    private List<String> items = new ArrayList<String>();
    private Context context;
    private LayoutInflater inflater;
    /**
     * Adapter position of the selected cell, counted with the text cell at 0; it starts at 0.
     */
    private int selected;

    public BrandTabAdapter(Context context)
    {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount()
    {
        // One more than the image count, to make room for the leading text cell; e.g. three images
        // give four cells.
        return items != null ? items.size() + 1 : 0;
    }

    @Override
    public Object getItem(int position)
    {
        return items.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @SuppressWarnings("deprecation")
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {

        // Views are looked up once per inflated cell and kept in its tag, so recycled cells skip
        // findViewById.
        BrandTabViewHolder holder;
        if (convertView == null)
        {
            holder = new BrandTabViewHolder();
            convertView = inflater.inflate(
                    R.layout.shop_brand_item, parent, false);
            holder.imageView = (LoadingImageView) convertView
                    .findViewById(R.id.classification_grid_image);
            holder.textView = (TextView) convertView
                    .findViewById(R.id.text_item);
            holder.selectView = convertView.findViewById(R.id.select_item);
            convertView.setTag(holder);
        }
        else
        {
            holder = (BrandTabViewHolder) convertView.getTag();
        }
        if (position == 0)
        {
            holder.textView.setVisibility(View.VISIBLE);
            holder.imageView.setVisibility(View.GONE);
        }
        else
        {
            holder.imageView.setVisibility(View.VISIBLE);
            holder.textView.setVisibility(View.GONE);
            holder.imageView.setLoadingImage(items.get(position - 1));
        }
        // Every bind sets the marker explicitly, so a recycled cell never keeps a stale selection.
        if (selected == position)
        {
            holder.selectView.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.selectView.setVisibility(View.GONE);
        }

        return convertView;
    }

    public void setSelected(int index)
    {
        selected = index;
        notifyDataSetChanged();
    }

    public void setItems(String[] imgArray)
    {
        items.clear();
        Collections.addAll(items, imgArray);
        notifyDataSetChanged();
    }

    class BrandTabViewHolder
    {
        private LoadingImageView imageView;
        private TextView textView;
        private View selectView;
    }
}
