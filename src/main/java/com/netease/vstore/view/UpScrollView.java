/*
 * Shows one item, an icon with a line of text, and replaces it by scrolling a second item up from
 * below. initViews inflates the same item layout twice and stacks both in this frame.
 * setContentAndScrollUp fills the visible item on its first call; on later calls it fills the
 * hidden item and starts a 440 ms animation from 0 to minus the view height. The animator is
 * configured only in onSizeChanged, and its update and end listeners are built with this view, so
 * they can reach the package-private items, firstIcon, firstContent, heights and strings.
 */
package com.netease.vstore.view;

import android.animation.FloatEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.util.helper.StringUtils;
import com.neteaseyx.paopao.R;

public class UpScrollView extends FrameLayout {
    private ValueAnimator scrollAnimator;
    private int viewWidth = 0;
    int viewHeight = 0;
    LinearLayout firstItem;
    LinearLayout secondItem;
    LoadingImageViewSuppl firstIcon;
    private LoadingImageViewSuppl secondIcon;
    TextView firstContent;
    private TextView secondContent;
    int itemHeight ;
    String firstText = null;
    String secondText = null;
    String firstImageUrl = null;
    String secondImageUrl = null;
    public UpScrollView(Context context) {
        super(context);
        initViews(context);
    }

    public UpScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public UpScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

	private void initViews(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Icons are loaded at this pixel height, read once from the dimension resource.
        itemHeight = context.getResources().getDimensionPixelSize(R.dimen.prdt_tag_height);
        firstItem = (LinearLayout) inflater.inflate(R.layout.up_scroll_item_view_layout, null);
        firstIcon = (LoadingImageViewSuppl) firstItem.findViewById(R.id.icon);
        firstContent  = (TextView) firstItem.findViewById(R.id.content);
        
        secondItem = (LinearLayout) inflater.inflate(R.layout.up_scroll_item_view_layout, null);
        secondIcon = (LoadingImageViewSuppl) secondItem.findViewById(R.id.icon);
        secondContent = (TextView) secondItem.findViewById(R.id.content);
        addView(firstItem);
        addView(secondItem);
        // viewHeight is still 0, so this animator covers no distance; onSizeChanged swaps in the
        // configured one once the size is known.
        scrollAnimator = ValueAnimator.ofFloat(0, -viewHeight);
    }

    public void setContentAndScrollUp(String text, String imageUrl) {
        if (firstText == null) {
            firstText = text;
            firstContent.setText(firstText);
            firstImageUrl = imageUrl;
            // An empty URL skips loading and leaves the icon as it is, so only the text changes.
            if(!StringUtils.isEmpty(firstImageUrl)) {
            	firstIcon.loadImage(firstImageUrl, 0, itemHeight);
            }
        } else {
            // Later calls overwrite the hidden item each time, while the visible item's fields are
            // written here only when firstText is null.
            secondText = text;
            secondContent.setText(secondText);
            secondImageUrl = imageUrl;
            if(!StringUtils.isEmpty(secondImageUrl)) {
            	secondIcon.loadImage(secondImageUrl, 0, itemHeight);
            }
            scrollAnimator.start();
        }
    }

    public void setTextSize(float size) {
       firstContent.setTextSize(size);
       secondContent.setTextSize(size);
    }

    public void setTextColor(int color) {
        firstContent.setTextColor(color);
        secondContent.setTextColor(color);
    }
    
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only the first stored size counts, so later size changes keep the original bounds and
        // scroll distance; a 48 px tall view scrolls by 48 px.
        if (viewWidth == 0) {
            viewWidth = w;
            viewHeight = h;
            scrollAnimator = ValueAnimator.ofFloat(0, -viewHeight);
            scrollAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            scrollAnimator.setDuration(440);
            scrollAnimator.setEvaluator(new FloatEvaluator());
            scrollAnimator.addUpdateListener(new UpScrollViewUpdateListener(this));
            scrollAnimator.addListener(new UpScrollViewAnimatorListener(this));
        }
    }

    /**
     * Ignores the given bounds and places both items from the stored size, so until onSizeChanged
     * stores one, both are laid out with zero size.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (firstItem != null) {
        	firstItem.layout(0, 0, viewWidth, viewHeight);
        }
        // the second item waits just below the visible area
        if (secondItem != null) {
        	secondItem.layout(0, viewHeight, viewWidth, viewHeight * 2);
        }
    }
}
