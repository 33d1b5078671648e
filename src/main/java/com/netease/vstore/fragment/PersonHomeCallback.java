/*
 * Handles the person home page request. On success it stores the result, and when a user is
 * present it shows content and updates the coupon tip and the adapter. On error it toasts the
 * message and shows a network or server error. Both paths end the refresh, reset the header view,
 * set the background and clear prdtsLoaded. brandsLoaded and postsLoaded are both cleared on
 * success; on error exactly one of them is set, depending on the code.
 */
package com.netease.vstore.fragment;

import android.view.View;

import com.netease.service.protocol.meta.HomePersonVO;
import com.netease.service.network.RequestCallback;
import com.netease.util.common.DialogToastUtil;
import com.neteaseyx.paopao.R;
import in.srain.cube.views.ptr.a.RefreshHeaderView;

class PersonHomeCallback implements RequestCallback<HomePersonVO> {
    final FragmentPersonHomePage page;

    PersonHomeCallback(FragmentPersonHomePage page) {
        this.page = page;
    }

    @Override
    public void onSuccess(HomePersonVO result) {
        page.brandsLoaded = false;
        page.postsLoaded = false;
        page.refreshLayout.refreshComplete();

        // personInfo is replaced even when the result or its user is null. In that case the
        // content, the tip and the adapter are left as they were.
        page.personInfo = result;
        if (result != null && result.user != null) {
            page.refreshLayout.showContent();

            // The tip on tab index 4 shows only when couponNew is 1 and the page belongs to the
            // current user; in every other case it is hidden. Both branches are skipped when there
            // is no tab bar.
            if (result.couponNew == 1 && page.isCurrentUser()) {
                if (page.tabBar != null) {
                    page.tabBar.findTabView(4, R.id.home_tabview_tip).setVisibility(View.VISIBLE);
                }
            }
            else {
                if (page.tabBar != null) {
                    page.tabBar.findTabView(4, R.id.home_tabview_tip).setVisibility(View.GONE);
                }
            }

            page.adapter.setPerson(result);
        }

        if (page.refreshLayout.getHeaderView() != null) {
            ((RefreshHeaderView) page.refreshLayout.getHeaderView()).onUIReset(page.refreshLayout);
        }

        // The background is transparent after success and white after an error.
        page.refreshLayout.setBackgroundColor(page.getActivity().getResources().getColor(R.color.transparent));
        page.prdtsLoaded = false;
    }

    @Override
    public void onError(int code, String error) {
        DialogToastUtil.showToast(page.getActivity(), error);
        page.refreshLayout.refreshComplete();

        if (page.refreshLayout.getHeaderView() != null) {
            ((RefreshHeaderView) page.refreshLayout.getHeaderView()).onUIReset(page.refreshLayout);
        }

        page.refreshLayout.setBackgroundColor(page.getActivity().getResources().getColor(R.color.white));
        page.prdtsLoaded = false;
        // -10000 marks a network failure
        if (code == -10000) {
            // Network failures set brandsLoaded and show the network error. Every other code sets
            // postsLoaded and shows the server error.
            page.brandsLoaded = true;
            page.refreshLayout.showNetworkError();
        }
        else {
            page.postsLoaded = true;
            page.refreshLayout.showServerError();
        }
    }

    @Override
    public Object getTag() {
        return page;
    }
}
