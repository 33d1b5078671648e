/*
 * One click handler for the product-detail screen's buttons, branching on the view id. While the
 * user guide overlay is visible, any click only hides it and records that the guide needn't show
 * again. Buy and buy-now both open the size chooser with a different buyNow flag. The chooser's
 * buy button then either calls buyNow or sends an add-to-cart request whose result goes to
 * cartCallback.
 */
package com.netease.vstore.activity;

import android.view.View;

import com.netease.service.db.dao.AccountManager;
import com.netease.service.prefs.AppPrefs;
import com.netease.service.request.RequestFactory;
import com.netease.util.common.DialogToastUtil;
import com.netease.vstore.helper.LoadingHelper;
import com.neteaseyx.paopao.R;

class PrdtDetailClickListener implements View.OnClickListener {
    final ActivityPrdtDetail detail;
    PrdtDetailClickListener(ActivityPrdtDetail activity) {detail=activity;}
    @Override
    public void onClick(View view) {
        // The user_know button records the guide as seen even when the overlay is already hidden.
        if (view.getId() == R.id.user_know) {
            AppPrefs.setNeedGuidePrdtDetail(detail, false);
        }
        // Returning here stops the click from also performing its button's action.
        if (detail.userGuideView.getVisibility() == View.VISIBLE) {
            AppPrefs.setNeedGuidePrdtDetail(detail, false);
            detail.userGuideView.setVisibility(View.GONE);
            return;
        }
        switch (view.getId()) {
            case R.id.bottom_bar_share:
                if(detail.hasCurrentPrdt()) {
                    detail.shareHelper.show(detail.contentRootView);
                }
                break;
            case R.id.shop_entrance:
            case R.id.shop_image:
                ActivityHomePage.start(detail, null, detail.prdt.shop.id, 1);
                break;
            case R.id.toolbar_back:
                detail.finishWithResult();
                break;
            case R.id.toolbar_right_button:
                ActivityCart.start(detail, new String[0]);
                LoadingHelper.showTip("ProductDetail", "ToShoppingBag");
                break;
            case R.id.bottom_bar_favorite:
                if(detail.hasCurrentPrdt()) {
                    detail.toggleFavorite();
                }
                break;
            case R.id.txt_buy:
                // Buy and buy-now differ only in the buyNow flag set before showSizeChooser.
                if(detail.hasCurrentPrdt()) {
                    detail.buyNow = false;
                    detail.showSizeChooser();
                }
                break;
            case R.id.txt_buy_now:
                if(detail.hasCurrentPrdt()) {
                    detail.buyNow = true;
                    detail.showSizeChooser();
                }
                break;
            case R.id.size_close_btn:
                detail.hideSizeChooser();
                break;
            case R.id.size_chose_buy:
                // Logged-out users go to login before any size check.
                if(!AccountManager.getInstance().isLoggedIn()) {
                    ActivityLoginChooser.start(detail);
                    break;
                }
                // skuIndex stays -1 until a size tab is picked, and the page listener resets it to
                // -1, so an unpicked size gets the choose-size prompt.
                if (detail.skuIndex >= 0) {
                    // isLoading blocks another add-to-cart while one is pending, and
                    // CartAddCallback clears it on either outcome. It blocks buy-now as well.
                    if(detail.isLoading) {
                        break;
                    }else if(detail.buyNow) {
                        detail.buyNow();
                    }else {
                        LoadingHelper.showTip("ProductDetail", "AddToShoppingBag");
                        detail.isLoading=true;
                        // The selected SKU's id is sent with the chooser's quantity as a string.
                        // The chooser closes and the animation plays without waiting for the
                        // response.
                        RequestFactory.getInstance().createConfigRequest(detail.cartCallback, detail.prdt.skuList[detail.skuIndex].skuId, String.valueOf(detail.sizeChooseView.quantity));
                        detail.hideSizeChooser();
                        detail.playFairyAnimation();
                    }
                } else {
                    DialogToastUtil.showPromptToast(detail, "请选择尺码");
                }
                break;
            case R.id.prdt_detail_mask:
                detail.hideSizeChooser();
                break;
            default:
                break;
        }
    }
}
