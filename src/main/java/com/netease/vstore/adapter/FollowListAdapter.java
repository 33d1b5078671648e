/*
 * Lists the shops a user follows, with one row per FollowVO showing logo, optional tag image,
 * name, fan and product counts, and an unfollow button. setFollows replaces the items and
 * appendFollows adds to them. getView binds a FollowViewHolder cached in the row's tag.
 * Unfollowing runs through companion classes: UnfollowClickListener opens a dialog stored in the
 * dialog field, ConfirmUnfollowListener sends the request with unfollowCallback, and
 * UnfollowCallback reports the result.
 */
package com.netease.vstore.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.netease.service.db.dao.AccountManager;
import com.netease.service.protocol.meta.FollowVO;
import com.netease.vstore.view.LoadingImageView;
import com.neteaseyx.paopao.R;

import java.util.Collections;
import java.util.List;

public class FollowListAdapter extends ListBaseAdapter<FollowVO> {

    /**
     * The owner of the list being shown; it is compared with the logged-in user's id to decide
     * whether unfollow buttons appear.
     */
    private String userId;

    /**
     * One callback instance is shared by every confirm click, and it reads context from this
     * adapter for its toasts.
     */
    com.netease.service.network.RequestCallback<FollowVO> unfollowCallback = new UnfollowCallback(this);

    Context context;

    /**
     * Holds the most recently opened unfollow dialog. Each unfollow click replaces it, and both
     * dialog button listeners dismiss it.
     */
    AlertDialog dialog;

    public FollowListAdapter(Context context, String userId) {
        super(context);
        this.context = context;
        this.userId = userId;
    }

    /**
     * 设置显示的关注店铺列表
     */
    public void setFollows(FollowVO[] follows) {
        // If items is null, nothing is replaced and no refresh happens.
        if(items != null) {
            items.clear();
            Collections.addAll(items, follows);
            notifyDataSetChanged();
        }
    }

    /**
     * 追加显示列表，为下拉加载时，以往的列表要保留，只能追加刷新
     */
    public void appendFollows(FollowVO[] follows) {
        // A null follows array makes Collections.addAll throw.
        Collections.addAll(items, follows);
        notifyDataSetChanged();
    }

    /**
     * 获取列表中的数据
     */
    public List<FollowVO> getFollows() {
        return items;
    }


    @Override
    public View getView(int location, View convertView, ViewGroup parent) {
        FollowVO follow = items.get(location);
        FollowViewHolder holder;
        if(convertView == null) {
            convertView = inflater.inflate(R.layout.follow_list_item_view, parent, false);
            holder = new FollowViewHolder();
            holder.logo = (LoadingImageView)convertView.findViewById(R.id.shop_logo);
            holder.tagImage = (LoadingImageView)convertView.findViewById(R.id.shop_tag);
            holder.nameView = (TextView)convertView.findViewById(R.id.shop_name);
            holder.fansView = (TextView)convertView.findViewById(R.id.shop_fans);
            holder.numbersView = (TextView)convertView.findViewById(R.id.shop_numbers);
            holder.unfollowButton = (Button)convertView.findViewById(R.id.shop_unfollow);
            convertView.setTag(holder);
        } else {
            holder = (FollowViewHolder)convertView.getTag();
        }
        // A new listener is attached on every bind, so a recycled button carries the current
        // position and not the one it was first built for.
        holder.unfollowButton.setOnClickListener(new UnfollowClickListener(this, location));
        // The image is cleared before the placeholder is set, so a recycled row does not keep the
        // previous shop's logo when this shop has no avatar.
        holder.logo.setLoadingImage(null);
        holder.logo.setPlaceholderImage(R.drawable.user_bg_officialdefaulthead);
        holder.nameView.setText(follow.name);
        if(!TextUtils.isEmpty(follow.avatar)){
            holder.logo.setLoadingImage(follow.avatar);
        }
        holder.logo.setIsCircle(true);
        if(!TextUtils.isEmpty(follow.tag)){
            holder.tagImage.setVisibility(View.VISIBLE);
            holder.tagImage.setLoadingImage(follow.tag);
        }else{
            holder.tagImage.setVisibility(View.GONE);
        }
        // Each count line is a localized label, a space, then the number; for example, 12 fans
        // shows as the fans label followed by " 12".
        holder.fansView.setText(context.getResources().getString(R.string.myself_shop_fans) + " " + String.valueOf(follow.fansCount));
        holder.numbersView.setText(context.getResources().getString(R.string.myself_goods) + " " + String.valueOf(follow.prdtCount));
        // Logged-out users never see the button; a logged-in user sees it only on their own list,
        // where userId matches their id.
        if (AccountManager.getInstance().isLoggedIn()) {
            if (AccountManager.getInstance().getUserId().equals(userId)) {
                holder.unfollowButton.setVisibility(View.VISIBLE);
            } else {
                holder.unfollowButton.setVisibility(View.GONE);
            }
        } else {
            holder.unfollowButton.setVisibility(View.GONE);
        }
        return convertView;
    }

    class FollowViewHolder {
        private LoadingImageView logo;
        private LoadingImageView tagImage;
        private TextView nameView;
        private TextView fansView;
        private TextView numbersView;
        private Button unfollowButton;
    }
}
