/*
 * Base for paged, filterable product lists. It keeps paging flags, id lists, a value range, sort
 * and filter choices, and category lists, and numbers its items two per index. setItems replaces
 * the items, addItems appends, and both skip null products.
 */
package com.netease.vstore.filter;

import com.netease.service.protocol.meta.CategoryExtendVO;
import com.netease.vstore.product.item.ProductIdentifiable;

import java.util.ArrayList;
import java.util.List;

public abstract class ProductListBase extends ProductListState {
    public int page = 0;
    public int count;
    public boolean hasMore = false;
    public int selectedIndex = -1;
    public boolean refreshable = true;
    public boolean loadable = true;

    public List<String> prdtIds = new ArrayList<String>();
    public List<String> excludedIds = new ArrayList<String>();
    public int minValue = -1;
    public int maxValue = -1;
    public List<CategoryExtendVO> categories = new ArrayList<CategoryExtendVO>();
    public List<CategoryExtendVO> subCategories = new ArrayList<CategoryExtendVO>();

    public int sortType = 0;
    public int filterId = -1;
    public int sortOrder = -1;

    /**
     * Each list is replaced only when force is set or it is still empty, and only from a non-null
     * source; elements are copied into this object's own list. E.g. holding 3 categories with
     * force false, a 5-entry list is ignored; with force true an empty list clears them, while
     * null keeps the old ones.
     */
    public void setCategories(List<CategoryExtendVO> list, List<CategoryExtendVO> subCategories, boolean force) {
        if ((force || this.categories.size() == 0) && list != null) {
            this.categories.clear();
            for (CategoryExtendVO c : list) {
                this.categories.add(c);
            }
        }
        if ((force || this.subCategories.size() == 0) && subCategories != null) {
            this.subCategories.clear();
            for (CategoryExtendVO c : subCategories) {
                this.subCategories.add(c);
            }
        }
    }


    public void setItems(ProductIdentifiable[] products) {
        itemIndexes.clear();
        items.clear();
        if (products != null) {
            for (ProductIdentifiable p : products) {
                if (p != null) {
                    items.add(p);
                    appendIndex();
                }
            }
        }
    }

    public void addItems(ProductIdentifiable[] products) {
        if (products != null) {
            for (ProductIdentifiable p : products) {
                if (p != null) {
                    items.add(p);
                    appendIndex();
                }
            }
        }
    }

    // each pair of consecutive items shares one index
    private void appendIndex() {
        // Example: five items give [0,0,1,1,2]; addItems continues from the count, so a sixth gets
        // 2.
        if (itemIndexes.size() % 2 == 0) {
            if (itemIndexes.size() == 0) {
                itemIndexes.add(0);
            } else {
                int last = itemIndexes.get(itemIndexes.size() - 1);
                itemIndexes.add(last + 1);
            }
        } else {
            int last = itemIndexes.get(itemIndexes.size() - 1);
            itemIndexes.add(last);
        }
    }

}
