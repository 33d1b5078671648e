/*
 * Handles taps on the share-target buttons. It first closes the panel, then dispatches by view id
 * to one of the owner's share methods, and shows a tip with a numbered title, the share page and a
 * target label.
 */
package com.netease.vstore.helper;

import android.view.View;

import com.neteaseyx.paopao.R;

class ShareTargetClickListener implements View.OnClickListener {
	final ShareHelper owner;
	
	ShareTargetClickListener(ShareHelper owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		owner.dismissAnimated();
		// Each pair of sibling buttons calls the same share method and differs only by the boolean
		// flag. Ids not listed here only close the panel.
		switch (v.getId()) {
			case R.id.share_yixin:
				owner.shareViaPlatformOne(false);
                LoadingHelper.showTipWithCallback(owner.getTitle(3), owner.sharePage, "易信");			
				break;
			case R.id.share_yixin_circle:
				owner.shareViaPlatformOne(true);
                LoadingHelper.showTipWithCallback(owner.getTitle(4), owner.sharePage, "易信朋友圈");        
				break;
			case R.id.share_weixin:
                owner.shareViaPlatformTwo(false);
                LoadingHelper.showTipWithCallback(owner.getTitle(1), owner.sharePage, "微信");        
                break;
			case R.id.share_weixin_circle:
                owner.shareViaPlatformTwo(true);
                LoadingHelper.showTipWithCallback(owner.getTitle(2), owner.sharePage, "微信朋友圈");        
                break;
			case R.id.share_sina:
				owner.shareByDefault();
                LoadingHelper.showTipWithCallback(owner.getTitle(7), owner.sharePage, "新浪");			
				break;
			case R.id.share_qq:
                owner.shareViaPlatformThree(false);
                LoadingHelper.showTipWithCallback(owner.getTitle(5), owner.sharePage, "QQ");
				break;
			case R.id.share_qzone:
                owner.shareViaPlatformThree(true);
                LoadingHelper.showTipWithCallback(owner.getTitle(6), owner.sharePage, "QQ空间");
              // The last case has no break and falls into default, which only breaks, so the
              // behaviour is the same.
              default:
			    	break;
		}
	}
}
