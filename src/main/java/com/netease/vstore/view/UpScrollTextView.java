/*
 * Shows one line of text and replaces it by scrolling a second line up from below. Both TextViews
 * are built in initViews. The first call to setTextAndScrollUp fills the visible line; each later
 * call fills the hidden line and starts a 440 ms animation from 0 to minus the view height. That
 * animator is set up only in onSizeChanged, once the height is known, and its update and end
 * listeners are given this view, whose package-private height, text views and strings they can
 * reach.
 */
package com.netease.vstore.view;

import android.animation.FloatEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

public class UpScrollTextView extends FrameLayout {
    private ValueAnimator scrollAnimator;
    private int viewWidth = 0;
    int viewHeight = 0;
    TextView firstTextView;
    TextView secondTextView;
    String currentText = null;
    String nextText = null;
    public UpScrollTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    public UpScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public UpScrollTextView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        firstTextView = new TextView(getContext());
        firstTextView.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        firstTextView.setGravity(Gravity.CENTER_VERTICAL);
        firstTextView.setSingleLine();
        firstTextView.setTextSize(14);
        firstTextView.setEllipsize(TextUtils.TruncateAt.END);
        firstTextView.setTextColor(Color.parseColor("#666666"));
        addView(firstTextView);

        secondTextView = new TextView(getContext());
        secondTextView.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        secondTextView.setGravity(Gravity.CENTER_VERTICAL);
        secondTextView.setEllipsize(TextUtils.TruncateAt.END);
        secondTextView.setSingleLine();
        secondTextView.setTextSize(14);
        secondTextView.setTextColor(Color.parseColor("#666666"));
        addView(secondTextView);
        // viewHeight is still 0 here, so this animator runs from 0 to 0; onSizeChanged replaces it
        // with the configured one when the size is first known.
        scrollAnimator = ValueAnimator.ofFloat(0, -viewHeight);
    }

    public void setTextAndScrollUp(String text) {
        // While currentText is null, the text goes straight to the visible line with no animation;
        // otherwise it goes to the hidden second line and the scroll starts.
        if (currentText == null) {
            currentText = text;
            firstTextView.setText(currentText);
        } else {
            nextText = text;
            secondTextView.setText(nextText);
            scrollAnimator.start();
        }
    }

    public void setTextSize(float size) {
        firstTextView.setTextSize(size);
        secondTextView.setTextSize(size);
    }
    public void setTextColor(int color) {
        firstTextView.setTextColor(color);
        secondTextView.setTextColor(color);
    }
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Runs only while no width has been stored, so later resizes keep the first size; for
        // example, a 40 px tall view gets an animator from 0 to -40.
        if (viewWidth == 0) {
            viewWidth = w;
            viewHeight = h;
            scrollAnimator = ValueAnimator.ofFloat(0, -viewHeight);
            scrollAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            scrollAnimator.setDuration(440);
            scrollAnimator.setEvaluator(new FloatEvaluator());
            scrollAnimator.addUpdateListener(new UpScrollTextViewUpdateListener(this));
            scrollAnimator.addListener(new UpScrollTextViewAnimatorListener(this));
        }
    }
   
    /**
     * Places children from the stored size rather than the given bounds, so both lines span
     * viewWidth. With a 40 px height, the first line sits at 0 to 40 and the second at 40 to 80.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (firstTextView != null) {
            firstTextView.layout(0, 0, viewWidth, viewHeight);
        }
        // the second line waits just below the visible area
        if (secondTextView != null) {
            secondTextView.layout(0, viewHeight, viewWidth, viewHeight * 2);
        }
    }
}
