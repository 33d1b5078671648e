/*
 * Group-row holder that adds nothing beyond CategoryItemHolder's view lookups.
 */
package com.netease.vstore.view.categoryholder;

import android.view.View;

public class CategoryGroupHolder extends CategoryItemHolder {
    public CategoryGroupHolder(View itemView) {
        super(itemView);
    }
}
