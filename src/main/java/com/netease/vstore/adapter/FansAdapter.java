/*
 * Shows fans as a round avatar with a name, one cell per FansVO in the adapter's own list. setFans
 * replaces the list and redraws. Each holder gets a FansItemClickListener, which opens the tapped
 * fan's home page using this adapter's context and list.
 */
package com.netease.vstore.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.service.protocol.meta.FansVO;
import com.netease.vstore.view.LoadingImageView;
import com.neteaseyx.paopao.R;

import java.util.ArrayList;
import java.util.List;

public class FansAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Kept for the click listener to start the home page. Views are inflated with the parent's
     * context instead.
     */
    Context context;
    List<FansVO> fans = new ArrayList<FansVO>();
    public FansAdapter(Context context) {
        this.context = context;
    }

    public class FansViewHolder extends RecyclerView.ViewHolder {

        TextView name;
        LoadingImageView picture;

        public FansViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.fans_name);
            picture = (LoadingImageView) itemView.findViewById(R.id.fans_pic);
            itemView.setOnClickListener(new FansItemClickListener(this, FansAdapter.this));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_fans_list_grid_item, parent, false);
        FansViewHolder holder = new FansViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FansViewHolder fansHolder = (FansViewHolder) holder;

        // An empty list leaves the text and image untouched, but the circle setting below still
        // applies.
        if (fans != null && fans.size() != 0) {
            // userAttr 0 is an ordinary user, anything else gets the official placeholder
            if (fans.get(position).userAttr == 0) {
                // The placeholder is set before the load starts, so it shows while the avatar
                // downloads.
                fansHolder.picture.setPlaceholderImage(R.drawable.user_bg_userdefaulthead);
            } else {
                fansHolder.picture.setPlaceholderImage(R.drawable.user_bg_officialdefaulthead);
            }
            fansHolder.name.setText(fans.get(position).name);
            fansHolder.picture.setLoadingImage(fans.get(position).avatar);
        }
        // Applied on every bind, whether or not there is data.
        fansHolder.picture.setIsCircle(true);
    }

    @Override
    public int getItemCount() {
        return fans != null ? fans.size() : 0;
    }

    /**
     * Copies the items into the adapter's own list. A null argument makes ArrayList.addAll throw
     * NullPointerException after the list has already been cleared.
     */
    public void setFans(List<FansVO> fans) {
        this.fans.clear();
        this.fans.addAll(fans);
        notifyDataSetChanged();
    }
}
