/*
 * Posts an AddressEvent carrying the clicked row's address to the default EventBus, so any
 * subscriber to that event handles the change; nothing in the adapter is touched here.
 */
package com.netease.vstore.adapter;

import android.view.View;

import com.netease.service.protocol.meta.AddressVO;
import com.netease.vstore.eventbus.events.AddressEvent;

class SetDefaultAddressClickListener implements View.OnClickListener
{
    final AddressListAdapter holder;
    final AddressVO address;

    SetDefaultAddressClickListener(AddressListAdapter _holder, AddressVO _address)
    {
        holder = _holder;
        address = _address;
    }

    @Override
    public void onClick(View v)
    {
        de.greenrobot.event.EventBus.getDefault().post(new AddressEvent(address));
    }
}
