/*
 * Carries a login result code and success flag, plus an optional UserVO; the two-argument
 * constructor leaves user null.
 */
package com.netease.vstore.eventbus.events;

import com.netease.service.protocol.meta.UserVO;

public class UserLoginEvent {
    public int code;
    public boolean success;
    public UserVO user;

    public UserLoginEvent(int code, boolean success){
        this.code = code;
        this.success = success;
    }

    public UserLoginEvent(int code, boolean success, UserVO user) {
        this.code = code;
        this.success = success;
        this.user = user;
    }
}
