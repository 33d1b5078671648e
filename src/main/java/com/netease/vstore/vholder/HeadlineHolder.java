/*
 * Shows a unit's text list as a headline that scrolls upward through its entries every three
 * seconds, with an optional icon beside it. bindUnit sizes and loads the icon, applies padding and
 * the divider, and stores the ScrollTextUnit for HeadlineScrollTask and HeadlineTextClickListener
 * to read; it then starts the scroll. The scroll runs on a Handler that startScroll creates on
 * demand and stopScroll tears down. Attach starts the scroll, and detach and recycle stop it.
 */
package com.netease.vstore.vholder;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.netease.service.protocol.meta.ScrollTextUnit;
import com.netease.service.protocol.meta.UnitVO;
import com.netease.util.common.ViewUtil;
import com.netease.util.helper.DisplayUtils;
import com.netease.vstore.helper.VstoreLinkRouter;
import com.netease.vstore.view.LoadingImageView;
import com.netease.vstore.view.UpScrollTextView;
import com.neteaseyx.paopao.R;

public class HeadlineHolder extends UnitHolder implements CountDownController {
	/**
	 * Index of the next entry to show; HeadlineScrollTask wraps it to 0 once it is past the end.
	 */
	int scrollPosition = 0;
    /**
     * Index of the entry on screen, used by the text click to pick its link.
     */
    int currentIndex;

    UpScrollTextView scrollText;
	ScrollTextUnit scrollUnit;
	private View dividerLine;
	private RelativeLayout container;
	private LoadingImageView icon;
	Handler handler;
	Runnable scrollTask;
    VstoreLinkRouter linkOpener;

    Context context;
    private double ratio = -1.0;

    public HeadlineHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
        itemView.setTag(this);

        dividerLine = itemView.findViewById(R.id.horizontal_line);
		container = (RelativeLayout) itemView
				.findViewById(R.id.relative_layout);
        icon = (LoadingImageView) itemView.findViewById(R.id.headline_icon);
        icon.setOnClickListener(new HeadlineIconClickListener(this));
		scrollText = (UpScrollTextView) itemView
				.findViewById(R.id.headline_scroll_text);
        scrollText.setOnClickListener(new HeadlineTextClickListener(this));
        itemView.setTag(this);
    }

    @Override
	public void bindUnit(UnitVO unit) {
        super.bindUnit(unit);
		// With a nonzero ratio the icon is 18dp high and 18dp times ratio wide: if 18dp comes to
		// 36px, ratio 2.5 gives a 90px width. A zero ratio resets the cached ratio, so the next
		// nonzero one is applied again, and sets the width to 75dp.
		if (unit.ratio != 0.0){
			if (ratio == -1.0 || ratio != unit.ratio) {
                ratio = unit.ratio;
                int size = DisplayUtils.dpToPx(context, 18.0F);
                icon.getLayoutParams().width = (int) (size * ratio);
                icon.getLayoutParams().height = size;
				icon.setLayoutParams(icon.getLayoutParams());
			}
		}else {
			ratio = -1.0;
			icon.getLayoutParams().width = DisplayUtils.dpToPx(context, 75.0F);
		}
		ViewUtil.setPadding(container,
                DisplayUtils.dpToPx(context, DisplayUtils.halfRounded(unit.sidePadding)),
				0,
				DisplayUtils.dpToPx(context, DisplayUtils.halfRounded(unit.sidePadding)),
				0);
		if (unit.unitDivider == 0) {
			dividerLine.setVisibility(View.GONE);
		} else {
			dividerLine.setVisibility(View.VISIBLE);
		}
		// The stored scrollUnit is what the scroll task and the text click read.
		ScrollTextUnit sUnit = (ScrollTextUnit) unit.unitContent;
		scrollUnit = sUnit;
		if (!TextUtils.isEmpty(sUnit.icon)) {
            icon.setLoadingImage(sUnit.icon);
			icon.setVisibility(View.VISIBLE);
		}else {
			icon.setVisibility(View.GONE);
		}
		// Each bind restarts the scroll from the current scrollPosition, which is not reset, so a
		// new list continues from the old index and wraps if that index is past its end.
		startScroll();
	}

    @Override
    public void onRecycle() {
        stopScroll();
    }

    @Override
    public void onDetach() {
        stopScroll();
    }

    @Override
    public void onAttach() {
        startScroll();
    }

    /**
     * Nulling both handler and task means the next startScroll builds fresh ones; a second call
     * does nothing because of the null check.
     */
    public void stopScroll() {
		if (handler != null) {
			handler.removeCallbacks(scrollTask);
            scrollTask = null;
            handler = null;
		}
	}

	private void startScroll() {
		if (handler == null) {
            handler = new Handler();
        }
		if (scrollTask == null) {
			scrollTask = new HeadlineScrollTask(this);
		}
		// Removing pending runs before posting keeps a single scroll chain even when startScroll
		// is called again while one is queued.
		handler.removeCallbacks(scrollTask);
		handler.post(scrollTask);
	}
}
