/*
 * Event holding one AddressVO, assigned by the constructor and publicly mutable.
 */
package com.netease.vstore.eventbus.events;

import com.netease.service.protocol.meta.AddressVO;

public class AddressEvent {
    public AddressVO address;

    public AddressEvent(AddressVO address){
        this.address = address;
    }
}
