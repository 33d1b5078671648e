/*
 * A user's ids, names, avatar and the numeric attribute, gender and login-type codes.
 */
package com.netease.service.protocol.meta;

public class UserVO {
    public String userId;
    public String userName;
    public String nickName;
    public String avatar;
    public int userAttr;
    public int gender;
    public int loginType;
}
