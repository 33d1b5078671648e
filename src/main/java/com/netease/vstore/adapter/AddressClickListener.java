/*
 * Opens an ID-number dialog for one address when its row is clicked, and stores the dialog on the
 * adapter's progressDialog field so the adapter can reach it later.
 */
package com.netease.vstore.adapter;

import android.view.View;
import android.view.WindowManager;

import com.netease.service.protocol.meta.AddressVO;
import com.netease.vstore.view.IdNumberDialog;

class AddressClickListener implements View.OnClickListener {
    final AddressListAdapter holder;
	final AddressVO address;

    AddressClickListener(AddressListAdapter holder, AddressVO address) {
        this.holder = holder;
		this.address = address;
    }

    @Override
    public void onClick(View view) {
        holder.progressDialog = new IdNumberDialog(holder.addressManager, address);
        holder.progressDialog.showWithListener(new AddressIdNumberListener(this));
        // Clearing these two flags lets the dialog window take focus and receive keyboard input,
        // and the next line then keeps the soft keyboard shown.
        holder.progressDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        holder.progressDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }
}
