/*
 * Updates the product-detail screen when the pager settles on a product. It may first request the
 * next page, then resets the per-product UI and selection state. It then points the screen at the
 * new product, binds it if the adapter already holds its data, and sends a count request for
 * logged-in users.
 */
package com.netease.vstore.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.netease.service.db.dao.AccountManager;
import com.netease.service.protocol.meta.PrdtVO;
import com.netease.service.request.RequestFactory;
import com.netease.service.network.RequestCallback;
import com.netease.util.helper.StringUtils;
import com.neteaseyx.paopao.R;

class PrdtPageChangeListener implements ViewPager.OnPageChangeListener {
    final ActivityPrdtDetail detail;
    PrdtPageChangeListener(ActivityPrdtDetail activity) {detail=activity;}
    @Override
    public void onPageScrolled(int pos, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int i) {
        // near the end of the loaded list: load the next page for the current source
        if(( i+2 > detail.prdtList.items.size()) && detail.prdtList.startOffset == 1 && detail.hasMoreFlag){
            // With 10 items loaded, only index 9 meets the condition, since 8 + 2 is not above 10.
            // Clearing hasMoreFlag blocks further loads until PrdtListCallback sets it again.
            detail.hasMoreFlag = false;
            // 100 and 170 share the product-list request. 110 loads home search, 120 po detail,
            // 130 favorites, 140 category and 150 mutative units. Any other type never loads more.
            switch (detail.loadMoreType){
                case 100:
                case 170:
                    detail.prdtLoader.loadPrdtList();
                    break;
                case 110:
                    detail.prdtLoader.loadHomeSearch();
                    break;
                case 120:
                    detail.prdtLoader.loadPoDetail();
                    break;
                case 130:
                    detail.prdtLoader.loadFavorites();
                    break;
                case 140:
                    detail.prdtLoader.loadCategory();
                    break;
                case 150:
                    detail.prdtLoader.loadMutative();
                    break;
                default:
                    break;
            }
        }
        detail.buyText.setVisibility(View.VISIBLE);
        detail.buyNowText.setVisibility(View.VISIBLE);
        detail.statusText.setVisibility(View.GONE);
        detail.favoriteButton.setImageResource(R.drawable.pdt_icon_like);
        detail.shareButton.setVisibility(View.GONE);
        detail.shopImage.setVisibility(View.GONE);
        detail.shopEntrance.setVisibility(View.GONE);
        // -1 means no size is chosen, so buying from the size chooser prompts for a size until one
        // is picked for this product.
        detail.skuIndex = -1;
        detail.buyNow = false;
        detail.sizeChooserShown = false;
        detail.prdtIndex = i;
        if(detail.prdtList != null)
        {
            detail.prdtList.endOffset = detail.prdtIndex ;
        }
        detail.prdtId = detail.prdtList.items.get(i).getPrdtId();
        PrdtVO prdt = detail.pagerAdapter.getPrdt(detail.prdtIndex);
        // If the adapter has no data yet, detail.prdt still holds the previous product until
        // PrdtUpdateCallback binds the new one.
        if (prdt != null) {
            detail.prdt = prdt;
            detail.bindPrdt(prdt);
        }
        if((!StringUtils.isEmpty(detail.prdtId)) && AccountManager.getInstance().isLoggedIn()){
            RequestFactory.getInstance().createCountRequest((RequestCallback) null, detail.prdtId);
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }
}
