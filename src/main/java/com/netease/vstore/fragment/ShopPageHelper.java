/*
 * Adapts OneTimeLoginAction to the shop page. run sends the shop request with the fragment's user
 * id, shop id and page title. The state overrides switch the refresh layout between content,
 * empty, error and reset views and adjust its background.
 */
package com.netease.vstore.fragment;

import com.netease.service.request.RequestFactory;
import com.netease.vstore.helper.OneTimeLoginAction;
import com.neteaseyx.paopao.R;

class ShopPageHelper extends OneTimeLoginAction {
    final FragmentMyShopPage fragment;

    ShopPageHelper(FragmentMyShopPage fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCancelled() {
        fragment.refreshLayout.showContent();
    }

    @Override
    protected void run() {
        // The response goes to the fragment's shopCallback.
        RequestFactory.getInstance().sendUpdateAllRequest(fragment.shopCallback, fragment.userId,
                fragment.shopId, fragment.pageTitle);
    }

    @Override
    public void onLoginStart() {
        fragment.refreshLayout.showEmpty();
    }

    @Override
    public void onLoginRequired() {
        fragment.refreshLayout.showNetworkError();

        // The network-error view gets a white background, while a server error or a reset sets it
        // back to transparent.
        fragment.refreshLayout.setBackgroundColor(
                fragment.getActivity().getResources().getColor(R.color.white));
    }

    @Override
    public void onLoginFailed() {
        fragment.refreshLayout.showServerError();

        fragment.refreshLayout.setBackgroundColor(
                fragment.getActivity().getResources().getColor(R.color.transparent));

    }

    @Override
    public void onReset() {
        // Besides completing the refresh, this also makes the header itself get its reset call.
        // The header is cast to RefreshHeaderView, so the layout's header must be that type or the
        // cast throws ClassCastException.
        fragment.refreshLayout.refreshComplete();
        ((in.srain.cube.views.ptr.a.RefreshHeaderView) fragment.refreshLayout.getHeaderView()).onUIReset(fragment.refreshLayout);

        fragment.refreshLayout.setBackgroundColor(
                fragment.getActivity().getResources().getColor(R.color.transparent));
    }
}
