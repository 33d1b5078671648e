/*
 * Lists PoSummaryVO items. Each row is handled by a PoCountdownHolder that is created once per
 * inflated view and stored in its tag, and its bind fills the row from the item at that position.
 */
package com.netease.vstore.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.netease.service.protocol.meta.PoSummaryVO;
import com.netease.vstore.card.PoCountdownHolder;
import com.neteaseyx.paopao.R;

import java.util.List;

public class GoodListAdapter extends ListBaseAdapter<PoSummaryVO> {

    private PoSummaryVO current;

    public GoodListAdapter(Context context, List<PoSummaryVO> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View view, ViewGroup group) {
        if (view == null) {
            view = inflater.inflate(R.layout.item_view_new_good_list, null);
            view.setTag(new PoCountdownHolder(view));
        }
        PoCountdownHolder holder = (PoCountdownHolder) view.getTag();
        // current holds only the last bound item and is overwritten on every getView call.
        current = items.get(position);
        holder.bind(current);
        return view;
    }
}
