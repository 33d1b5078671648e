/*
 * Opens an ID-number dialog for one address on click and passes its result to IdNumInputListener,
 * which sends the check request through the adapter's shared callback.
 */
package com.netease.vstore.adapter;

import android.view.View;

import com.netease.service.protocol.meta.AddressVO;
import com.netease.vstore.view.IdNumberDialog;

class AddressEditClickListener implements View.OnClickListener
{
    final AddressListAdapter holder;
    final AddressVO address;

    AddressEditClickListener(AddressListAdapter _holder, AddressVO _address)
    {
        holder = _holder;
        address = _address;
    }

    @Override
    public void onClick(View v)
    {
        // Each click builds a new dialog and overwrites the adapter's progressDialog reference.
        holder.progressDialog = new IdNumberDialog(holder.addressManager, address);
        holder.progressDialog.showWithListener(new IdNumInputListener(this));
        // 131080: FLAG_NOT_FOCUSABLE | FLAG_ALT_FOCUSABLE_IM, so the soft keyboard can show
        holder.progressDialog.getWindow().clearFlags(131080);
        holder.progressDialog.getWindow().setSoftInputMode(5);
    }
}
