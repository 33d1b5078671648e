/*
 * Applies a pay channel picked in OrderViewHolder's list dialog to the bound order, then refreshes
 * the holder's channel label and confirm text.
 */
package com.netease.vstore.vholder;

import android.content.Context;
import android.content.DialogInterface;

class PayChannelDialogListener implements DialogInterface.OnClickListener {
    final Context context;
    final OrderViewHolder orderHolder;

    PayChannelDialogListener(OrderViewHolder holder, Context context) {
        orderHolder = holder;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // the last entry is the cancel item
        if (which != orderHolder.order.payChannelList.length){
            // The dialog index maps directly to the payChannelList index; for example, which 1
            // picks payChannelList[1].
            int payChannel =orderHolder.order.payChannelList[which];
            orderHolder.order.payChannel = payChannel;
            orderHolder.payChannelText.setText(orderHolder.getPayChannelName(payChannel,context));
            orderHolder.updateConfirmText();
        }
    }
}
