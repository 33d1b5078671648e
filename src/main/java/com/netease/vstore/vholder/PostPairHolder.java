/*
 * Binds one row of a two-column grid of post images. It keeps a private copy of the full post
 * list, plus the context and the current user id. These are package-visible so that
 * LeftPostClickListener and RightPostClickListener can map the row's adapter position to a post
 * and open it.
 */
package com.netease.vstore.vholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.netease.service.protocol.meta.SingleImageItemVO;
import com.netease.vstore.view.LoadingImageView;
import com.neteaseyx.paopao.R;

import java.util.ArrayList;
import java.util.List;

public class PostPairHolder extends RecyclerView.ViewHolder {

    private LoadingImageView leftImage;
    private LoadingImageView rightImage;
    private LinearLayout container;

    Context context;
    String currentUserId;
    /**
     * Replaced on every bindPosts, so clicks always resolve against the list from the latest bind.
     */
    List<SingleImageItemVO> posts=new ArrayList<>();
    public PostPairHolder(View itemView, Context context, String currentUserId,List<SingleImageItemVO> posts) {
        super(itemView);
        this.context = context;
        this.currentUserId = currentUserId;
        this.posts.clear();
        this.posts.addAll(posts);
        leftImage = (LoadingImageView) itemView.findViewById(R.id.left_post);
        rightImage = (LoadingImageView) itemView.findViewById(R.id.right_post);
        container = (LinearLayout) itemView.findViewById(R.id.post_container);
        leftImage.setOnClickListener(new LeftPostClickListener(this));
        rightImage.setOnClickListener(new RightPostClickListener(this));
    }

    public void bindPosts(List<SingleImageItemVO> posts, SingleImageItemVO left, SingleImageItemVO right) {
        this.posts.clear();
        this.posts.addAll(posts);
        // The container background depends only on the left slot. An empty half is INVISIBLE
        // rather than GONE, so the other half keeps its place.
        if (left != null) {
            container.setBackgroundResource(R.color.content_background);
            leftImage.setVisibility(View.VISIBLE);
            leftImage.setLoadingImage(left.imgUrl);
        } else {
            container.setBackgroundResource(R.color.white);
            leftImage.setVisibility(View.INVISIBLE);
        }
        if (right != null) {
            rightImage.setVisibility(View.VISIBLE);
            rightImage.setLoadingImage(right.imgUrl);
        } else {
            rightImage.setVisibility(View.INVISIBLE);
        }
    }

}
