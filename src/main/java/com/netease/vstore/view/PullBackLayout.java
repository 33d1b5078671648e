/*
 * Lets the user drag a child of this frame straight down and reports the drag to a PullCallback.
 * ViewDragHelper does the tracking: the touch overrides hand it every event, DragCallback pins the
 * child horizontally and keeps it at or below the top, and computeScroll runs the snap-back
 * animation frame by frame. Progress and threshold events go out while the child moves. On
 * release, the shared dismissPending flag decides between onPullDismiss, which leaves the child
 * where it is, and onPullCancel followed by a settle back to the top.
 */
package com.netease.vstore.view;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class PullBackLayout extends FrameLayout {

    private ViewDragHelper dragHelper;
    /**
     * Set while the child is dragged past one eighth of the layout height and read on release. It
     * is only written while a callback is set.
     */
    private boolean dismissPending = false;

    private PullCallback callback;

    public interface PullCallback {
        void onPullProgress(float progress);
        void onDismissThreshold(float v);
        void onPullStart();
        void onPullCancel();
        void onPullDismiss();
        void onResetThreshold(float v);
    }

    public PullBackLayout(Context context) {
        this(context, null);
    }

    public PullBackLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullBackLayout(Context context, AttributeSet attr, int defStyleAttr) {
        super(context, attr, defStyleAttr);
        // A sensitivity below 1 makes the helper enlarge its touch slop, so a drag must travel
        // further before a child is captured.
        dragHelper = ViewDragHelper.create(this, 0.125f, new DragCallback());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return dragHelper.shouldInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        // Returning true keeps this layout receiving the rest of the gesture after ACTION_DOWN,
        // even when no child consumed it.
        return true;
    }

    @Override
    public void computeScroll() {
        // Each frame moves the settling child one step. The call returns true until the child
        // arrives, so another frame is requested.
        if (dragHelper.continueSettling(true))
            ViewCompat.postInvalidateOnAnimation(this);
    }

    public void setCallback(PullCallback callback) {
        this.callback = callback;
    }

    private class DragCallback extends ViewDragHelper.Callback {
        @Override
        public boolean tryCaptureView(View child, int pointerId)
        {
            return true;
        }
        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            return 0;
        }
        @Override
        public int clampViewPositionVertical(View child, int top, int dy)
        {
            // Upward drags stop at the top edge, so the child can only be pulled downward.
            return Math.max(0, top);
        }

        @Override
        public int getViewHorizontalDragRange(View child)
        {
            return 0;
        }
        @Override
        public int getViewVerticalDragRange(View child) {
            // A nonzero vertical range is what lets the helper treat a vertical move as a drag and
            // intercept it from clickable children.
            return getHeight();
        }
        @Override
        public void onViewCaptured(View drag, int pointerId)
        {
            if (callback != null)
            {
                // A new capture clears any dismiss armed by an earlier drag.
                dismissPending = false;
                callback.onPullStart();
            }
        }
        @Override
        public void onViewPositionChanged(View child, int left, int top, int dx, int dy)
        {
            if (callback != null)
            {
                // Progress is the child's top over the layout height; for example, a top of 200 in
                // an 800-pixel layout gives 0.25.
                callback.onPullProgress((float)top / (float)getHeight());
                final int childTop = child.getTop();
                // The threshold is an eighth of the height: in an 800-pixel layout, a top of 120
                // passes 100 and arms a dismiss, while a top of 90 resets it. One of the two
                // events fires on every move, not only when the threshold is crossed.
                if (childTop > getHeight() / 8) {
                    dismissPending = true;
                    callback.onDismissThreshold(childTop);
                } else {
                    dismissPending = false;
                    callback.onResetThreshold(childTop);
                }
            }
        }
        @Override
        public void onViewReleased(final View child, float xvel, float yvel)
        {
            if (dismissPending)
            {
                if (callback != null)
                    callback.onPullDismiss();
            }
            else
            {
                if (callback != null)
                    callback.onPullCancel();
                // ViewDragHelper only accepts settleCapturedViewAt during onViewReleased. The
                // invalidate call then triggers computeScroll, which runs the animation.
                dragHelper.settleCapturedViewAt(0, 0);
                invalidate();
            }
        }
    }
}
