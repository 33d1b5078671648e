/*
 * Shows the footer row of a unit list. The constructor adds a themed LoadMoreState view, and
 * bindUnit switches it between a no-more-data state and a loading state.
 */
package com.netease.vstore.vholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.netease.service.protocol.meta.UnitAddMore;
import com.netease.service.protocol.meta.UnitVO;
import com.netease.vstore.theme.ThemeImages;
import com.netease.vstore.view.LoadMoreState;
import com.neteaseyx.paopao.R;

public class LoadMoreUnitHolder extends UnitHolder {
    private LoadMoreState loadMoreView;

    public LoadMoreUnitHolder(View view) {
        super(view);
        LinearLayout layout = (LinearLayout) view.findViewById(R.id.layout);
        loadMoreView = ThemeImages.createLoadMoreView(view.getContext());
        layout.addView(loadMoreView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void bindUnit(UnitVO vo) {
        super.bindUnit(vo);
        // The UnitVO itself is cast, not its unitContent, so only UnitAddMore instances can be
        // bound here. hasNext 0 means there is no more data; any other value starts loading.
        UnitAddMore unitAddMore = (UnitAddMore) vo;
        if (unitAddMore.hasNext == 0) {
            loadMoreView.showNoMoreData();
        } else {
            loadMoreView.startLoading();
        }
    }

    /**
     * The owner must call this itself, since nothing in this class stops the loading that bindUnit
     * started.
     */
    public void release() {
        loadMoreView.stopLoading();
    }
}
