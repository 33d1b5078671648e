/*
 * Shows an array of packages in a RecyclerView, one PackageViewHolder row per element. Row taps
 * are reported through an AdapterView.OnItemClickListener by way of PackageClickListener.
 * setPackages swaps the array and redraws. The listener is read at tap time, so
 * setOnItemClickListener can be called before or after binding.
 */
package com.netease.vstore.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.netease.service.protocol.meta.PackageVO;
import com.netease.vstore.vholder.PackageViewHolder;
import com.neteaseyx.paopao.R;

public class PackageListAdapter extends RecyclerView.Adapter {


    /**
     * Package-private so that PackageClickListener can read it when a row is tapped.
     */
    AdapterView.OnItemClickListener itemClickListener;
    private PackageVO[] packages;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createPackageViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindPackageViewHolder((PackageViewHolder) holder, position);
    }

    public PackageViewHolder createPackageViewHolder(ViewGroup parent, int viewType) {
        View view;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Inflated with no parent, so the inflater does not apply the row root's layout params.
        view = inflater.inflate(R.layout.item_order_list_package, null);
        return new PackageViewHolder(view);
    }

    public void bindPackageViewHolder(PackageViewHolder holder, int position) {
        PackageVO pkg = packages[position];
        holder.bind(pkg, true);
        // A new listener is attached on every bind with that bind's position, so a recycled view
        // reports the row it currently shows.
        holder.itemView.setOnClickListener(new PackageClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        // A null array gives no rows; the array is kept by reference, not copied.
        return packages == null ? 0 : packages.length;
    }

    public void setPackages(PackageVO[] packages) {
        this.packages = packages;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.itemClickListener = listener;
    }
}
