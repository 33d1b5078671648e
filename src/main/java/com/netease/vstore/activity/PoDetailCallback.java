/*
 * Applies the result of a brand product-list request to ActivityBrandPrdtList. Success resets the
 * loading and failure flags, then either shows an expired custom state or fills the header,
 * banner, countdown, favorite icon, share data and product list, and finally reports paging state
 * to listLoader. isEmptyState decides whether a page is appended to productQuery or replaces it.
 * Failure clears isLoading, passes the error to listLoader and sets hasMore or isDirty, which
 * BrandPrdtRefreshHandler reads to choose a tip.
 */
package com.netease.vstore.activity;

import android.text.Html;
import android.text.TextUtils;

import com.netease.service.protocol.meta.PoDetail;
import com.netease.service.network.RequestCallback;
import com.netease.vstore.transfer.ProductListChangedEvent;
import com.neteaseyx.paopao.R;

import de.greenrobot.event.EventBus;

import in.srain.cube.views.ptr.state.DefaultStateViewFactory;
import in.srain.cube.views.ptr.state.StateLayout;
import in.srain.cube.views.ptr.state.StateViewFactory;

class PoDetailCallback implements RequestCallback<PoDetail> {
    final ActivityBrandPrdtList activity;

    PoDetailCallback(ActivityBrandPrdtList activityBrandPrdtList) {
        this.activity = activityBrandPrdtList;
    }

    @Override
    public void onSuccess(PoDetail poDetail) {
        boolean showTopBar = false;
        // Both failure flags are cleared on success, so the next pull-to-refresh shows neither the
        // reconnect nor the reload tip.
        this.activity.hasMore = false;
        this.activity.isDirty = false;
        this.activity.dismissProgress();
        // Clearing isLoading lets BrandPrdtScrollListener start a load-more again.
        this.activity.isLoading = false;
        // This runs before the status check, so the share button also appears in the expired state
        // whenever a template is present.
        if (poDetail.po.shareTemplate != null) {
            this.activity.setRightButtonVisible(true);
        }
        // Status 3: the sale is over, show the expired state instead of the list
        if (poDetail.po.poStatus == 3) {
            this.activity.setTitle(poDetail.po.brandName);
            StateLayout stateLayout = this.activity.getStateLayout();
            // The custom icon and text are only set when the state helper is a
            // DefaultStateViewFactory; with any other factory the custom state is shown as it is.
            if (this.activity.getStateHelper() instanceof DefaultStateViewFactory) {
                ((DefaultStateViewFactory) this.activity.getStateHelper()).setCustomState(this.activity.getResources().getDrawable(R.drawable.empty_icon_nogoods), this.activity.getString(R.string.new_over_time), this.activity.getString(R.string.new_over_time_to_home_page), null, null);
            }
            stateLayout.show(StateViewFactory.STATE_CUSTOM);
        } else {
            this.activity.topLayout.setVisibility(0);
            // setResult runs here and setResultWithFlag again at the end of this branch, both with
            // hasNext == 1 and nextId.
            this.activity.listLoader.setResult(poDetail.hasNext == 1, poDetail.nextId);
            // An empty page in load-more mode keeps the items and only updates the footer; in
            // refresh mode the list is cleared. Either way the header, banner and favorite fields
            // below are left as they were.
            if (poDetail.list == null || poDetail.list.length <= 0) {
                if (this.activity.isEmptyState) {
                    this.activity.productQuery.startOffset = poDetail != null ? poDetail.hasNext : 0;
                    this.activity.adapter.setFooterMode(this.activity.productQuery.startOffset);
                    this.activity.adapter.notifyDataSetChanged();
                } else {
                    this.activity.productQuery.clear();
                    this.activity.adapter.notifyDataSetChanged();
                }
            } else {
                this.activity.productQuery.startOffset = poDetail.hasNext;
                this.activity.adapter.setFooterMode(this.activity.productQuery.startOffset);
                // In refresh mode the old items are cleared before the header is updated; in
                // load-more mode they are kept.
                if (!this.activity.isEmptyState) {
                    this.activity.productQuery.clear();
                }
                this.activity.setTitle(poDetail.po.brandName);
                this.activity.updateTabView(poDetail.po.poStatus);
                this.activity.sortOptions = poDetail.filterList;
                this.activity.currentPoId = poDetail.po.brandId;
                this.activity.statisTag = poDetail.po.brandName;
                this.activity.favorableTexts = poDetail.po.poInfo;
                // The banner shows only if the first entry is non-empty. Empty entries are
                // skipped, so ["A", "", "B"] gives "A;B;". showTopBar records whether topBar is shown.
                if (this.activity.favorableTexts == null || this.activity.favorableTexts.length <= 0 || TextUtils.isEmpty(this.activity.favorableTexts[0])) {
                    this.activity.activityInfoText.setVisibility(8);
                    showTopBar = false;
                } else {
                    StringBuilder stringBuilder = new StringBuilder();
                    for (int i = 0; i < this.activity.favorableTexts.length; i++) {
                        if (!TextUtils.isEmpty(this.activity.favorableTexts[i])) {
                            stringBuilder.append(this.activity.favorableTexts[i]);
                            stringBuilder.append(";");
                        }
                    }
                    this.activity.activityInfoText.setText(stringBuilder.toString());
                    this.activity.activityInfoText.setVisibility(0);
                    this.activity.activityInfoLayout.setVisibility(0);
                    if (poDetail.po.poStatus == 2) {
                        this.activity.activityInfoText.requestFocus();
                    }
                    showTopBar = true;
                }
                // promotionType 1 turns topBar on even when the banner text is hidden.
                if (poDetail.po.promotionType == 1) {
                    this.activity.promotionText.setVisibility(0);
                    showTopBar = true;
                } else {
                    this.activity.promotionText.setVisibility(8);
                }
                // Status 1 shows startDate parsed as HTML with the text's drawables removed; any
                // other status starts the activity's countdown from poDetail.
                if (poDetail.po.poStatus == 1) {
                    this.activity.surplusTimeText.setCompoundDrawables(null, null, null, null);
                    this.activity.surplusTimeText.setText(Html.fromHtml(poDetail.po.startDate));
                } else {
                    this.activity.startCountDown(poDetail);
                }
                if (showTopBar) {
                    this.activity.topBar.setVisibility(0);
                } else {
                    this.activity.topBar.setVisibility(8);
                }
                // isRefreshing is only set for status 1 and 2; any other status keeps the previous
                // value.
                switch (poDetail.po.poStatus) {
                    case 1:
                        this.activity.isRefreshing = false;
                        break;
                    case 2:
                        this.activity.isRefreshing = true;
                        break;
                }
                // Load-more appends the page to productQuery; refresh replaces the items with it.
                if (this.activity.isEmptyState) {
                    this.activity.productQuery.addItems(poDetail.list);
                } else {
                    this.activity.productQuery.clear();
                    this.activity.productQuery.setItems(poDetail.list);
                }
                // ProductListChangedEvent subscribers hear of the new items before the adapter
                // redraws.
                EventBus.getDefault().post(new ProductListChangedEvent());
                this.activity.adapter.notifyDataSetChanged();
                // filterValue keeps nextId for the next load-more request; BrandPrdtRefreshHandler
                // clears it on pull-to-refresh.
                this.activity.productQuery.filterValue = poDetail.nextId;
                // updateFavoriteIcon gets true only when favorite is 1.
                this.activity.updateFavoriteIcon(poDetail.po.favorite == 1);
                if (poDetail.po.shareTemplate != null) {
                    this.activity.shareHelper.setShareData(poDetail.po.shareTemplate.shareTitle, poDetail.po.shareTemplate.shareTemplate, poDetail.po.shareTemplate.shareImage, poDetail.po.shareTemplate.shareURL);
                }
            }
            // The third argument is true only when the adapter has only its footer row.
            this.activity.listLoader.setResultWithFlag(poDetail.hasNext == 1, poDetail.nextId, this.activity.adapter.getItemCount() <= 1);
        }
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        // isLoading is cleared first, so a later load-more or refresh can start again.
        this.activity.isLoading = false;
        this.activity.dismissProgress();
        // Passes whether the adapter has no rows.
        this.activity.listLoader.onResultReceived(this.activity, this.activity.adapter.getItemCount() == 0, errorCode, errorMsg);
        // Error -10000 sets hasMore and any other code sets isDirty; neither flag is cleared here,
        // the next success resets both.
        if (errorCode == -10000) {
            this.activity.hasMore = true;
        } else {
            this.activity.isDirty = true;
        }
    }

    @Override
    public Object getTag() {
        return this.activity;
    }
}
