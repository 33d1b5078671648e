/*
 * Child-row holder that adds nothing beyond CategoryItemHolder's view lookups.
 */
package com.netease.vstore.view.categoryholder;

import android.view.View;

public class CategoryChildHolder extends CategoryItemHolder {
    public CategoryChildHolder(View itemView) {
        super(itemView);
    }
}
