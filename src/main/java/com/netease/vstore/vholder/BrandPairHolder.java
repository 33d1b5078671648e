/*
 * Binds one row of a two-column brand grid and opens a brand's product list when either half is
 * tapped. The holder keeps its own copy of the full brand list, and bindBrands refreshes that copy
 * and fills the left and right halves. The LeftBrandClickListener and RightBrandClickListener set
 * on the two halves turn the row's adapter position into an index into the copy and pass it to
 * onBrandClick.
 */
package com.netease.vstore.vholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.service.db.dao.AccountManager;
import com.netease.service.protocol.meta.BrandSimpleVO;
import com.netease.vstore.activity.ActivityPrdtList;
import com.netease.vstore.helper.LoadingHelper;
import com.netease.vstore.view.LoadingImageView;
import com.neteaseyx.paopao.R;

import java.util.ArrayList;
import java.util.List;

public class BrandPairHolder extends RecyclerView.ViewHolder {

    private android.widget.LinearLayout leftBrand;
    private android.widget.LinearLayout rightBrand;
    private LoadingImageView leftLogo;
    private LoadingImageView rightLogo;
    private TextView leftName;
    private TextView rightName;
    private LinearLayout brandContainer;

    private Context context;
    private String currentUserId;
    /**
     * A private copy, so later changes to the caller's list do not affect click lookups until the
     * next bindBrands.
     */
    private List<BrandSimpleVO> brands = new ArrayList<>();

    public BrandPairHolder(View itemView, Context context, List<BrandSimpleVO> brands,
                           String currentUserId) {
        super(itemView);
        this.context = context;
        this.currentUserId = currentUserId;
        this.brands.clear();
        this.brands.addAll(brands);
        leftLogo = (LoadingImageView) itemView.findViewById(R.id.left_brand_logo);
        rightLogo = (LoadingImageView) itemView.findViewById(R.id.right_brand_logo);
        leftBrand = (LinearLayout) itemView.findViewById(R.id.left_brand);
        rightBrand = (LinearLayout) itemView.findViewById(R.id.right_brand);
        brandContainer = (LinearLayout) itemView.findViewById(R.id.brand_container);
        leftName = (TextView) itemView.findViewById(R.id.left_brand_name);
        rightName = (TextView) itemView.findViewById(R.id.right_brand_name);
        leftBrand.setOnClickListener(new LeftBrandClickListener(this));
        rightBrand.setOnClickListener(new RightBrandClickListener(this));
    }

    public void bindBrands(List<BrandSimpleVO> brands, BrandSimpleVO left, BrandSimpleVO right) {
        this.brands.clear();
        this.brands.addAll(brands);
        // The row background follows only the left slot: content_background when it is filled,
        // white when it is empty. An empty half is INVISIBLE rather than GONE, so it keeps its
        // width and the other half stays in place.
        if (left != null) {
            brandContainer.setBackgroundResource(R.color.content_background);
            leftBrand.setVisibility(View.VISIBLE);
            leftLogo.setLoadingImage(left.logoImage);
            leftName.setText(left.brandName);
        } else {
            brandContainer.setBackgroundResource(R.color.white);
            leftBrand.setVisibility(View.INVISIBLE);
        }
        if (right != null) {
            rightBrand.setVisibility(View.VISIBLE);
            rightLogo.setLoadingImage(right.logoImage);
            rightName.setText(right.brandName);
        } else {
            rightBrand.setVisibility(View.INVISIBLE);
        }
    }

    public void onBrandClick(int pos) {
        // Indices at or past the end of the list are ignored. Example: adapter position 4 gives
        // left index 4 and right index 5, so with five brands the left half opens a brand and the
        // right half does nothing.
        if (pos < brands.size()) {
            AccountManager account = AccountManager.getInstance();
            // The tip's first label is "My" only when a logged-in user's id matches currentUserId,
            // and "HomePage" otherwise; the product list opens in both cases with the brand id and
            // 1.
            if (account.isLoggedIn() && TextUtils.equals(account.getUserId(), currentUserId)) {
                LoadingHelper.showTipWithAction("My", "ToFavoriteBrand", brands.get(pos).brandId);
            } else {
                LoadingHelper.showTipWithAction("HomePage", "ToFavoriteBrand", brands.get(pos).brandId);
            }
            ActivityPrdtList.start(context, brands.get(pos).brandId, 1);
        }
    }

}
