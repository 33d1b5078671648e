/*
 * Handles taps on either id card picture or its add button. It records the tapped slot, 1 or 2, in
 * pendingPicIndex and opens the picture chooser with request code 19 and that index.
 */
package com.netease.vstore.activity;

import android.view.View;

import com.neteaseyx.paopao.R;

class IdCardPicClickListener implements android.view.View.OnClickListener {

	final ActivityOrderConfirm activity;
	
	IdCardPicClickListener(ActivityOrderConfirm activity) {
        this.activity = activity;
    }
	
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.order_idnum_idcard_pic1 || v.getId() == R.id.add_idcard_pic1) {
            activity.pendingPicIndex = 1;
        } else if (v.getId() == R.id.order_idnum_idcard_pic2 || v.getId() == R.id.add_idcard_pic2) {
            activity.pendingPicIndex = 2;
        }
        // Any other view id leaves pendingPicIndex at its previous value, and the chooser still
        // opens with it.
        ActivityChoosePicture.start(activity, 19, activity.pendingPicIndex);
	}
}
