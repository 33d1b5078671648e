/*
 * Concrete TypeToken capturing ArrayList<AddressVO> for Gson, holding a reference to the request
 * that created it.
 */
package com.netease.service.request2;

import com.google.gson.reflect.TypeToken;
import com.netease.service.protocol.meta.AddressVO;

import java.util.ArrayList;

class AddressListTypeToken extends TypeToken<ArrayList<AddressVO>> {
    final AddressListRequest owner;
    
    AddressListTypeToken(AddressListRequest owner) {
        super();
        this.owner = owner;
    }
}
