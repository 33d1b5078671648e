package com.netease.vstore.view;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

class BackToTopClickListener implements View.OnClickListener {
	
	final BackToTopController owner;

	BackToTopClickListener(BackToTopController controller) {
		owner = controller;
	}

	@Override
	public void onClick(View v) {
		RecyclerView.LayoutManager layoutManager = owner.recyclerView
				.getLayoutManager();
		// Only a LinearLayoutManager gets the extra jump when the first visible row is past 3; other
		// managers go straight to the smooth scroll to 0.
		if (layoutManager instanceof LinearLayoutManager) {
			LinearLayoutManager llm = (LinearLayoutManager) layoutManager;
			int firstVisibleItem = llm.findFirstVisibleItemPosition();
			if (firstVisibleItem > 3) {
				llm.scrollToPositionWithOffset(3, 0);
			}
		}
		owner.recyclerView.smoothScrollToPosition(0);
	}

}
