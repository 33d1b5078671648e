/*
 * Turns the brand-favorites reply into the list the fragment shows. It shares the fragment's
 * loading flag and pendingRequestId with BrandLoadingListener, which sets both before each
 * request, and clears the flag when a reply or its error arrives.
 */
package com.netease.vstore.fragment;

import com.netease.service.protocol.ProtocolListener;
import com.netease.service.protocol.meta.BrandSimpleVO;
import com.netease.service.protocol.meta.BrandVO;
import com.netease.service.protocol.meta.CommonError;
import com.netease.service.protocol.meta.FavoriteBrandInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The followed brands fill the list; none shows the no-content note, a failure of their request the retry note.
 */
class BrandFollowsProtocolListener extends ProtocolListener {
    final FragmentBrandFollows fragment;

    BrandFollowsProtocolListener(FragmentBrandFollows fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRequestDone(int requestId, Object data) {
        // A reply is used only while a load runs, so a late or repeated one cannot overwrite the
        // list; only the data type is checked here, not the request id.
        if (!(data instanceof FavoriteBrandInfo) || !fragment.loading) {
            return;
        }
        fragment.loading = false;
        List<BrandVO> brands = new ArrayList<BrandVO>();
        // A null list is read as no brands, so the empty branch below runs.
        BrandSimpleVO[] list = ((FavoriteBrandInfo) data).list;
        if (list != null) {
            for (BrandSimpleVO simple : list) {
                // Each entry is copied into a BrandVO with only id, name and logo filled, since
                // the adapter takes BrandVO items.
                BrandVO brand = new BrandVO();
                brand.brandId = simple.brandId;
                brand.brandName = simple.brandName;
                brand.logoImage = simple.logoImage;
                brands.add(brand);
            }
        }
        fragment.adapter.setItems(brands);
        if (brands.isEmpty()) {
            fragment.listView.f();
        } else {
            fragment.listView.e();
        }
    }

    @Override
    public void onRequestError(int requestId, CommonError error) {
        // Errors count only for the request this fragment sent; clearing loading lets the next
        // pull start again.
        if (fragment.loading && requestId == fragment.pendingRequestId) {
            fragment.loading = false;
            fragment.listView.showLoadError();
        }
    }
}
