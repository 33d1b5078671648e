/*
 * Po list item extending UnitBase, with brand, banner, timing, discount, status and favorite
 * fields. showed and foldStyle hold display state. foldStyle starts as NORMAL, so an item parsed
 * without that field never holds null there.
 */
package com.netease.service.protocol.meta;

public class PoSummaryVO extends UnitBase {
    public String poId;
    public String poName;
    public String brandName;
    public int newProductCount;
    public String brandLogoURL;
    public String poBannerImage;
    public long startTime;
    public long endTime;
    public long countDownTime;
    public String discountDesc;
    public String specialOffer;
    public int poStatus;
    public int favorite;
    public int favoriteNum;

    public boolean showed;
    public FoldStyle foldStyle = FoldStyle.NORMAL; //ui显示样式

    public enum FoldStyle {
        NORMAL,         // 普通，跟饱和度一致
        FOLDING,        // 折叠中
        FOLDED,         // 折叠结束
    }
}
