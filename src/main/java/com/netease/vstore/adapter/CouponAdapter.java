/*
 * Shows a list of coupons, one row per CouponVO, with its name, validity date range and a status
 * label. updateCoupons replaces or extends the backing list and refreshes the view. getView
 * inflates a row once, keeps its views in a CouponViewHolder stored as the row's tag, and rebinds
 * them for each position. Status 0 hides the label and uses the normal background. Any other
 * status shows the label, and only status 1 keeps the normal background.
 */
package com.netease.vstore.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.netease.service.protocol.meta.CouponVO;
import com.neteaseyx.paopao.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CouponAdapter extends BaseAdapter {
    
    private List<CouponVO> coupons = new ArrayList<CouponVO>();
    public CouponAdapter(){
        
    }
    
    /**
     * With clear true the list is emptied first, so the given coupons replace the old ones; with
     * clear false they are appended after the existing rows. A null coupons argument makes addAll
     * throw a NullPointerException.
     */
    public void updateCoupons(List<CouponVO> coupons, boolean clear){
        if (clear && this.coupons != null) {
            this.coupons.clear();
        }
        assert this.coupons != null;
        this.coupons.addAll(coupons);
        notifyDataSetChanged();
    }
    
    @Override
    public int getCount() {
        return coupons == null ? 0 : coupons.size();
    }

    @Override
    public Object getItem(int location) {
        return coupons.get(location);
    }

    @Override
    public long getItemId(int id) {
        // Every row reports id 0, so item ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int location, View convertView, ViewGroup parent) {
        Context context = parent.getContext();
        // A row is inflated only when no recycled view is passed in; a recycled view already
        // carries its holder in the tag, which is read back just below.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.view_my_coupon_item, parent, false);
            CouponViewHolder holder = new CouponViewHolder();
            holder.background = convertView.findViewById(R.id.coupon_bg);
            holder.nameView = (TextView) convertView.findViewById(R.id.name);
            holder.timeView = (TextView) convertView.findViewById(R.id.start_to_end_time);
            holder.statusView = (TextView) convertView.findViewById(R.id.status);
            convertView.setTag(holder);
        }
        CouponViewHolder holder = (CouponViewHolder) convertView.getTag();
        CouponVO coupon = (CouponVO) getItem(location);
        holder.nameView.setText(coupon.name);
        // Start and end dates are both formatted as yyyy.MM.dd and joined with a hyphen.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.CHINESE);
        holder.timeView.setText(sdf.format(coupon.startTime) + "-" + sdf.format(coupon.endTime));
        // Status 0 is the only value that hides the status label.
        if(coupon.status != 0){
            holder.statusView.setVisibility(View.VISIBLE);
            // The disabled background is set first and replaced only for status 1, so statuses 2
            // to 4 and any other non-zero value keep the disabled look.
            holder.background.setBackgroundResource(R.drawable.coupon_bg_coupondisabled);
            if(coupon.status == 1){
                holder.background.setBackgroundResource(R.drawable.coupon_bg_couponbg);
            }
            
            int statusRes = getStatusResId(coupon);
            // For a status outside 1 to 4, getStatusResId returns 0, and the label keeps whatever
            // text it last had on a recycled row.
            if (statusRes != 0) {
                holder.statusView.setText(statusRes);
            }
            
        }else {
            holder.statusView.setVisibility(View.GONE);
            holder.background.setBackgroundResource(R.drawable.coupon_bg_couponbg);
        }
        return convertView;
    }
    
    /**
     * Maps statuses 1 to 4 to their string resources; any other status yields 0, which getView
     * takes to mean no text.
     */
    private int getStatusResId(CouponVO coupon) {
        int res = 0;
        switch (coupon.status) {
            case 1:
                res = R.string.treasure_status_1;
                break;
            case 2:
                res = R.string.treasure_status_2;
                break;
            case 3:
                res = R.string.treasure_status_3;
                break;
            case 4:
                res = R.string.treasure_status_4;
                break;
        }
        return res;
    }
    
    /**
     * Caches a row's views so that recycled rows skip findViewById.
     */
    private class CouponViewHolder {
        public View background;
        public TextView nameView;
        public TextView timeView;
        public TextView statusView;
    }
}
