/*
 * Base RecyclerView holder for units; bindUnit and setWidth do nothing until a subclass overrides
 * them.
 */
package com.netease.vstore.vholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.netease.service.protocol.meta.UnitVO;

public class UnitHolder extends RecyclerView.ViewHolder {
    public UnitHolder(View view) {
        super(view);
    }

    public void bindUnit(UnitVO vo){}
    public void setWidth(int width){}
}
