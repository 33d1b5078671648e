/*
 * Shows each GiftMoneyDetailVO as an item_gift_money_detail row with its use time and used amount,
 * read by position from the array passed in.
 */
package com.netease.vstore.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.netease.service.protocol.meta.GiftMoneyDetailVO;
import com.neteaseyx.paopao.R;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * One row per use of a gift money entry: when it was used and how much.
 */
public class GiftMoneyDetailAdapter extends BaseAdapter {
    private final GiftMoneyDetailVO[] details;

    public GiftMoneyDetailAdapter(GiftMoneyDetailVO[] details) {
        this.details = details;
    }

    @Override
    public int getCount() {
        return details.length;
    }

    @Override
    public Object getItem(int position) {
        return details[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a null convertView is inflated afresh; any non-null view is reused as one of these
        // rows.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gift_money_detail, parent, false);
        }
        // The time is formatted with the pattern yyyy.MM.dd HH:mm by a new formatter for each row,
        // and a null usedTime shows as an empty string. The amount is shown through its own
        // toString.
        GiftMoneyDetailVO detail = details[position];
        ((TextView) convertView.findViewById(R.id.used_time)).setText(detail.usedTime == null ? ""
                : new SimpleDateFormat("yyyy.MM.dd HH:mm", Locale.CHINESE).format(detail.usedTime));
        ((TextView) convertView.findViewById(R.id.used_money)).setText(detail.usedMoney.toString());
        return convertView;
    }
}
