/*
 * Shows gift-money entries. Each row has the remaining amount, a validity date range, an icon, and
 * either the validity block or a status label. updateGifts replaces or extends the list and
 * refreshes the view. getView inflates a row once, keeps its views in a GiftMoneyViewHolder in the
 * row's tag, and rebinds them per position. Status 0 gives the normal icon with the validity block
 * shown. Any other status gives the disabled icon and swaps the validity block for the status
 * text.
 */
package com.netease.vstore.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.netease.service.protocol.meta.GiftMoneyVO;
import com.neteaseyx.paopao.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class GiftMoneyAdapter extends BaseAdapter {
    
    private List<GiftMoneyVO> gifts = new ArrayList<GiftMoneyVO>();
    public GiftMoneyAdapter(){
        
    }
    
    /**
     * With clear true the given gifts replace the old ones; with clear false they are appended. A
     * null gifts argument makes addAll throw a NullPointerException.
     */
    public void updateGifts(List<GiftMoneyVO> gifts, boolean clear){
        if (clear && this.gifts != null) {
            this.gifts.clear();
        }
        assert this.gifts != null;
        this.gifts.addAll(gifts);
        notifyDataSetChanged();
    }
    
    @Override
    public int getCount() {
        return gifts == null ? 0 : gifts.size();
    }

    @Override
    public Object getItem(int location) {
        return gifts.get(location);
    }

    @Override
    public long getItemId(int id) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int location, View convertView, ViewGroup parent) {
        Context context = parent.getContext();
        // A row is inflated only when no recycled view is given; both paths then read the holder
        // back from the tag.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.view_gift_money_item, parent, false);
            GiftMoneyViewHolder holder = new GiftMoneyViewHolder();
            holder.iconView = convertView.findViewById(R.id.header_icon);
            holder.moneyView = (TextView) convertView.findViewById(R.id.money);
            holder.validityView = convertView.findViewById(R.id.validity_layout);
            holder.timeView = (TextView) convertView.findViewById(R.id.start_to_end_time);
            holder.statusView = (TextView) convertView.findViewById(R.id.status);
            convertView.setTag(holder);
        }
        GiftMoneyViewHolder holder = (GiftMoneyViewHolder) convertView.getTag();
        GiftMoneyVO money = (GiftMoneyVO) getItem(location);
        //小数点保留两位
        holder.moneyView.setText(money.gifMoneyRemain.setScale(2, 4).toPlainString());
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.CHINESE);
        holder.timeView.setText(sdf.format(money.startTime) + "-" + sdf.format(money.endTime));
        // Any non-zero status, known or not, gets the disabled icon.
        if(money.status != 0){
            holder.iconView.setBackgroundResource(R.drawable.coupon_bg_redpacket_disabled);
        }else {
            holder.iconView.setBackgroundResource(R.drawable.coupon_bg_redpacket);
        }
        if(money.status == 0){
            holder.validityView.setVisibility(View.VISIBLE);
            holder.statusView.setVisibility(View.GONE);
        } else {
            int statusRes = 0;
            // Statuses 1 to 4 map to their labels, and any other value leaves statusRes at 0.
            switch (money.status) {
                case 1:
                    statusRes = R.string.treasure_status_1;
                    break;
                case 2:
                    statusRes = R.string.treasure_status_2;
                    break;
                case 3:
                    statusRes = R.string.treasure_status_3;
                    break;
                case 4:
                    statusRes = R.string.treasure_status_4;
                    break;
            }
            if (statusRes != 0) {
                holder.statusView.setText(statusRes);
            } else {
                // The label is cleared for an unknown status, so a recycled row does not show an
                // older entry's status.
                holder.statusView.setText("");
            }

            // The validity block and the status label are toggled together, so exactly one of them
            // shows per row.
            holder.validityView.setVisibility(View.GONE);
            holder.statusView.setVisibility(View.VISIBLE);
        }
        return convertView;
    }
    
    private class GiftMoneyViewHolder {
        public View iconView;
        public TextView moneyView;
        public View validityView;
        public TextView timeView;
        public TextView statusView;
    }
}
