/*
 * Item-click handler for the address list that ends the address manager with the clicked row's id,
 * converted to a string, as the chosen address.
 */
package com.netease.vstore.activity;

import android.view.View;
import android.widget.AdapterView;

class AddressItemClickListener implements AdapterView.OnItemClickListener {
    final ActivityAddressManager activity;
    AddressItemClickListener(ActivityAddressManager manager) {activity=manager;}
    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        activity.finishWithAddress(String.valueOf(id));
    }
}
