/*
 * Opens the home page of a comment's author when the avatar or name is tapped. It passes the
 * adapter's activity and the comment's user id and user attribute.
 */
package com.netease.vstore.adapter;

import android.view.View;

import com.netease.service.protocol.meta.CommentVO;
import com.netease.vstore.activity.ActivityHomePage;

class AuthorClickListener implements View.OnClickListener {
	
	final PostDetailAdapter outer;
	final CommentVO comment;
	
	AuthorClickListener(PostDetailAdapter outer, CommentVO comment) {
		this.outer = outer;
		this.comment = comment;
	}

	@Override
	public void onClick(View v) {
		ActivityHomePage.start(outer.activity, comment.userId, null, comment.userAttr);
	}
}
