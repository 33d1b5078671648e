/*
 * Shows discover entries, each with an image, a title and a subtitle, in a RecyclerView. Each
 * holder attaches a DiscoverClickListener in its constructor, and that listener reads the
 * package-visible items list and context to open the tapped entry. setItems replaces that list and
 * refreshes the view.
 */
package com.netease.vstore.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.service.protocol.meta.DiscoverItemVO;
import com.netease.vstore.view.LoadingImageView;
import com.neteaseyx.paopao.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DiscoverAdapter extends RecyclerView.Adapter {
    /**
     * One list object is kept for the adapter's lifetime; setItems clears and refills it, so the
     * click listener always reads current data.
     */
    List<DiscoverItemVO> items = new ArrayList<>();

    Context context;

    public class DiscoverViewHolder extends RecyclerView.ViewHolder {
        LoadingImageView imageView;
        TextView titleText;
        TextView subTitleText;

        public DiscoverViewHolder(View itemView) {
            super(itemView);
            imageView = (LoadingImageView) itemView.findViewById(R.id.discover_image);
            titleText = (TextView) itemView.findViewById(R.id.discover_title_main);
            subTitleText = (TextView) itemView.findViewById(R.id.discover_title_sub);

            itemView.setOnClickListener(new DiscoverClickListener(this, DiscoverAdapter.this));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup p, int vt) {
        return createDiscoverViewHolder(p, vt);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int p) {
        DiscoverViewHolder holder = (DiscoverViewHolder) vh;
        bindDiscoverView(holder, p);
    }

    private LayoutInflater inflater;

    public DiscoverAdapter(Context context) {
        super();
        this.context = context;
        // The inflater is fetched once from the context given here and reused for every new
        // holder.
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public DiscoverViewHolder createDiscoverViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent and attachToRoot false applies the layout's own params without
        // adding the view, which RecyclerView does itself.
        View convertView = inflater.inflate(R.layout.item_discover_layout, parent, false);
        return new DiscoverViewHolder(convertView);
    }

    public void bindDiscoverView(DiscoverViewHolder holder, int i) {
        DiscoverItemVO item = items.get(i);

        holder.imageView.setLoadingImage(item.imageUrl);

        String title = item.title;
        // A null title or subtitle clears whatever text the recycled holder showed before.
        if (title != null) {
            holder.titleText.setText(title);
        } else {
            holder.titleText.setText("");
        }
        String subTitle = item.subTitle;
        if (subTitle != null) {
            holder.subTitleText.setText(subTitle);
        } else {
            holder.subTitleText.setText("");
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Collections.addAll throws NullPointerException on a null array, so is must not be null; an
     * empty array leaves the list empty.
     */
    public void setItems(DiscoverItemVO[] is) {
        items.clear();
        Collections.addAll(items, is);
        notifyDataSetChanged();
    }
}
