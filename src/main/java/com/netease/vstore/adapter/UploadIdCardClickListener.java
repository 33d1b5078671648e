/*
 * Opens the ID-card upload screen for this row's address with request code 20, the same screen and
 * code that IdCardUploadCallback uses after a successful ID-number check.
 */
package com.netease.vstore.adapter;

import android.view.View;

import com.netease.service.protocol.meta.AddressVO;
import com.netease.vstore.activity.ActivityUploadIDCardDialog;

class UploadIdCardClickListener implements View.OnClickListener
{
    final AddressListAdapter holder;
    final AddressVO address;

    UploadIdCardClickListener(AddressListAdapter _holder, AddressVO _address)
    {
        holder = _holder;
        address = _address;
    }

    @Override
    public void onClick(View v)
    {
        ActivityUploadIDCardDialog.start(holder.addressManager, 20, address);
    }
}
