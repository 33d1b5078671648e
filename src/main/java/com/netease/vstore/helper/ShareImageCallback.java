/*
 * Saves the loaded share image to the cache directory as "share_temp" and stores the returned
 * value in the owner's shareUrl; completion does nothing.
 */
package com.netease.vstore.helper;

import android.graphics.Bitmap;

import com.netease.service.request.network.image.ImageLoadCallback;
import com.netease.util.ImageUtils;

class ShareImageCallback implements ImageLoadCallback {
	final ShareHelper owner;
	
	ShareImageCallback(ShareHelper owner) {
		this.owner = owner;
	}
	
	@Override
	public void onBitmapReady(Bitmap bitmap) {
		owner.shareUrl = ImageUtils.saveToCacheDir(bitmap, "share_temp");
	}

	@Override
	public void onComplete() {
	}
}
