/*
 * When the ID-number dialog is confirmed, sends an extra request with the address id, name and
 * entered number to the holder's idCardCallback. It then records that address, now carrying the
 * number, as the selected one and shows a checking message.
 */
package com.netease.vstore.adapter;

import com.netease.service.request.RequestFactory;
import com.netease.vstore.view.IdNumberDialog;
import com.neteaseyx.paopao.R;

class AddressIdNumberListener implements IdNumberDialog.IdNumberListener {

    final AddressClickListener s;

    AddressIdNumberListener(AddressClickListener s) {
        this.s = s;
    }

    @Override
    public void onIdNumberConfirmed(String idNum) {
        RequestFactory.getInstance().createExtraRequest(
                s.holder.idCardCallback,
                s.address.addressId, s.address.name, idNum
        );
        // selectedAddress becomes the same object as s.address, so setting idNum on the next line
        // changes s.address as well.
        s.holder.selectedAddress = s.address;
        s.holder.selectedAddress.idNum = idNum;
        s.holder.addressManager.showLoadingRes(R.string.order_idnum_checking);
    }
}
