package com.netease.service.request2;

import com.d.a.c.a_2;
import com.netease.service.protocol.meta.BannerImage;

import java.util.List;

class BannerListTypeToken extends a_2<List<BannerImage>> {
  final HeadInfoRequest owner;

  BannerListTypeToken(HeadInfoRequest owner) {
    this.owner = owner;
  }
}
