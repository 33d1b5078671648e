package com.netease.vstore.view.expanablelistview;

import com.netease.service.protocol.meta.BrandVO;

/**
 * Told which brand a tapped child row shows.
 */
public interface OnChildClickListener {
    void onChildClick(BrandVO brand);
}
