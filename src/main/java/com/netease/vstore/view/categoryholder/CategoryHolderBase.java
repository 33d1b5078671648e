/*
 * Abstract RecyclerView.ViewHolder base shared by the category row holders.
 */
package com.netease.vstore.view.categoryholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class CategoryHolderBase extends RecyclerView.ViewHolder {
    public CategoryHolderBase(View itemView) {
        super(itemView);
    }
}
