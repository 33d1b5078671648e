package com.netease.service.protocol.meta;

import com.d.a.c.a_2;

/**
 * Subclassed so that GetUserInfo.fromJson can call getType() on it.
 */
final class GetUserInfoType extends a_2<GetUserInfo> { }
