/*
 * Sends the confirmed ID number for the clicked address, records that address as the adapter's
 * selectedAddress and shows a checking spinner until IdCardUploadCallback replies.
 */
package com.netease.vstore.adapter;

import com.netease.service.request.RequestFactory;
import com.netease.vstore.view.IdNumberDialog;
import com.neteaseyx.paopao.R;

class IdNumInputListener implements IdNumberDialog.IdNumberListener
{
    final AddressEditClickListener parent;

    IdNumInputListener(AddressEditClickListener _parent)
    {
        parent = _parent;
    }

    @Override
    public void onIdNumberConfirmed(String idNum)
    {
        RequestFactory.getInstance().createExtraRequest(parent.holder.idCardCallback, parent.address.addressId,
                parent.address.name, idNum);
        // The address object itself receives the new number, so the list's entry changes too.
        parent.holder.selectedAddress = parent.address;
        parent.holder.selectedAddress.idNum = idNum;
        parent.holder.addressManager.showLoadingRes(R.string.order_idnum_checking);
    }
}
