/*
 * Shows a shop's header row and holds the state its helper listener classes share. The constructor
 * stores the context, fragment and account manager and wires the listeners. bindShop then stores
 * the shop those listeners read on every tap and fills the views. The follow label written by
 * bindShop is what FollowClickListener reads to choose follow or unfollow, and what FollowCallback
 * reads to interpret the response.
 */
package com.netease.vstore.vholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.service.protocol.meta.FollowVO;
import com.netease.service.protocol.meta.HomeShopVO;
import com.netease.service.network.RequestCallback;
import com.netease.service.db.dao.AccountManager;
import com.netease.vstore.activity.ActivityLoginChooser;
import com.netease.vstore.view.LoadingImageView;
import com.neteaseyx.paopao.R;

public class ShopInfoViewHolder extends RecyclerView.ViewHolder {

    private LoadingImageView avatar;
    private TextView nickname;
    private LoadingImageView officialIcon;
    private TextView fansCount;
    /**
     * These fields are package-visible, like context, fragment, shop and accountManager, so the
     * listener classes in this package can read them.
     */
    TextView followText;
    private ImageView followIcon;
    private View followButton;
    private ImageView detailButton;
    Context context;
    android.support.v4.app.Fragment fragment;
    HomeShopVO shop;
    AccountManager accountManager;
    /**
     * Field initializers run before the constructor body, so these helpers receive this while
     * context and fragment are still null. The helpers only read those fields later, on clicks or
     * responses.
     */
    RequestCallback<FollowVO> followCallback = new FollowCallback(this);
    private final View.OnClickListener followClickListener = new FollowClickListener(this);
    private final View.OnClickListener fansClickListener = new FansClickListener(this);
    private final View.OnClickListener mDetailClickListener = new ShopDetailClickListener(this);

    /**
     * A null shop clears the field but leaves the views showing the earlier values, so fan-count
     * and detail taps then do nothing. A non-null shop must have a non-null user.
     */
    public void bindShop(HomeShopVO shop) {
        this.shop = shop;
        if (this.shop!=null){
            nickname.setText(this.shop.user.nickName);
            avatar.setLoadingImage(this.shop.user.avatar);
            avatar.setIsCircle(true);
            // A null tag skips the load and leaves the official icon's current image.
            if(shop.tag!=null){
                officialIcon.setLoadingImage(shop.tag);
            }
            fansCount.setText(String.valueOf(shop.fansCount));
            // isFavor 1 shows the unfollow label and minus icon, and any other value shows the
            // follow label and plus icon.
            if(shop.isFavor == 1) {
                this.followText.setText(String.valueOf(context.getString(R.string.myself_shop_unfollow)));
                this.followIcon.setImageResource(R.drawable.person_icon_minusfollow);
            } else {
                this.followText.setText(String.valueOf(context.getString(R.string.myself_shop_follow)));
                this.followIcon.setImageResource(R.drawable.person_icon_followplus);
            }
            // The detail button is hidden when infoUrl is null or empty.
            if (TextUtils.isEmpty(this.shop.infoUrl)) {
                detailButton.setVisibility(View.GONE);
            } else {
                detailButton.setVisibility(View.VISIBLE);
            }
        }
    }

    public ShopInfoViewHolder(View itemView, Context context, android.support.v4.app.Fragment fragment){
        super(itemView);
        this.context = context;
        this.fragment = fragment;
        this.accountManager = AccountManager.getInstance();
        initViews(itemView);
    }

    private void initViews(View view){
        this.avatar = (LoadingImageView) view.findViewById(R.id.shop_avatar);
        this.avatar.setPlaceholderImage(R.drawable.user_bg_officialdefaulthead);
        this.nickname = (TextView) view.findViewById(R.id.shop_nickname);
        this.followText = (TextView) view.findViewById(R.id.shop_follow_txt);
        this.followIcon = (ImageView) view.findViewById(R.id.shop_follow_icon);
        officialIcon = (LoadingImageView) view.findViewById(R.id.shop_official);
        this.followButton = view.findViewById(R.id.shop_follow_or_unfollow);
        this.fansCount = (TextView) view.findViewById(R.id.shop_fans);
        this.detailButton = (ImageView) view.findViewById(R.id.shop_detail);
        // bringToFront draws the detail button above any sibling views it overlaps.
        this.detailButton.bringToFront();
        followButton.setOnClickListener(followClickListener);
        fansCount.setOnClickListener(fansClickListener);
        detailButton.setOnClickListener(mDetailClickListener);
    }

    /**
     * Opens the login chooser. FollowClickListener calls this when the user is logged out.
     */
    final void gotoLogin(){
        ActivityLoginChooser.start(this.context);
    }
}
