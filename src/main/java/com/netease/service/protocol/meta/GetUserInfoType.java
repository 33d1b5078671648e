/*
 * TypeToken subclass whose getType yields the GetUserInfo type for Gson.
 */
package com.netease.service.protocol.meta;

import com.google.gson.reflect.TypeToken;

final class GetUserInfoType extends TypeToken<GetUserInfo> { }
