/*
 * Labeled product array that is split into rows of two.
 */
package com.netease.service.protocol.meta;

public class PrdtGroup {
    public String label;
    public PrdtSummary[] products;

    public static final int N_PRODUCT_IN_ROW = 2;
    /**
     * Rounds up, so 5 products give (5+1)/2 = 3 rows; it reads products.length directly, so
     * products must be set.
     */
    public int getRowCount() {
        return (products.length + 1) / N_PRODUCT_IN_ROW;
    }

    /**
     * Copies the items starting at row*2, for example a single item for a short last row; returns
     * null when products is null or the row starts past the end.
     */
    public PrdtSummary[] getPrdtInRow(int row) {
        int pos = row * N_PRODUCT_IN_ROW;
        PrdtSummary[] items = null;
        if (null != products && pos < products.length) {
            int n = Math.min(N_PRODUCT_IN_ROW, products.length - pos);
            items = new PrdtSummary[n];
            for (int i = 0; i < n; i++) {
                items[i] = products[pos + i];
            }
        }
        return items;
    }
}
