/*
 * Renders a countdown-style promotion card on top of the base summary card. The banner uses the
 * alternate, taller aspect ratio. Binding adds the time left, the discount text and an optional
 * special offer to the base image and name fields.
 */
package com.netease.vstore.card;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.netease.service.protocol.meta.PoSummaryVO;
import com.netease.util.helper.TimeFormatUtils;
import com.neteaseyx.paopao.R;

public class PoCountdownHolder extends PoSummaryHolder {
	
	private TextView accountText;
	private TextView daysText;
	private TextView leftText;
	private TextView specialsText;
	
	public PoCountdownHolder(View view) {
		super(view);
		accountText = (TextView) view.findViewById(R.id.account);
		daysText = (TextView) view.findViewById(R.id.days);
		leftText = (TextView) view.findViewById(R.id.left);
		specialsText = (TextView) view.findViewById(R.id.specials);
	}
	
	@Override
	protected void updateLayout() {
		// Runs from the base constructor, before this class's own view lookups. The base ratio
		// fields are already initialised by then, so the banner gets 2.3 instead of 3.12.
		aspectRatio = altAspectRatio;
		super.updateLayout();
	}
	
	@Override
	public void bind(PoSummaryVO goods) {
		super.bind(goods);
		daysText.setText(TimeFormatUtils.formatDuration(goods.countDownTime) + "后结束");
		infoText.setText(goods.poName);
		accountText.setText(goods.discountDesc);
		// An empty or null offer hides the line with INVISIBLE, which keeps its space. The else
		// branch sets VISIBLE again, so a later bind with an offer undoes an earlier hide.
		if(TextUtils.isEmpty(goods.specialOffer)){
			specialsText.setVisibility(View.INVISIBLE);
		}else{
			specialsText.setVisibility(View.VISIBLE);
			specialsText.setText(goods.specialOffer);
		}
	}
}
