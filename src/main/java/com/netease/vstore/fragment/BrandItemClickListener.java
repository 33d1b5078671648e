/*
 * Turns a tapped row into the brand it shows and opens that brand's product list.
 */
package com.netease.vstore.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.netease.service.protocol.meta.BrandVO;
import com.netease.vstore.activity.ActivityPrdtList;

/**
 * A tapped brand opens its product list.
 */
class BrandItemClickListener implements AdapterView.OnItemClickListener {
    final FragmentBrandFollows fragment;

    BrandItemClickListener(FragmentBrandFollows fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position counts header rows, so with one header a tap at position 1 is adapter item
        // 0.
        int index = position - ((ListView) parent).getHeaderViewsCount();
        // Taps on a header (negative index) or past the last item, such as a footer, do nothing.
        if (index >= 0 && index < fragment.adapter.getCount()) {
            BrandVO brand = (BrandVO) fragment.adapter.getItem(index);
            ActivityPrdtList.start(fragment.getActivity(), brand.brandId, 1);
        }
    }
}
