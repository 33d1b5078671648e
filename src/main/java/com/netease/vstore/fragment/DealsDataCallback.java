/*
 * Receives the deals request result for HomeFragment2 and writes straight into its fields. Success
 * fills or extends recmPrdts from the first returned group and tells loginAction whether the list
 * is empty. An error sets failure flags or hides the refresh loading, then shows a toast.
 */
package com.netease.vstore.fragment;

import android.text.Html;
import android.view.View;

import com.netease.service.protocol.meta.PoGroupVO;
import com.netease.service.protocol.meta.PoVOList;
import com.netease.service.network.RequestCallback;
import com.netease.util.common.DialogToastUtil;

import java.util.Arrays;

class DealsDataCallback implements RequestCallback<PoVOList> {

    final HomeFragment2 outerFragment;
    DealsDataCallback(HomeFragment2 fragment) {
        this.outerFragment = fragment;
    }

    @Override
    public void onSuccess(PoVOList obj) {
        // Success clears both failure flags that onError sets; both handlers set noNetwork to
        // true.
        outerFragment.networkFailed = false;
        outerFragment.loadFailed = false;
        outerFragment.noNetwork = true;

        // A null or empty group array ends the action as empty and returns without touching
        // recmPrdts, the header or the adapter.
        if (obj.list == null || obj.list.length == 0) {
            outerFragment.loginAction.finish(true);
            return;
        }

        outerFragment.headerView.setVisibility(View.VISIBLE);
        // A refresh replaces the list, while a load-more appends to the rows already there.
        if (!outerFragment.loadingMore) {
            outerFragment.recmPrdts.clear();
        }

        // Only the first group is read; any later groups in the array are ignored.
        PoGroupVO groupVO = obj.list[0];

        outerFragment.contentText.setText(Html.fromHtml(groupVO.activeDesc));
        outerFragment.recmPrdts.addAll(Arrays.asList(groupVO.poList));
        outerFragment.adapter.notifyDataSetChanged();

        // finish gets true only when the adapter still has no rows after this page was added.
        outerFragment.loginAction.finish(outerFragment.adapter.isEmpty() ? true : false);
    }

    @Override
    public void onError(int errorCode, String message) {
        outerFragment.noNetwork = true;
        // When nothing is listed yet, a full-page error is shown. Code -10000 sets networkFailed and
        // every other code sets loadFailed.
        if (outerFragment.recmPrdts.size() == 0) {
            switch (errorCode) {
                case -10000:
                    outerFragment.networkFailed = true;
                    break;
                case 100:
                    outerFragment.loadFailed = true;
                    break;
                case 198:
                default:
                    outerFragment.loadFailed = true;
                    break;
            }
            outerFragment.loginAction.onResultReceived(outerFragment.getActivity(), true, errorCode, message);
        } else {
            // With rows already on screen no error page is shown; only code -10000 during a pull
            // refresh hides the loading indicator.
            switch (errorCode) {
                case -10000:
                    if (outerFragment.refreshing)
                        outerFragment.ptrLayout.hideLoading();
                    else if (outerFragment.loadingMore) {
                    }
                    break;
            }
        }
        // Every error shows the toast, whichever branch ran.
        DialogToastUtil.showFailureToast(outerFragment.getActivity(), message);
    }

    @Override
    public Object getTag() {
        return outerFragment;
    }
}
