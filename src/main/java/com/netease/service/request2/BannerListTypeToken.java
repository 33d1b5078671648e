/*
 * Captures the generic type List<BannerImage> for Gson and holds the HeadInfoRequest that creates
 * it.
 */
package com.netease.service.request2;

import com.google.gson.reflect.TypeToken;
import com.netease.service.protocol.meta.BannerImage;

import java.util.List;

class BannerListTypeToken extends TypeToken<List<BannerImage>> {
  final HeadInfoRequest owner;

  BannerListTypeToken(HeadInfoRequest owner) {
    this.owner = owner;
  }
}
