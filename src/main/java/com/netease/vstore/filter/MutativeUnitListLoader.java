/*
 * Builds a product list page by page from unit-group responses. Each response's last group has its
 * products appended to items, and every product of one unit gets the same number in itemIndexes.
 * Each non-null response also updates hasNext and startOffset and posts a ProductListChangedEvent
 * on the default EventBus. shiftPositions can renumber all indexes once so that a chosen item's
 * unit starts at a given number. reset clears items, indexes, unitLists, groupOffset and the shift
 * guard for a fresh load.
 */
package com.netease.vstore.filter;

import com.netease.service.protocol.meta.MutativeUnitListReturn;
import com.netease.service.protocol.meta.PrdtItemVO;
import com.netease.service.protocol.meta.PrdtSimpleItemVO;
import com.netease.service.protocol.meta.PrdtSimpleUnit;
import com.netease.service.protocol.meta.PrdtUnit;
import com.netease.service.protocol.meta.UnitGroupVO;
import com.netease.service.protocol.meta.UnitVO;
import com.netease.vstore.transfer.ProductListChangedEvent;

import java.util.ArrayList;
import java.util.List;

public class MutativeUnitListLoader extends ProductListState {

    public int groupOffset = 0;
    /**
     * 1 while the feed has a next page. The feed screen reads it as hasNext and the detail pager as
     * startOffset, so loadUnits keeps both.
     */
    public int hasNext;
    public int unitIndex;

    /**
     * Guards shiftPositions so its shift applies at most once until reset clears it.
     */
    private boolean shifted = false;
    public List<MutativeUnitListReturn> unitLists;

    public MutativeUnitListLoader() {
        unitLists = new ArrayList<MutativeUnitListReturn>();
    }

    public void reset() {
        shifted = false;
        unitLists.clear();
        groupOffset = 0;
        items.clear();
        itemIndexes.clear();
    }

    public void loadUnits(MutativeUnitListReturn r) {
        if (r != null) {
            startOffset = hasNext = r.hasNext;
            UnitGroupVO[] groups = r.list;
            if (groups != null && groups.length != 0) {
                // Only the last group of the response is read; earlier groups in r.list are
                // skipped.
                UnitGroupVO currentGroup = groups[groups.length - 1];
                int index;
                if (currentGroup != null) {

                    // Null units and ids other than 201, 203, 204 and 205 add nothing.
                    for (UnitVO u : currentGroup.unitList) {

                        if (u != null) {
                            switch (u.unitId) {
                                case 201:
                                    if (u.unitContent != null) {
                                        // Unit 201 content must be a PrdtUnit, and 203 to 205 a
                                        // PrdtSimpleUnit, or the cast throws ClassCastException.
                                        PrdtUnit prdtUnit = (PrdtUnit) u.unitContent;
                                        PrdtItemVO[] prdts = prdtUnit.list;
                                        if (itemIndexes.size() == 0) {
                                            index = 0;
                                        } else {
                                            // One number past the last index, shared by the whole
                                            // unit: with indexes [0,0,1] every product of this
                                            // unit gets 2. A unit that adds no products leaves the
                                            // count unchanged, so the next unit reuses the same
                                            // number.
                                            index = itemIndexes.get(itemIndexes.size() - 1) + 1;
                                        }
                                        for (PrdtItemVO prdt : prdts) {
                                            if (prdt != null) {
                                                items.add(prdt);
                                                itemIndexes.add(index);
                                            }
                                        }
                                    }
                                    break;
                                case 205:
                                case 203:
                                case 204:
                                    if (u.unitContent != null) {
                                        PrdtSimpleUnit prdtUnit = (PrdtSimpleUnit) u.unitContent;
                                        PrdtSimpleItemVO[] prdts = prdtUnit.list;
                                        if (itemIndexes.size() == 0) {
                                            index = 0;
                                        } else {
                                            index = itemIndexes.get(itemIndexes.size() - 1) + 1;
                                        }
                                        for (PrdtSimpleItemVO prdt : prdts) {
                                            // Unlike the 201 case, null entries are added here
                                            // too.
                                            items.add(prdt);
                                            itemIndexes.add(index);
                                        }
                                    }
                                    break;
                            }
                        }
                    }
                }
            }
            // Posted even when the response has no groups.
            de.greenrobot.event.EventBus.getDefault().post(new ProductListChangedEvent());
        }
    }

    public void shiftPositions(int startPoint, int endPoint) {
        // Needs endPoint below the index count; otherwise nothing changes and the one-time guard
        // stays unset.
        if (!shifted && endPoint < itemIndexes.size()) {
            shifted = true;
            // 将endPoint所对应的Group调整到startPoint处，所有元素一起平移
            int offset = startPoint - itemIndexes.get(endPoint);
            int size = itemIndexes.size();

            for (int i = 0; i < size; i++) {
                itemIndexes.set(i, itemIndexes.get(i) + offset);
            }
        }
    }
}
