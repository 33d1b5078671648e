package com.netease.service.protocol.meta;

import java.util.List;

/**
 * Holds recommended image items, their tag, and a list of brands.
 */
public class BrandListInfo {
    public SingleImageItemVO[] recmdList;
    public String recmdTag;
    public List<BrandVO> brandList;
}
