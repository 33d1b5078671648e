/*
 * Holds the isGlobal value and two CategoryExtendVO lists used for filtering by category level.
 */
package com.netease.service.protocol.meta;

import java.util.ArrayList;

public class FilterVO {
    /**
     此列表中，若isGlobal为Y， 则此条请求返回的品类列表为全球品类列表；
     若isGlobal为N， 则此品类下直接返回的所有产品均为境内产品，

     */
    public int isGlobal;
    public ArrayList<CategoryExtendVO> filterList1; // 二级品类
    public ArrayList<CategoryExtendVO> filterList2; // 三级品类
}
