/*
 * Lays the header out just above the content, and PtrIndicator's current Y moves both down
 * together. dispatchTouchEvent decides once per gesture whether a vertical drag moves the frame or
 * goes to the children. A moved frame goes through updatePos, which also drives the status cycle
 * and the header's UI callbacks. Releasing or finishing a refresh animates the position through
 * scrollTo. The StateLayout covers the content for the loading, empty and error views, and its
 * retry restarts loading through the PtrHandler.
 */
package in.srain.cube.views.ptr;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import in.srain.cube.views.ptr.indicator.PtrIndicator;
import in.srain.cube.views.ptr.state.StateLayout;
import in.srain.cube.views.ptr.state.StateViewFactory;

/**
 * Pull-to-refresh frame: a header above the content that a pull reveals, and a state view
 * (loading, empty, errors) that covers the content.
 */
public class PtrFrameLayout extends ViewGroup {

    /**
     * The status normally runs INIT, then PREPARE on the first move, then LOADING on a refresh,
     * then COMPLETE, then back to INIT through reset.
     */
    public final static byte PTR_STATUS_INIT = 1;
    public final static byte PTR_STATUS_PREPARE = 2;
    public final static byte PTR_STATUS_LOADING = 3;
    public final static byte PTR_STATUS_COMPLETE = 4;

    private static final int SCROLL_DURATION = 200;

    private final PtrIndicator mPtrIndicator = new PtrIndicator();
    private final in.srain.cube.views.ptr.a.RefreshHeaderView mHeaderView;
    private final StateLayout mStateLayout;
    private final int mTouchSlop;
    private View mContent;
    private PtrHandler mPtrHandler;
    /**
     * Decides which transitions updatePos, onRelease and refreshComplete take.
     */
    private byte mStatus = PTR_STATUS_INIT;
    private boolean mPullDisabled;
    private boolean mDisallowInterceptTouch;
    // this gesture: past the touch slop, mostly sideways, taken from the children
    private boolean mMovedAfterPress;
    private boolean mPreventForHorizontal;
    /**
     * Set once the children have been sent a cancel for this gesture, so that they are cancelled
     * only once. It is cleared when the pull returns to the top and the children get a fresh down.
     */
    private boolean mCancelSent;
    /**
     * Animates the position. Each press and each new scrollTo cancel the old animation, so a
     * finger always takes over from a running scroll.
     */
    private ValueAnimator mScroller;

    public PtrFrameLayout(Context context) {
        this(context, null);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // 50dp is both the header's measured height and the position a refreshing header is held
        // at.
        mPtrIndicator.setHeaderHeight(PtrLocalDisplay.dp2px(context, 50));
        mHeaderView = new in.srain.cube.views.ptr.a.LineHeaderView(context);
        // The header is added at index 0 and the state view at index 1, which is why
        // onFinishInflate takes the content from index 2.
        addView(mHeaderView);
        mStateLayout = new StateLayout(context);
        mStateLayout.setVisibility(GONE);
        mStateLayout.setOnRetryListener(new RetryListener());
        addView(mStateLayout);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // children from the layout file come after the header and the state view; the first is
        // the content, and the state view stays on top
        if (getChildCount() > 2) {
            mContent = getChildAt(2);
            // Moving the state view to the end makes it draw last, so it covers the content.
            bringChildToFront(mStateLayout);
        }
    }

    public void setupContentView(View content) {
        if (mContent != null) {
            removeView(mContent);
        }
        mContent = content;
        // Inserting at the state view's index keeps the new content below the state view. Any
        // earlier content is removed first, so only one content view is kept.
        addView(content, indexOfChild(mStateLayout));
    }

    public void setRefreshListener(PtrHandler handler) {
        mPtrHandler = handler;
    }

    public void setStateHelper(StateViewFactory stateHelper) {
        mStateLayout.setStateHelper(stateHelper);
    }

    public View getHeaderView() {
        return mHeaderView;
    }

    public void setIsPullDisabled(boolean disabled) {
        mPullDisabled = disabled;
    }

    // set while a child (a sideways pager) needs the moves for itself
    public void setDisallowInterceptTouch(boolean disallow) {
        mDisallowInterceptTouch = disallow;
    }

    public void showContent() {
        mStateLayout.setVisibility(GONE);
        if (mContent != null) {
            mContent.setVisibility(VISIBLE);
        }
    }

    public void showLoading() {
        showState(StateViewFactory.STATE_LOADING);
    }

    // ends both forms of loading: the loading view and a running refresh
    public void hideLoading() {
        // Only a showing loading view is taken away; an empty or error view stays.
        if (mStateLayout.getVisibility() == VISIBLE && mStateLayout.getState() == StateViewFactory.STATE_LOADING) {
            showContent();
        }
        // Does nothing unless a refresh is running.
        refreshComplete();
    }

    public void showEmpty() {
        showState(StateViewFactory.STATE_EMPTY);
    }

    public void showNetworkError() {
        showState(StateViewFactory.STATE_NETWORK_ERROR);
    }

    public void showServerError() {
        showState(StateViewFactory.STATE_SERVER_ERROR);
    }

    public void showLoadError() {
        showState(StateViewFactory.STATE_LOAD_ERROR);
    }

    // the state set by DefaultStateViewFactory.setCustomState
    public void showCustomState() {
        showState(StateViewFactory.STATE_CUSTOM);
    }

    private void showState(int state) {
        mStateLayout.show(state);
        mStateLayout.setVisibility(VISIBLE);
        if (mContent != null) {
            // INVISIBLE, not GONE, so that onMeasure and onLayout still size and place the content
            // under the state view.
            mContent.setVisibility(INVISIBLE);
        }
    }

    public void autoRefresh() {
        // Ignored unless the frame is idle. It passes through PREPARE so the header gets its
        // prepare callback, starts loading, and then animates the header into view.
        if (mStatus != PTR_STATUS_INIT) {
            return;
        }
        mStatus = PTR_STATUS_PREPARE;
        mHeaderView.onUIRefreshPrepare(this);
        startRefresh();
        scrollTo(mPtrIndicator.getHeaderHeight());
    }

    public void refreshComplete() {
        if (mStatus != PTR_STATUS_LOADING) {
            return;
        }
        mStatus = PTR_STATUS_COMPLETE;
        mHeaderView.onUIRefreshComplete(this);
        // If the header never moved, the status is reset at once. If a finger still holds it,
        // nothing moves now; the release later scrolls to 0, because the status is no longer
        // LOADING.
        if (!mPtrIndicator.hasLeftStartPosition()) {
            reset();
        } else if (!mPtrIndicator.isUnderTouch()) {
            scrollTo(0);
        }
    }

    private void startRefresh() {
        mStatus = PTR_STATUS_LOADING;
        mHeaderView.onUIRefreshBegin(this);
        if (mPtrHandler != null) {
            mPtrHandler.onRefreshBegin(this);
        }
    }

    private void reset() {
        mStatus = PTR_STATUS_INIT;
        mHeaderView.onUIReset(this);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Every child gets the frame's size minus padding, except the header, which gets the fixed
        // header height. GONE children are skipped.
        int width = MeasureSpec.makeMeasureSpec(getMeasuredWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
        int height = MeasureSpec.makeMeasureSpec(getMeasuredHeight() - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY);
        int headerHeight = MeasureSpec.makeMeasureSpec(mPtrIndicator.getHeaderHeight(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                child.measure(width, child == mHeaderView ? headerHeight : height);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // the header sits right above the content, and both are moved down by the pull
        int left = getPaddingLeft();
        int top = getPaddingTop() + mPtrIndicator.getCurrentPosY();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Example: with no top padding, a position of 80 and a 150px header, the content's top
            // is 80 and the header's top is -70. At position 0 the header sits fully above the
            // frame.
            int childTop = child == mHeaderView ? top - child.getMeasuredHeight() : top;
            child.layout(left, childTop, left + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        // Without content, while disabled, or with pull turned off, events pass straight to the
        // children.
        if (!isEnabled() || mPullDisabled || mContent == null) {
            return super.dispatchTouchEvent(e);
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (mScroller != null) {
                    mScroller.cancel();
                }
                mPtrIndicator.onPressDown(e.getX(), e.getY());
                mMovedAfterPress = mPreventForHorizontal = mCancelSent = false;
                super.dispatchTouchEvent(e);
                // True is returned even when no child takes the down, so that the frame still gets
                // the moves that follow.
                return true;
            case MotionEvent.ACTION_MOVE:
                mPtrIndicator.onMove(e.getX(), e.getY());
                if (mDisallowInterceptTouch) {
                    return super.dispatchTouchEvent(e);
                }
                if (!mMovedAfterPress) {
                    float movedX = Math.abs(mPtrIndicator.getMovedX());
                    float movedY = Math.abs(mPtrIndicator.getMovedY());
                    // Within the slop on both axes, the direction is not yet decided and the
                    // children get the move.
                    if (movedX < mTouchSlop && movedY < mTouchSlop) {
                        return super.dispatchTouchEvent(e);
                    }
                    mMovedAfterPress = true;
                    // The direction is fixed for the rest of the gesture; a tie (movedX equal to
                    // movedY) counts as vertical.
                    mPreventForHorizontal = movedX > movedY;
                }
                float offsetY = mPtrIndicator.getOffsetY();
                boolean moveDown = offsetY > 0;
                // The children keep the move for a sideways gesture, for a downward drag while the
                // content can still scroll up, and for an upward drag while the header is already
                // closed.
                if (mPreventForHorizontal || (moveDown && canContentScrollUp())
                        || (!moveDown && !mPtrIndicator.hasLeftStartPosition())) {
                    return super.dispatchTouchEvent(e);
                }
                if (!mCancelSent) {
                    // The cancel makes the children drop their press or scroll state while the
                    // frame moves.
                    sendToChildren(e, MotionEvent.ACTION_CANCEL);
                    mCancelSent = true;
                }
                // Clamped at 0: from position 30, an offset of -50 gives 0, not -20.
                updatePos(Math.max(0, (int) (mPtrIndicator.getCurrentPosY() + offsetY)));
                if (!mPtrIndicator.hasLeftStartPosition()) {
                    // pushed back to the top: the children take the gesture over from here
                    sendToChildren(e, MotionEvent.ACTION_DOWN);
                    mCancelSent = false;
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mPtrIndicator.onRelease();
                // If the header is out, it is animated back. When the children were cancelled they
                // do not get this up or cancel; otherwise they get it as usual.
                if (mPtrIndicator.hasLeftStartPosition()) {
                    onRelease();
                    if (mCancelSent) {
                        return true;
                    }
                }
                return super.dispatchTouchEvent(e);
            default:
                return super.dispatchTouchEvent(e);
        }
    }

    private void sendToChildren(MotionEvent e, int action) {
        // A copy is changed so the caller's event keeps its action, and the copy is recycled right
        // after.
        MotionEvent event = MotionEvent.obtain(e);
        event.setAction(action);
        super.dispatchTouchEvent(event);
        event.recycle();
    }

    private boolean canContentScrollUp() {
        // While a state view covers the content, the content counts as scrolled to the top, so a
        // pull is always possible.
        if (mStateLayout.getVisibility() == VISIBLE) {
            return false;
        }
        // The handler may name an inner scrolling view; otherwise the content itself is checked.
        View view = mPtrHandler != null && mPtrHandler.getContentView() != null ? mPtrHandler.getContentView() : mContent;
        return view.canScrollVertically(-1);
    }

    private void onRelease() {
        // A refresh starts only from PREPARE, and only when the pull passed the indicator's
        // refresh offset. Otherwise the header goes back to 0.
        if (mStatus == PTR_STATUS_PREPARE && mPtrIndicator.isOverOffsetToRefresh()) {
            startRefresh();
        }
        // a refreshing header stays in view until refreshComplete
        scrollTo(mStatus == PTR_STATUS_LOADING ? mPtrIndicator.getHeaderHeight() : 0);
    }

    private void scrollTo(int to) {
        if (mScroller != null) {
            mScroller.cancel();
        }
        // Animates from the current position to the target in 200ms, and every frame goes through
        // updatePos.
        mScroller = ValueAnimator.ofInt(mPtrIndicator.getCurrentPosY(), to);
        mScroller.setDuration(SCROLL_DURATION);
        mScroller.addUpdateListener(new ScrollListener());
        mScroller.start();
    }

    private void updatePos(int to) {
        int change = to - mPtrIndicator.getCurrentPosY();
        // Returns early when nothing changed, so the status and callbacks are not touched.
        if (change == 0) {
            return;
        }
        mPtrIndicator.setCurrentPos(to);
        // The first move out of INIT enters PREPARE. Reaching 0 from PREPARE or COMPLETE resets,
        // while LOADING stays even at 0.
        if (mStatus == PTR_STATUS_INIT) {
            mStatus = PTR_STATUS_PREPARE;
            mHeaderView.onUIRefreshPrepare(this);
        } else if (to == 0 && (mStatus == PTR_STATUS_PREPARE || mStatus == PTR_STATUS_COMPLETE)) {
            reset();
        }
        for (int i = 0; i < getChildCount(); i++) {
            // Every child, including the header and the state view, is shifted by the change
            // instead of being laid out again. onLayout reads the same position, so a later layout
            // puts the children in the same place.
            getChildAt(i).offsetTopAndBottom(change);
        }
        invalidate();
        mHeaderView.onUIPositionChange(this, mPtrIndicator.isUnderTouch(), mStatus, mPtrIndicator);
    }

    private class ScrollListener implements ValueAnimator.AnimatorUpdateListener {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            updatePos((Integer) animation.getAnimatedValue());
        }
    }

    // the retry button of the error views loads again through the refresh listener
    private class RetryListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            // Retry shows the loading view and asks the handler to load. It does not change the
            // pull status, so the header stays where it is.
            showLoading();
            if (mPtrHandler != null) {
                mPtrHandler.onRefreshBegin(PtrFrameLayout.this);
            }
        }
    }
}
